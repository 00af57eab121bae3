/*
 * Callback interface that receives any EventObject when an event occurs.
 */
package jp.garsaza.utils.cd.event;

import java.util.EventListener;
import java.util.EventObject;

public interface Listener extends EventListener{
  /**
   * イベントが発生した時に呼出されます
   * @param event
   */
  public void eventOccurred(EventObject event);
}
