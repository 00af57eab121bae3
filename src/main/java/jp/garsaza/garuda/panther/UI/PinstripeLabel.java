package jp.garsaza.garuda.panther.UI;

import java.awt.Color;

import org.jdesktop.swingx.JXLabel;

/**
 * A label holding pinstripe colors and an animation state.
 */
@SuppressWarnings("serial")
public class PinstripeLabel extends JXLabel {

	private Color mainColor;
	private Color backgroundColor;
	/**
	 * Holds a stripe offset; the shown methods only switch the animate flag and never move it.
	 */
	private int shift = 0;
	private boolean animate = false;
	
	public PinstripeLabel (Color mainColor, Color backgroundColor) {
		this.mainColor = mainColor;
		this.backgroundColor = backgroundColor;

	}
	
	/**
	 * Starts the pinstripe animation.
	 */
	public void startAnimation () {
		animate = true;
		
	}
	
	/**
	 * Stops the pinstripe animation.
	 */
	public void stopAnimation () {
		animate = false;
	}
	
}
