/*
 * A text field that takes one dropped file and replaces its text with that file's path. Every
 * constructor registers the field as the listener of its own copy-only DropTarget. dragOver
 * accepts a drag offering either a Java file list or a text/uri-list string, and drop reads
 * whichever is present, preferring the file list. Only the first usable entry is taken, after
 * which the field fires "DropCompleted"; on every path it then requests focus.
 */
package jp.garsaza.utils.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;

import javax.swing.text.Document;

import jp.garsaza.utils.cd.PluginEnv;
import jp.garsaza.utils.ui.component.BasicTextField;

public class FileDroppableTextField extends BasicTextField implements DropTargetListener{
	private static final long serialVersionUID = 2114739586043405992L;
	/**
	 * Two accepted forms: a list of File objects, or the files as URI lines in one String.
	 */
	private final DataFlavor WinMacDataFlavor = DataFlavor.javaFileListFlavor;
	private final DataFlavor LinuxDataFlavor = new DataFlavor("text/uri-list;class=java.lang.String", null);
	public FileDroppableTextField() {
		super();
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
	}
	public FileDroppableTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
	}
	public FileDroppableTextField(int columns) {
		super(columns);
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
	}
	public FileDroppableTextField(String text, int columns) {
		super(text, columns);
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
	}
	public FileDroppableTextField(String text) {
		super(text);
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
	}
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
		if(dtde.isDataFlavorSupported(WinMacDataFlavor) 
				|| dtde.isDataFlavorSupported(LinuxDataFlavor)){
			// Only copy is offered, matching the action registered with the DropTarget.
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		}else{
			dtde.rejectDrag();
		}
	}

	@SuppressWarnings("unchecked")
	public void drop(DropTargetDropEvent dtde) {
		try {
			// The file list is tried first, so when both flavors are present the URI string is
			// never read.
			if(dtde.isDataFlavorSupported(WinMacDataFlavor)){
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				Transferable tf = dtde.getTransferable();
				List<Object> fileList = (List<Object>)tf.getTransferData(WinMacDataFlavor);
				if(fileList != null && fileList.size() != 0){
					// Only the first element counts, and only when it is a File; an empty list or
					// another type falls through to the rejectDrop at the end.
					Object file = fileList.get(0);
					if(file instanceof File){
						String fileName = ((File)file).getAbsolutePath();
						this.setText(fileName);
						dtde.dropComplete(true);
						// An old value of -1 never equals the current time, so listeners are
						// always notified; the new value is the drop time in milliseconds.
						firePropertyChange("DropCompleted", -1L, System.currentTimeMillis());
						return;
					}
				}
			}else if(dtde.isDataFlavorSupported(LinuxDataFlavor)){
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				Transferable tf = dtde.getTransferable();
				String fileNames = (String)tf.getTransferData(LinuxDataFlavor);
				if(fileNames != null){
					// Lines are split on \n; trim also strips the carriage return ending each line
					// of a CRLF-separated list, and blank lines are skipped.
					for(String fileName : fileNames.split("\n")){
						if(fileName.trim().length() != 0){
							this.setText(URLDecoder.decode(
									new URI(fileName.trim()).toURL().getFile(), 
									PluginEnv.getFileEncoding()));
							dtde.dropComplete(true);
							firePropertyChange("DropCompleted", -1L, System.currentTimeMillis());
							return;
						}
					}
				}
			}
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
			// Any read or URI parse failure refuses the drop; the finally block still requests
			// focus.
			dtde.rejectDrop();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			dtde.rejectDrop();
			return;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			dtde.rejectDrop();
			return;
		}finally{
			// Runs on every exit, including the early returns, so the field takes focus after any
			// drop attempt.
			requestFocusInWindow();
		}
		// Reached when neither flavor is offered or no usable file was found in the data.
		dtde.rejectDrop();
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

}
