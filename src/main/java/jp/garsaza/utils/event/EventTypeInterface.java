package jp.garsaza.utils.event;

/**
 * イベント種別のinterface。
 * enum クラスから継承して使用してください。
 */
public interface EventTypeInterface {

}
