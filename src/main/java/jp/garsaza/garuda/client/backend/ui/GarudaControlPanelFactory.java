package jp.garsaza.garuda.client.backend.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.garsaza.garuda.client.backend.GarudaClientBackend;

/**
 * <p>
 *  The GarudaControlPanelFactory hands out the shared Garuda control panel, either alone or inside a glass panel.
 * </p>
 * 
 */
public class GarudaControlPanelFactory {
	
	/**
	 * An instance of the GlassPanel
	 */
	private static GarudaGlassPanel glassPanel = null;
	
	/**
	 * <p>
	 *  An instance of GarudaControlPanel
	 * </p>
	 */
	private static GarudaControlPanel controlPanel = null;

	/**
	 * <p>
	 *   Returns a Glass Pane instance for a JFrame. The Glass Panel holds the controlPanel instance on its east side.
	 * </p>
	 * 
	 * @param backend An instance of a garuda client backend.
	 * @return A GarudaGlassPanel
	 * 
	 * @throws IllegalArgumentException Will be raised if the backend instance is null.
	 */
	public static JComponent getGarudaGlassPanel(GarudaClientBackend backend) {
		// Checked on every call, even after the panels already exist.
		if(backend == null) {
			throw new IllegalArgumentException("Backend should be no null.");
		}
		
		// Both methods share one control panel. The backend is assigned only when it is first
		// created, so a backend passed on a later call is ignored.
		if(controlPanel == null) {
			controlPanel = GarudaControlPanel.getInstance();
			controlPanel.assignBackend(backend);
		}
		
		if(glassPanel == null) {
			// Built only once. A Swing component has one parent, so from here on the shared
			// control panel sits inside this glass panel.
			glassPanel = new GarudaGlassPanel(controlPanel);
			glassPanel.add(controlPanel, BorderLayout.EAST);
		}
		return glassPanel;
	}
	
	/**
	 * <p>
	 *   Returns the control panel alone.
	 * </p>
	 *
	 * @param backend An instance of a garuda client backend.
	 * @return A GarudaControlPanel
	 * 
	 * @throws IllegalArgumentException Will be raised if the backend instance is null.
	 */
	public static JPanel getGarudaControlPanel(GarudaClientBackend backend) {
		if(backend == null) {
			throw new IllegalArgumentException("Backend should be no null.");
		}
		
		if(controlPanel == null) {
			controlPanel = GarudaControlPanel.getInstance();
			controlPanel.assignBackend(backend);
		}
		return controlPanel;
	}
}
