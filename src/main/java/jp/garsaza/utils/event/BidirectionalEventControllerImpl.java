/*
 * Implements both directions over one ListenerList that is built in the constructor. addListener
 * and removeListener pass straight to it, and each dispatch delivers the event to it on a new
 * thread. The caller returns at once, and the listener outcome reaches only the optional Callback.
 */
package jp.garsaza.utils.event;

public class BidirectionalEventControllerImpl<E extends EventTypeInterface, S, V> implements BidirectionalEventController<E, S, V> {

	/**
	 * Built with the default Inheritance matching, so a listener gets events whose type class is
	 * its registered class or a subclass of it.
	 */
	private ListenerList<E, S, V> listenerList;
	public BidirectionalEventControllerImpl() {
		listenerList = new ListenerList<E, S, V>();
	}

	/* (非 Javadoc)
	 * @see jp.garsaza.utils.event.OutboundEventController#dispatchEvent(jp.garsaza.utils.event.Event)
	 */
	@Override
	public void dispatchEvent(final Event<E, S, V> event) {
		// Delegates with a null callback, so the result of the listeners is dropped.
		dispatchEvent(event, null);
	}

	/* (非 Javadoc)
	 * @see jp.garsaza.utils.event.OutboundEventController#dispatchEvent(jp.garsaza.utils.event.Event, jp.garsaza.utils.event.Callback)
	 */
	@Override
	public void dispatchEvent(final Event<E, S, V> event, final Callback<Event<E, S, V>> callback) {
		// A new thread per call means two events sent back to back can reach listeners in either
		// order; result is false when at least one listener threw.
		new Thread() {
			@Override
			public void run() {
				boolean result = listenerList.firePluginEvent(event);
				if (callback != null) {
					callback.call(event, result);
				}
			}
		}.start();
	}

	/* (非 Javadoc)
	 * @see jp.garsaza.utils.event.InboundEventController#addListener(jp.garsaza.utils.event.Listener)
	 */
	@Override
	public void addListener(Listener<E, S, V> listener) {
		listenerList.addListener(listener);
	}

	/* (非 Javadoc)
	 * @see jp.garsaza.utils.event.InboundEventController#removeListener(jp.garsaza.utils.event.Listener)
	 */
	@Override
	public void removeListener(Listener<E, S, V> listener) {
		listenerList.removeListener(listener);
	}

	/**
	 *
	 * @return 双方向を定義します。
	 */
	/* (非 Javadoc)
	 * @see jp.garsaza.utils.event.EventController#getEventDirectionType()
	 */
	@Override
	public int getEventDirectionType() {
		// OR of 1 and 2 is 3, so a test like (type & INBOUND) != 0 is true for both flags.
		return EventController.INBOUND|EventController.OUTBOUND;
	}
}
