package jp.garsaza.utils.event;

import javax.swing.event.EventListenerList;

import jp.garsaza.utils.filter.Filter;

/**
 * Listenerの処理を実装するクラスです。
 * {@link EventListenerList}をホルダークラスとして利用します。
 *
 * @param <E> イベント種別
 * @param <S> イベント発行元
 * @param <V> イベントデータ型
 */
public final class ListenerList<E extends EventTypeInterface, S, V> {

	/**
	 * リスナ種別
	 */
	public enum LISTENER_TYPE {
		/**
		 * 完全一致するイベントにのみリスナーを登録します。
		 */
		Strict,

		/**
		 * 継承関係にあるイベントに対してもリスナーを登録します。
		 * 例: AAAAA extends BBBBB ==> AAAAA is BBBBB and AAAAA is AAAAA
		 */
		Inheritance
	}

	/**
	 * リスナ種別を設定します。初期値は{@link LISTENER_TYPE#Inheritance}です。
	 */
	private LISTENER_TYPE listenerType;

	/**
	 * eventlistener
	 */
	private EventListenerList listenerList;

	/**
	 * リスナ種別のフィルタ
	 */
	private Filter<LISTENER_TYPE> listenerFilter;

	/**
	 * ListenerListを構築します。
	 */
	public ListenerList(){
		this(LISTENER_TYPE.Inheritance);
	}

	/**
	 * ListenerListインスタンスを構築します。
	 * @param listenerType リスナー種別
	 */
	public ListenerList(LISTENER_TYPE listenerType){
		if(listenerType == null){
			throw new NullPointerException("Listener Type can not be null.");
		}
		this.listenerType = listenerType;
	}
	/**
	 * リスナを追加します。
	 * @param listener {@link Listener}
	 */
	public void addListener(Listener<E, S, V> listener) {
		if(listener == null){
			throw new NullPointerException("Listener can not be null.");
		}
		// Created on the first add. Until then firePluginEvent returns true without calling
		// anything.
		if(listenerList == null){
			listenerList = new EventListenerList();
		}
		// Stored under Listener.class with no duplicate check, so a listener added twice receives
		// each event twice.
		listenerList.add(Listener.class, listener);
	}

	/**
	 * リスナを削除します。
	 * @param listener {@link Listener}
	 */
	public void removeListener(Listener<E, S, V> listener) {
		if(listener == null){
			throw new NullPointerException("Listener can not be null.");
		}
		if(listenerList == null){
			return;
		}
		// Removes one registration per call. A listener added twice needs two removes.
		listenerList.remove(Listener.class, listener);
	}

	/**
	 * 即時実行を行います。
	 * @param e PluginEvent
	 * @return boolean 処理結果
	 */
	public boolean firePluginEvent(Event<E, S, V> e) {
		if(e == null){
			throw new NullPointerException("Event can not be null.");
		}
		if(listenerList == null){
			return true;
		}
		Class<? extends EventTypeInterface> eventTypeClass = e.getType().getClass();
		Object[] listeners = listenerList.getListenerList();
		boolean result = true;
		// getListenerList returns (class, listener) pairs, so this steps by two from the end.
		// Listeners run in reverse order of addition.
		for (int i = listeners.length-2; i>=0; i-=2) {
			@SuppressWarnings("unchecked")
			Listener<E, S, V> listener = (Listener<E, S, V>)listeners[i + 1];
			try {
				// Inheritance: the listener takes events of its type class or a subclass of it.
				// Strict: only events of exactly its type class.
				if(getListenerFilter().accept(LISTENER_TYPE.Inheritance)){
					if(!listener.getEventTypeClass().isAssignableFrom(eventTypeClass)){
						continue;
					}
				}else{
					if(eventTypeClass != listener.getEventTypeClass()){
						continue;
					}
				}
				// The listener's own filter decides, per event type, whether it is called.
				if (listener.accept(e.getType())) {
					// event fire
					listener.eventOccurred(e);
				}
			} catch (Throwable t) {
				// A throwing listener makes the result false but does not stop the remaining
				// listeners.
				result = false;
				t.printStackTrace();
				System.out.println(t.getClass() + " occurred.");
			}
		}
		return result;
	}

	/**
	 * @return the listenerFilter
	 */
	private Filter<LISTENER_TYPE> getListenerFilter() {
		if(listenerFilter == null){
			// Created lazily. It accepts only the type fixed at construction.
			listenerFilter = new Filter<LISTENER_TYPE>(){

				@Override
				public boolean accept(LISTENER_TYPE object) {
					if(listenerType == object){
						return true;
					}
					return false;
				}};
		}
		return listenerFilter;
	}
}
