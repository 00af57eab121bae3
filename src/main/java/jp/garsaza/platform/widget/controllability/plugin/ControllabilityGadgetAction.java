/*
 * Opens the controllability window from a plugin menu action. The first actionPerformed builds a
 * ControllabilityUI for the stored plugin, and later calls reuse that same window, showing it and
 * bringing it to the front.
 */
package jp.garsaza.platform.widget.controllability.plugin;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import jp.garsaza.celldesigner.plugin.PluginDoSthAbstractAction;
import jp.garsaza.platform.widget.controllability.backend.PerlNotInstalledException;
import jp.garsaza.platform.widget.controllability.ui.ControllabilityUI;

/**
 * Action opening the controllability window.
 */
public class ControllabilityGadgetAction extends PluginDoSthAbstractAction {
	/**
	 * Main window
	 */
	private ControllabilityUI mainDialog;
	/**
	 * 1345345345L
	 */
	private final static long serialVersionUID = 1345345345L;
	/**
	 * Main pluggin
	 */
	private ControllabilityGadgetPlugin main;

	/**
	 * default constructor
	 */
	public ControllabilityGadgetAction() {

	}

	/**
	 * Constructor
	 * 
	 * @param _main
	 */
	public ControllabilityGadgetAction(ControllabilityGadgetPlugin _main) {
		// Stored so that the window built on the first action is given this plugin.
		this.main = _main;
	}

	/** {@inheritDoc} */
	public void actionPerformed(ActionEvent e) {
		// The window is built lazily, only once; if construction threw, the field stays null and
		// the next action tries again.
		if (mainDialog == null) {
			try {
				mainDialog = new ControllabilityUI(main);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (PerlNotInstalledException e1) {
				e1.printStackTrace();
			} catch (TransformerException e1) {
				e1.printStackTrace();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		// Skips showing the window when its construction failed above.
		if (mainDialog == null) {
			return;
		}
		mainDialog.setVisible(true);
		mainDialog.toFront();
	}

	/**
	 * 
	 * @param e
	 */
	public void myActionPerformed(ActionEvent e) {

	}
}
