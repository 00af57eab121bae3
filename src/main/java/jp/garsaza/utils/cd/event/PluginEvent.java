/*
 * Carries one CellDesigner plugin notification, with the plugin as the event source, a type tag
 * and the affected SBase. Callers sort events with isModelEvnet, which matches three model-level
 * PluginEventType constants, and with isSpeciesEvnent, which is its exact negation.
 */
package jp.garsaza.utils.cd.event;

import java.util.EventObject;

import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginSBase;

public class PluginEvent<E extends PluginEventTypeInterface> extends EventObject {
  private static final long serialVersionUID = 8658397290313643623L;

  private E type;
  private PluginSBase sbase;
  public PluginEvent(CellDesignerPlugin plugin, E type, PluginSBase sbase){
    super(plugin);
    this.type = type;
    this.sbase = sbase;
  }


  public E getType() {
    return type;
  }

  /**
   * イベントの発生により新規選択されたSbaseを取得します(削除のときは削除される前のSbaseを返します)
   */
  public PluginSBase getSbase() {
    return sbase;
  }

  /**
   * イベントがモデル関連(oppend/closed/selectchanged)の場合にtrueを返します
   */
  public boolean isModelEvnet(){
    // True only when type is MODEL_OPENED, MODEL_CLOSED or MODEL_SELECTED_CHANGED; any other tag,
    // including null, gives false.
    return!( PluginEventType.MODEL_OPENED == type             //モデルオープン
          || PluginEventType.MODEL_CLOSED == type             //モデルクローズ
          || PluginEventType.MODEL_SELECTED_CHANGED == type   //表示するモデルを選択したとき
          ) ? false : true;
  }

  /**
   * イベントがSBML関連(add/delete/changed)の場合にtrueを返します
   */
  public boolean isSpeciesEvnent(){
    return !isModelEvnet();
  }
}
