package jp.garsaza.utils.ui.component;

/**
 * A component that may repaint through its ancestors unless it is guaranteed to be opaque.
 */
public interface TransparencyComponent {

	/**
	 * true means repaints need not redraw the ancestors behind this component.
	 */
	boolean isOpaqueGuranteed();

	void setOpaqueGuranteed(boolean opaqueGuranteed);
}
