/*
 * Callback contract for drawing onto a component with the given Graphics.
 */
package jp.garsaza.utils.ui.painter;

import java.awt.Component;
import java.awt.Graphics;

public interface ComponentPainter {

	public void paint(Component c, Graphics g);
	
}
