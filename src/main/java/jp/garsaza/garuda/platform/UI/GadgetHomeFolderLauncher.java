/*
 * Opens the selected gadget's folder, gadgets/<UUID> relative to the working directory, in the
 * desktop's file browser; setSelectedgadgetUUID must be called before openGadgetFolder. An
 * IOException from opening is printed, not thrown.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class GadgetHomeFolderLauncher{
	private String selectedgadgetUUID=null;
	private String SEP=System.getProperty("file.separator");
	
	public void setSelectedgadgetUUID(String selectedgadgetUUID) {
		this.selectedgadgetUUID = selectedgadgetUUID;
	}
	
	public void openGadgetFolder(){
		try {
			System.out.println(new File("").getAbsolutePath());
			Desktop.getDesktop().open(new File("gadgets"+SEP+selectedgadgetUUID));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
