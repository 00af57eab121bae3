/*
 * Wraps one or more files so they can be placed on a clipboard as a Java file list. Only
 * javaFileListFlavor is advertised, yet isDataFlavorSupported accepts any flavor, and
 * getTransferData returns the same list whatever flavor is asked for.
 */
package jp.garsaza.platform.widget.percellome.backend;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileTransferable implements Transferable {

	List<File> listToTransfer = new ArrayList<File>();
	
	/**
	 * Files are kept in argument order; calling with no arguments gives an empty list.
	 */
	public FileTransferable(File ... toTransfer) {
		
		for (File aFile : toTransfer) {
			listToTransfer.add(aFile);
		}
		
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = DataFlavor.javaFileListFlavor;
		
		return flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return true;
	}

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		return listToTransfer;
	}

}
