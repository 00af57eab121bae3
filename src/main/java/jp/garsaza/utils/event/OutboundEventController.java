package jp.garsaza.utils.event;

/**
 * Sending side. In BidirectionalEventControllerImpl both forms return before the listeners have
 * run.
 */
public interface OutboundEventController<E extends EventTypeInterface, S, V> extends EventController<E, S, V> {
	/**
	 * イベントを発行します。
	 * このメソッドでは処理結果は返しません。
	 * @param event イベントオブジェクト
	 */
	public void dispatchEvent(Event<E, S, V> event);

	/**
	 * イベントを発行します。
	 * このメソッドでは処理結果を返します。
	 * @param event イベントオブジェクト
	 * @param callback 処理完了を受け取るコールバック
	 */
	public void dispatchEvent(Event<E, S, V> event, Callback<Event<E, S, V>> callback);
}
