/*
 * Keeps registered PluginListeners in a Swing EventListenerList and passes each fired PluginEvent
 * to every one of them.
 */
package jp.garsaza.utils.cd.event;

import javax.swing.event.EventListenerList;

public class PluginEventListenerList {
  private EventListenerList listenerList = new EventListenerList();

  public void addListener(PluginListener<?> pluginListener){
    listenerList.add(PluginListener.class, pluginListener);
  }

  public void removeListener(PluginListener<?> pluginListener){
    listenerList.remove(PluginListener.class, pluginListener);
  }

  public void firePluginEvent(PluginEvent e){
    Object[] listeners = listenerList.getListenerList();
    // The array holds class/listener pairs in the order they were added, so walking back by twos
    // notifies the most recently added listener first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
      if ( listeners[i] == PluginListener.class ) {
        ((PluginListener)listeners[i+1]).eventOccurred( e );
      }
    }
  }
}
