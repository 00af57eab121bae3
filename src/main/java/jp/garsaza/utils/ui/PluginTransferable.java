/*
 * Wraps one PluginTransferData as a Transferable with a single JVM-local object flavour, so a drop
 * target in the same JVM gets back the very object passed to the constructor.
 */
package jp.garsaza.utils.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Carries a {@link PluginTransferData} within this JVM under {@link #FLAVOR}.
 */
public class PluginTransferable implements Transferable {

	public static DataFlavor FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + PluginTransferData.class.getName(), "PluginTransferData");

	private final PluginTransferData data;

	public PluginTransferable(PluginTransferData data) {
		this.data = data;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FLAVOR.equals(flavor);
	}

	/**
	 * Any flavour not equal to FLAVOR fails with UnsupportedFlavorException; the matching one
	 * returns the held object itself, null included.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return data;
	}
}
