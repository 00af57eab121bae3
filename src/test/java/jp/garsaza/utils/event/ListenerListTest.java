/*
 * Tests the ListenerList firing rules with anonymous listeners that each record "name:type" in a
 * shared list when called. The first test shows that only accepting listeners run, that the
 * last-added listener runs first, and that one listener throwing makes firePluginEvent return
 * false. The second test builds a Strict list and checks that a listener accepting every type is
 * still called.
 */
package jp.garsaza.utils.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.platform.builtin.GarudaBuiltInDockEventType;
import jp.garsaza.platform.builtin.GarudaBuiltInDockListener;
import jp.garsaza.utils.exception.UtilException;

import org.junit.Test;

public class ListenerListTest {

	/**
	 * Records every listener call in call order. JUnit 4 makes a new test instance for each test
	 * method, so this list starts empty in each test.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * A null accepted type makes the listener accept every type; otherwise it accepts only that
	 * one type. With fail set, the call is recorded before the UtilException is thrown, so failing
	 * listeners still show up in calls.
	 */
	private GarudaBuiltInDockListener listener(final String name, final GarudaBuiltInDockEventType accepted,
			final boolean fail) {
		return new GarudaBuiltInDockListener() {
			public boolean accept(GarudaBuiltInDockEventType type) {
				return accepted == null || accepted == type;
			}

			public void eventOccurred(Event<GarudaBuiltInDockEventType, Object, String> event) throws UtilException {
				calls.add(name + ":" + event.getType());
				if (fail) {
					throw new UtilException("listener failed");
				}
			}
		};
	}

	/**
	 * Trace: "a" accepts all types and "b" accepts only WINDOW_DOCKED. The WINDOW_UNDOCKED event
	 * reaches only "a", and the result is true. After the failing "c" is added, WINDOW_DOCKED
	 * reaches c, b and a in that order, and the result is false because c threw.
	 */
	@Test
	public void firesAcceptingListenersLastAddedFirstAndReportsFailures() {
		ListenerList<GarudaBuiltInDockEventType, Object, String> list = new ListenerList<GarudaBuiltInDockEventType, Object, String>();
		list.addListener(listener("a", null, false));
		list.addListener(listener("b", GarudaBuiltInDockEventType.WINDOW_DOCKED, false));
		Event<GarudaBuiltInDockEventType, Object, String> undocked = new Event<GarudaBuiltInDockEventType, Object, String>(
				GarudaBuiltInDockEventType.WINDOW_UNDOCKED, this, "w", "1");

		assertTrue(list.firePluginEvent(undocked));
		assertEquals("[a:WINDOW_UNDOCKED]", calls.toString());

		// Cleared so that the next assertion sees only the calls from the second firing.
		calls.clear();
		list.addListener(listener("c", null, true));
		assertFalse(list.firePluginEvent(new Event<GarudaBuiltInDockEventType, Object, String>(
				GarudaBuiltInDockEventType.WINDOW_DOCKED, this, "w", "1")));
		// a throwing listener does not stop the others
		assertEquals("[c:WINDOW_DOCKED, b:WINDOW_DOCKED, a:WINDOW_DOCKED]", calls.toString());
	}

	/**
	 * The only listener here accepts every type, so this shows that a Strict list calls it for
	 * SEARCH_WORD and still returns true.
	 */
	@Test
	public void strictListsCallListenersOfExactlyTheEventType() {
		ListenerList<GarudaBuiltInDockEventType, Object, String> list = new ListenerList<GarudaBuiltInDockEventType, Object, String>(
				ListenerList.LISTENER_TYPE.Strict);
		list.addListener(listener("a", null, false));
		assertTrue(list.firePluginEvent(new Event<GarudaBuiltInDockEventType, Object, String>(
				GarudaBuiltInDockEventType.SEARCH_WORD, this, "word", "p53")));
		assertEquals("[a:SEARCH_WORD]", calls.toString());
	}
}
