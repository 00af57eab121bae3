/*
 * Lazily loads Swing icons from class-path resources and caches each by its path, so later
 * requests for the same path return the same Icon instance.
 */
package jp.garsaza.utils.ui.icon;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jp.garsaza.utils.io.IOUtils;

public class IconBuffer {
	
	private Map<String, Icon> iconMap;
	private Class<?> hint;
	
	public IconBuffer() {}
	
	public IconBuffer(final Class<?> hint) {
		this.hint = hint;
	}
	
	public Icon getIcon(final String path) {
		
		if (iconMap == null) iconMap = new HashMap<String, Icon>();
		Icon icon = iconMap.get(path);
		
		if (icon == null) {
			// Resources resolve against the hint class when one was given, otherwise against
			// IconBuffer itself.
			icon = new ImageIcon(IOUtils.getResouce(hint == null ? getClass() : hint, path));
			iconMap.put(path, icon);
		}
		
		return icon;
		
	}
	
}
