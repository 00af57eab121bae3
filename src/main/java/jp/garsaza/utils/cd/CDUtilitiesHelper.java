/*
 * Static helpers for the plugin: a point-in-rectangle test for species aliases, and a reflective
 * read of the main window's layer tree panel.
 */
package jp.garsaza.utils.cd;

import java.awt.Rectangle;
import java.lang.reflect.Field;

import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;
import jp.garsaza.utils.exception.CellDesignerPluginException;

class CDUtilitiesHelper {
	private CDUtilitiesHelper() {}
	/**
	 * check as you if rect contains PluginSpeciesAlias.
	 * @param psa
	 * @param rect rectangle to check
	 * @return true...contain 
	 */
	static boolean contains(PluginSpeciesAlias psa, Rectangle rect) {
		// Tests only the alias's (getX, getY) point, not its extent; AWT counts the left and top
		// edges as inside and the right and bottom edges as outside.
		return rect.contains(psa.getX(), psa.getY());
	}
	/**
	 * <p/>Get LayerTreePanel from main window
	 * @return LayerTreePanel
	 * @throws CellDesignerPluginException
	 */
	static LayerTreePanel getLayerTreePanel(MainWindow mainWindow) throws CellDesignerPluginException {
		try {
			// getDeclaredField searches only the runtime class itself, so the field must be
			// declared there and not inherited; each reflective failure below is rethrown as
			// CellDesignerPluginException.
			Field fld = mainWindow.getClass().getDeclaredField("layerTreePanel");
			fld.setAccessible(true);
			LayerTreePanel pnl = (LayerTreePanel) fld.get(mainWindow);
			return pnl;
		} catch (SecurityException e) {
			throw new CellDesignerPluginException("CD Structure could has been changed.", e);
		} catch (IllegalArgumentException e) {
			throw new CellDesignerPluginException("CD Structure could has been changed.", e);
		} catch (NoSuchFieldException e) {
			throw new CellDesignerPluginException("CD Structure could has been changed.", e);
		} catch (IllegalAccessException e) {
			throw new CellDesignerPluginException("CD Structure could has been changed.", e);
		}
		
	}


}
