package jp.garsaza.utils.cd.event;

import java.util.EventListener;

/**
 * PluginEventを受け取る汎用リスナーインターフェース
 */
public interface PluginListener<E extends PluginEventTypeInterface> extends EventListener{
  /**
   * CellDesignerからイベントがPluginに発行された時に呼出されます
   * @param event   CellDesingerからPluginに対しての通知イベント
   */
  public void eventOccurred(PluginEvent<E> event);
}
