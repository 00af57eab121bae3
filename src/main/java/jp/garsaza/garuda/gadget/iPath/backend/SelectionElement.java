package jp.garsaza.garuda.gadget.iPath.backend;

import java.awt.Color;

/**
 * One map element picked for drawing: its id, its name and the colour, width and opacity it is
 * drawn with.
 */
public class SelectionElement {

	private static final Color DEF_COLOR = Color.RED;

	private static final int DEF_WIDTH = 15;

	private static final double DEF_OPACITY = 1.0;

	private String id;

	private String name;

	private Color color;

	private int width;

	private double opacity;

	/**
	 * Starts red, 15 wide and fully opaque until the setters change it.
	 */
	public SelectionElement(String id, String name) {
		this.id = id;
		this.name = name;
		this.color = DEF_COLOR;
		this.width = DEF_WIDTH;
		this.opacity = DEF_OPACITY;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	/**
	 * One line of the map's selection parameter: id, colour, width and opacity separated by
	 * spaces, e.g. "00010 %23ff0000 W15 1.0" (the '#' of the colour URL-encoded).
	 */
	public String toURLPart() {
		// Masking with 0xffffff drops the alpha byte so %06x gives exactly six hex digits; red
		// gives "ff0000". The opacity prints as a double, so 1.0 stays "1.0".
		return id + " %23" + String.format("%06x", color.getRGB() & 0xffffff) + " W" + width + " " + opacity;
	}

	@Override
	public String toString() {
		return name;
	}
}
