/*
 * Defines direction bit flags, INBOUND 1 and OUTBOUND 2, which getEventDirectionType combines so
 * that a controller can report both as 3.
 */
package jp.garsaza.utils.event;

public interface EventController<E extends EventTypeInterface, S, V> {

	/**
	 *
	 * @return イベントの方向タイプを数値で表現します。
	 */
	public int getEventDirectionType();

	/**
	 * イベントタイプを外部発行可能にします。
	 * 外部からの発行を許可します。
	 */
	public static final int INBOUND = 1;

	/**
	 * イベントタイプを内部発行可能にします。
	 * 内部からの発行を許可します。
	 */
	public static final int OUTBOUND = 2;
}
