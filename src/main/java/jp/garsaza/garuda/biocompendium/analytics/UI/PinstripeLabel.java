/*
 * Holds two colours, a shift value and an animate flag. startAnimation and stopAnimation only set
 * that flag; nothing in this class reads it.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.Color;

import org.jdesktop.swingx.JXLabel;

public class PinstripeLabel extends JXLabel {

	private Color mainColor, backgroundColor;
	private int shift = 0;
	private boolean animate = false;

	public PinstripeLabel(Color mainColor, Color backgroundColor) {
		this.mainColor = mainColor;
		this.backgroundColor = backgroundColor;

	}

	public void startAnimation() {
		animate = true;
	}
	
	public void stopAnimation(){
		animate = false;
	}
}
