package jp.garsaza.garuda.gadget.iPath.backend;

import java.awt.Color;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IPath's backend class that coordinate the SelectionElements.
 */
public class IPathBackend {

	private double defaultOpacity;

	private int defaultEdgeWidth;

	private int defaultRadius;

	private Color defaultColor;

	private Color backgroundColor;

	/**
	 * Set of SelectionElements with an easy way to add an element
	 */
	private Map<String, SelectionElement> selectionElements = new LinkedHashMap<String, SelectionElement>();

	private static final int DEF_RADIUS_VALUE = 7;

	private static final int DEF_EDGE_WIDTH_VALUE = 3;

	private static final double DEF_OPACITY_VALUE = 0.3;

	private static final Color DEF_COLOR = new Color(0x66, 0x66, 0x66);

	private static final Color DEF_BACKGROUND_COLOR = Color.WHITE;

	private static final String URL_PREFIX = "http://pathways.embl.de/mapping.cgi?map_type=interactive&";

	/**
	 * Default constructor
	 */
	public IPathBackend() {
		// These first two assignments are overwritten below by DEF_COLOR and DEF_BACKGROUND_COLOR.
		defaultColor = Color.black;
		backgroundColor = Color.white;
		this.defaultEdgeWidth = DEF_EDGE_WIDTH_VALUE;
		this.defaultRadius = DEF_RADIUS_VALUE;
		this.defaultOpacity = DEF_OPACITY_VALUE;
		defaultColor = DEF_COLOR;
		backgroundColor = DEF_BACKGROUND_COLOR;
	}

	/**
	 * Adds the given SelectionElement to the Set.
	 * 
	 */
	public void addSelectionElement(SelectionElement element) {
		// Keyed by id, so an element with an id already present replaces the earlier one while
		// keeping its original position in iteration order.
		selectionElements.put(element.getId(), element);
	}

	/**
	 * Adds the given SelectionElement to the Set.
	 * 
	 */
	public void addSelectionElement(String id, String name) {
		selectionElements.put(id, new SelectionElement(id, name));
	}

	/**
	 * Gets the default opacity.
	 * 
	 */
	public double getDefaultOpacity() {
		return defaultOpacity;
	}

	/**
	 * Sets the default opacity.
	 * 
	 */
	public void setDefaultOpacity(double defaultOpacity) {
		this.defaultOpacity = defaultOpacity;
	}

	/**
	 * Gets the default edge width.
	 * 
	 */
	public int getDefaultEdgeWidth() {
		return defaultEdgeWidth;
	}

	/**
	 * Sets the default edge width.
	 * 
	 */
	public void setDefaultEdgeWidth(int defaultEdgeWidth) {
		this.defaultEdgeWidth = defaultEdgeWidth;
	}

	/**
	 * Gets the default radius.
	 * 
	 */
	public int getDefaultRadius() {
		return defaultRadius;
	}

	/**
	 * Sets the default radius.
	 * 
	 */
	public void setDefaultRadius(int defaultRadius) {
		this.defaultRadius = defaultRadius;
	}

	/**
	 * Gets the default color of the SelectionElement.
	 * 
	 */
	public Color getDefaultColor() {
		return defaultColor;
	}

	/**
	 * Sets the default color of the SelectionElement.
	 * 
	 */
	public void setDefaultColor(Color defaultColor) {
		this.defaultColor = defaultColor;
	}

	/**
	 * Gets the background color.
	 * 
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Sets the background color.
	 * 
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Gets the Set of SelectionElements.
	 * 
	 */
	public Map<String, SelectionElement> getSelectionElementsMap() {
		return selectionElements;
	}

	/**
	 * Checks if an element is already in the Set.
	 * 
	 */
	public boolean contains(SelectionElement element) {
		// Membership is by id only, so a different element with the same id counts as contained.
		return selectionElements.containsKey(element.getId());
	}

	/**
	 * Creates a URL-formatted String using the SelectionElements contained in
	 * the Set.
	 * 
	 */
	private String createURL() {
		StringBuilder sb = new StringBuilder();
		String url;

		sb.append(URL_PREFIX);

		// Selection elements
		sb.append("selection=");
		// LinkedHashMap keeps insertion order, so elements appear in the URL in the order they
		// were first added.
		for (SelectionElement element : selectionElements.values()) {
			sb.append(element.toURLPart() + "%0A");
		}

		// Remove last undesired %0A (%0A just separates elements)
		url = sb.toString().trim();
		// The loop leaves one trailing "%0A" after the last element; only that final one is cut.
		// With no elements the URL ends in "selection=" and nothing is removed.
		if (url.endsWith("%0A")) {
			url = url.substring(0, url.lastIndexOf("%0A"));
		}

		// Replace spaces (SelectionElements names with spaces)
		url = url.replace(" ", "%20");

		// Default colour argument
		if (defaultColor != DEF_COLOR) {
			// This compares by reference, so only the DEF_COLOR instance itself is left out; an
			// equal Color made elsewhere is still sent. Alpha is dropped, so grey gives
			// "%23666666", six hex digits.
			url += "&default_colors=%23" + String.format("%06x", defaultColor.getRGB() & 0xFFFFFF);
		}

		// Default width argument
		if (defaultEdgeWidth != 3)
			url += "&default_width=" + defaultEdgeWidth;

		// Default opacity argument
		if (defaultOpacity != 0.3)
			url += "&default_opacity=" + defaultOpacity;

		return url;
	}

	/**
	 * Finds an element in the Set using its name.
	 * 
	 */
	public SelectionElement getElementByName(String name) {
		for (SelectionElement element : selectionElements.values()) {
			// Returns the first match in insertion order, ignoring case; null when no name matches
			// or the map is empty.
			if (element.getName().equalsIgnoreCase(name)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Launches the browser with the URL created by createURL method.
	 * 
	 */
	public void launchURL() throws URISyntaxException, IOException {
		// Throws URISyntaxException if an element's URL part holds characters a URI cannot carry;
		// only spaces are encoded above.
		URI uri = new URI(createURL());
		System.out.println(uri);
		Desktop desktop = Desktop.getDesktop();
		desktop.browse(uri);
	}
}
