package jp.garsaza.utils.cd;

import java.lang.reflect.Field;

import jp.caldatra.graphics.draw.GStructureEditor;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginCompartmentType;
import jp.garsaza.celldesigner.plugin.PluginConstraint;
import jp.garsaza.celldesigner.plugin.PluginInitialAssignment;
import jp.garsaza.celldesigner.plugin.PluginModel;
import jp.garsaza.celldesigner.plugin.PluginSBase;
import jp.garsaza.celldesigner.plugin.PluginSpeciesType;
import jp.garsaza.utils.exception.CellDesignerPluginException;

public class CDUtilitiesHelper_V41 {

	/**
	 * <p/>Paste the object.
	 * 
	 * @param frame
	 * @throws CellDesignerPluginException
	 */
	public void paste(SBModelFrame frame)
			throws CellDesignerPluginException {
		
		// The editor is read from a non-public field of the frame by reflection. Any lookup
		// failure is rethrown before anything is pasted.
		GStructureEditor editor = null;
		try {
			//SBModelFrame内のフィールドeditorにreflectionでアクセスする。
			Field fld_editor = frame.getClass().getDeclaredField("editor");
			fld_editor.setAccessible(true);
			editor = (GStructureEditor) fld_editor.get(frame);
			
		} catch (SecurityException e) {
			throw new CellDesignerPluginException(e);
		} catch (IllegalArgumentException e) {
			throw new CellDesignerPluginException(e);
		} catch (NoSuchFieldException e) {
			throw new CellDesignerPluginException(e);
		} catch (IllegalAccessException e) {
			throw new CellDesignerPluginException(e);
		}
		
		// Nothing is done when the shared copy buffer is empty.
		if (GStructureEditor.getCopies().size() > 0) {
			editor.checkNotesBeforePast(frame, false);
			try {
				editor.pasteCopies(frame.getLogicalViewArea());
			} catch (Throwable e) {
				throw new CellDesignerPluginException(e);
			}finally{
				// The flag is reset in finally so it is cleared whether the paste succeeds or
				// throws.
				GStructureEditor.pasteSBModel.isPastedFromOtherSBModel = false;
			}
		}
	}
	/**
	 * <p/>Removes all initial assignments from the model and notifies the plugin.
	 * @param plugin
	 * @param pm
	 */
	public void removeAllInitialAssignments(
			CellDesignerPlugin plugin, PluginModel pm) {
		
		// Each item is first removed from the model and only then reported to the plugin as
		// deleted. The methods below follow the same order for the other element types.
		for (PluginSBase base : pm.getListOfInitialAssignments().toArray()) {
			PluginInitialAssignment p = (PluginInitialAssignment)base;
			pm.removeInitialAssignment(p);
			plugin.notifySBaseDeleted(p);
		}
	}

	
	/**
	 * <p/>Removes all constraints from the model and notifies the plugin.
	 * @param plugin
	 * @param pm
	 */
	public void removeAllConstraints(CellDesignerPlugin plugin, PluginModel pm) {
		for (PluginSBase base : pm.getListOfConstraints().toArray()) {
			PluginConstraint p = (PluginConstraint)base;
			pm.removeConstraint(p);
			plugin.notifySBaseDeleted(p);
		}
	}
	/**
	 * <p/>Removes all compartment types from the model and notifies the plugin.
	 * @param plugin
	 * @param pm
	 */
	public void removeAllCompartmentTypes(
			CellDesignerPlugin plugin, PluginModel pm) {
		for (PluginSBase base : pm.getListOfCompartmentTypes().toArray()) {
			PluginCompartmentType p = (PluginCompartmentType)base;
			pm.removeCompartmentType(p);
			plugin.notifySBaseDeleted(p);
		}
	}
	/**
	 * <p/>Removes all species types from the model and notifies the plugin.
	 *  
	 * @param plugin
	 * @param pm
	 */
	public void removeAllSpeciesTypes(CellDesignerPlugin plugin, PluginModel pm) {
		for (PluginSBase base : pm.getListOfSpeciesTypes().toArray()) {
			PluginSpeciesType p = (PluginSpeciesType)base;
			pm.removeSpeciesType(p);
			plugin.notifySBaseDeleted(p);
		}
	}

}
