/*
 * Combines listener registration and event dispatch in one controller type.
 */
package jp.garsaza.utils.event;

public interface BidirectionalEventController<E extends EventTypeInterface, S, V> extends InboundEventController<E, S, V>, OutboundEventController<E, S, V> {

}
