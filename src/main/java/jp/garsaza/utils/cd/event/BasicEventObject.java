package jp.garsaza.utils.cd.event;

import java.util.EventObject;

import jp.garsaza.utils.preference.PreferenceProperties;

/**
 * CDイベントを発行する時に使用するEventObjectの基本的な実装クラス
 * @see EventObject
 */
public class BasicEventObject<E>  extends EventObject{
  private static final long serialVersionUID = 5526381566544136021L;
  /**
   * コマンド文字列
   */
  String command;
  /**
   * 該当するSBMLエレメント (species or reaction) のデータを保持する
   */
  PreferenceProperties<E> prop = new PreferenceProperties<E>();

  public BasicEventObject(String command){
    super(command);
    // The event's source is the event itself rather than the command string passed to the
    // superclass.
    this.source = this;
    this.command = command;
  }

  /**
   * コンストラクタ
   * @param command  コマンド文字列
   * @param prop     該当するSBMLエレメント (species or reaction) のデータを保持する
   */
  public BasicEventObject(String command, PreferenceProperties<E> prop){
    super(command);
    // As in the one-argument constructor, the source is replaced by this event object.
    this.source = this;
    this.command = command;
    // The given prop may be null; addProp creates a fresh one on demand.
    this.prop = prop;
  }

  /**
   * コマンドを取得します
   * @return  コマンド
   */
  public String getCommand(){
    return command;
  }

  public void setCommand(String command){
    this.command = command;
  }

  /**
   * 該当するSBMLエレメント (species or reaction) のデータを保持するPreferencePropertiesを取得します
   */
  public PreferenceProperties<E> getProp() {
    return prop;
  }

  /**
   * 該当するSBMLエレメント (species or reaction) のデータを保持するPreferencePropertiesを設定します
   */
  public void setProp(PreferenceProperties<E> prop) {
    this.prop = prop;
  }

  /**
   * prefixに属するリストに、新たにkeyとvalueを追加します
   * @param prefix  リストの名前（複数のSBML親エレメントを保持するので）
   * @param key     SBML子エレメント名
   * @param value   SBML子エレメントの値
   */
  public void addProp(String prefix, String key, E value){
    // Guards against a null set through the constructor or setProp, so addProp never throws on
    // that account.
    if(prop == null){
      prop = new PreferenceProperties<E>();
    }
    prop.put(prefix, key, value);
  }
}
