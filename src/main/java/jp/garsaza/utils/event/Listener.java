package jp.garsaza.utils.event;

import java.util.EventListener;

import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.filter.Filter;

/**
 * メッセージイベントの受信のinterfaceです。
 * メッセージイベントを受信するクラスで実装してください。
 */
public interface Listener<E extends EventTypeInterface, S, V> extends EventListener, Filter<E> {

	/**
	 * イベント発行時に呼び出されます。
	 * 複数のイベントを受け取る場合は{@link Event#getType()}を使用して判別します。
	 * @param event イベントオブジェクト
	 */
	public void eventOccurred(Event<E, S, V> event) throws UtilException;

	/**
	 *
	 * @return {@link EventTypeInterface}のクラス
	 */
	public Class<E> getEventTypeClass();
}
