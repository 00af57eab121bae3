/*
 * Keeps Listener objects in a Swing EventListenerList and delivers an event to each one by calling
 * eventOccurred.
 */
package jp.garsaza.utils.cd.event;

import java.util.EventObject;

import javax.swing.event.EventListenerList;

public class ListenerList {
  private EventListenerList listenerList = new EventListenerList();

  public void addListener(Listener listener){
    listenerList.add(Listener.class, listener);
  }

  public void removeListener(Listener listener){
    listenerList.remove(Listener.class, listener);
  }

  public void fireEvent(EventObject e){
    Object[] listeners = listenerList.getListenerList();
    // The array alternates class and listener, so stepping back by two from the last pair visits
    // the newest listener first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
      if ( listeners[i] == Listener.class ) {
        ((Listener)listeners[i+1]).eventOccurred( e );
      }
    }
  }
}
