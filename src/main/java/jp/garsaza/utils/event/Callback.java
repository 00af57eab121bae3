/*
 * Receives an event after asynchronous delivery, with result false when any listener threw.
 */
package jp.garsaza.utils.event;

/**
 * 非同期でのイベントの処理結果を受け取るためのコールバックinterfaceです。
 *
 * @param <E> イベントオブジェクト型
 */
public interface Callback<E extends Event<? extends EventTypeInterface, ? extends Object, ? extends Object>> {

	void call(E event, boolean result);
}
