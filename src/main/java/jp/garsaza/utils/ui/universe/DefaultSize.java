/*
 * Measures how many pixels a value needs when drawn in a component: text and numbers by the
 * component's font, images and icons by their own size. Height is the font's line height for
 * anything that is not an image or icon.
 */
package jp.garsaza.utils.ui.universe;

import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * コンポーネントのフォントを基に値の表示サイズを求める。
 */
public class DefaultSize implements Size {

	private JComponent comp;

	private FontMetrics fm;

	public DefaultSize(JComponent comp) {
		this.comp = comp;
	}

	public int getWidthPixels(Object value) {
		// Font metrics are fetched once on first use and kept, so a font set on the component
		// afterwards is not reflected.
		if(fm == null) {
			fm = comp.getFontMetrics(comp.getFont());
		}
		if(value == null) {
			return 0;
		}
		if(value instanceof String) {
			return fm.stringWidth((String)value);
		} else if(value instanceof Number) {
			return fm.stringWidth(((Number)value).toString());
		} else if(value instanceof Image) {
			// Image.getWidth returns -1 while the width is not yet known; the observer forwards
			// later updates to the component.
			return ((Image)value).getWidth(new ImageObserver() {
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
					return comp.imageUpdate(img, infoflags, x, y, width, height);
				}
			});
		} else if(value instanceof Icon) {
			return ((Icon)value).getIconWidth();
		}
		String toString = value.toString();
		if(toString == null) {
			return 0;
		}
		return fm.stringWidth(value.toString());
	}

	public int getHeightPixels(Object value) {
		if(fm == null) {
			fm = comp.getFontMetrics(comp.getFont());
		}
		if(value == null) {
			return fm.getHeight();
		} else if(value instanceof Image) {
			return ((Image)value).getHeight(new ImageObserver() {
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
					return comp.imageUpdate(img, infoflags, x, y, width, height);
				}
			});
		} else if(value instanceof Icon) {
			return ((Icon)value).getIconHeight();
		}
		return fm.getHeight();
	}
}
