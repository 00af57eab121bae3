/*
 * Adds listener registration and removal to EventController, the side through which listeners
 * subscribe.
 */
package jp.garsaza.utils.event;

public interface InboundEventController<E extends EventTypeInterface, S, V>  extends EventController<E, S, V>{

	/**
	 *
	 * @param listener イベントリスナー
	 */
	public void addListener(Listener<E, S, V> listener);

	/**
	 *
	 * @param listener イベントリスナー
	 */
	public void removeListener(Listener<E, S, V> listener);
}
