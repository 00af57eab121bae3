package jp.garsaza.garuda.platform.commons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.garsaza.garuda.platform.commons.exception.SystemException;

/**
 * <p>
 * A gadget config is a gadget with additional properties. It is used where all
 * information about a gadget needs to be known.
 * </p>
 * 
 */
public class GadgetConfig extends Gadget implements ConfigViewElement {
	/**
	 * <p>
	 * contains a list of compatible Gadgets.
	 * </p>
	 */
	private List<Gadget> list_ = new ArrayList<Gadget>();

	/**
	 * <p>
	 * holds all the categories of the Gadget.
	 * </p>
	 */
	private List<String> categories_ = new ArrayList<String>();

	/**
	 * <p>
	 * holds the path of the 64x64 icon.
	 * </p>
	 */
	private String icon64Path_ = null;

	/**
	 * <p>
	 * holds the path of the 32x32 icon.
	 * </p>
	 */
	private String icon32Path_ = null;
	
	/**
	 * <p>
	 * holds the path of the 16x16 icon.
	 * </p>
	 */
	private String icon16Path_ = null;

	/**
	 * <p>
	 * holds all the file formats that can be read by the Gadget.
	 * </p>
	 */
	private List<FileFormat> inputFileFormats_ = new ArrayList<FileFormat>();

	/**
	 * <p>
	 * holds all the file formats that can be exported by the Gadget.
	 * </p>
	 */
	private List<FileFormat> outputFileFormats_ = new ArrayList<FileFormat>();

	/**
	 * <p>
	 * holds all the paths of files which contain snapshots of the Gadget.
	 * </p>
	 */
	private List<String> snapshotPaths_ = new ArrayList<String>();

	/**
	 * <p>
	 * holds Gadget Provider information.
	 * </p>
	 */
	private String provider;

	/**
	 * <p>
	 * holds Gadget description information.
	 * </p>
	 */
	private String description;

	/**
	 * <p>
	 * holds the command to execute to launch the Gadget.
	 * </p>
	 */
	private String launchCommand_ = null;

	/**
	 * <p>
	 * holds the command to execute to launch the Gadget on Windows OS.
	 * </p>
	 */
	private String launchCommand_win = null;
	
	/**
	 * <p>
	 * holds the command to execute to launch the Gadget on Mac OS.
	 * </p>
	 */
	private String launchCommand_mac = null;
	
	/**
	 * <p>
	 * holds the command to execute to launch the Gadget on Linux OS.
	 * </p>
	 */
	private String launchCommand_linux = null;
	
	/**
	 * <p>
	 * holds the working directory for the Gadget.
	 * </p>
	 */
	private String workingDirectory = null;
	
	/**
	 * <p>
	 * The binary name of the Gadget.
	 * </p>
	 */
	private String entryPoint = null;
	
	/**
	 * <p>
	 * The OS Name
	 * </p>
	 */
	private static final String OS_NAME = System.getProperty("os.name");


	/**
	 * <p>
	 * Add another compatible Gadget.
	 * </p>
	 * 
	 * @param gadget
	 *            Gadget object.
	 */
	public void addCompatibleGadget(Gadget gadget) {
		// No duplicate check; the same gadget can be added twice.
		list_.add(gadget);
	}

	/**
	 * <p>
	 * get a compatible Gadget based on its UUID.
	 * </p>
	 * 
	 * @param id
	 *            Unique identifier of the Gadget.
	 * @return Gadget compatible Gadget object OR null if not found.
	 */
	public Gadget getCompatibleGadgets(String id) {
		// The first gadget whose UUID equals id wins; a null id matches nothing. Every listed
		// gadget needs a non-null UUID, or this throws NullPointerException.
		Iterator iter = list_.iterator();
		while (iter.hasNext()) {
			Gadget tmp = (Gadget) iter.next();
			if (tmp.getID().equals(id)) {
				return tmp;
			}
		}
		return null;
	}

	/**
	 * <p>
	 * check if an input file format exists.
	 * </p>
	 * 
	 * @param fileExtension
	 *            File Extension (eg: .xeu)
	 * @param fileFormat
	 *            File Format (eg: pdocml)
	 * @return boolean true if the fileFormat exists in the InputFileFormats of
	 *         the Gadget OR false o/w.
	 */
	public boolean containsInputFileFormat(String fileExtension, String fileFormat) {
		// Relies on FileFormat equality for the extension and format pair.
		return inputFileFormats_.contains(new FileFormat(fileExtension, fileFormat));
	}

	/**
	 * <p>
	 * check if an output file format exists.
	 * </p>
	 * 
	 * @param fileExtension
	 *            File Extension (eg: .xeu)
	 * @param fileFormat
	 *            File Format (eg: pdocml)
	 * @return boolean true if the fileFormat exists in the OutputFileFormats of
	 *         the Gadget OR false o/w.
	 */
	public boolean containsOutputFileFormat(String fileExtension, String fileFormat) {
		return outputFileFormats_.contains(new FileFormat(fileExtension, fileFormat));
	}

	/**
	 * <p>
	 * return the compatible gadgets as a list.
	 * </p>
	 * 
	 * @return List list of compatible {@link Gadget}'s.
	 */
	public List<Gadget> getCompatibleGadgetsList() {
		// Returns the live list, as do the category, snapshot and file format getters. Changes
		// made by callers alter this config.
		return list_;
	}

	/**
	 * <p>
	 * get the GadgetConfig as a {@link Gadget}
	 * </p>
	 * 
	 * @return Gadget A form of the current GadgetConfig.
	 */
	public Gadget getAsGadget() {
		// Copies only UUID and name. The copy's icon path and entry point stay null.
		Gadget temp = new Gadget();
		temp.setID(this.getID());
		temp.setName(this.getName());
		return temp;
	}

	/**
	 * Retrieves 64x64 GadgetIcon path as a string
	 * 
	 * @return String path of the 64x64 icon
	 */
	public String getIcon64Path() {
		return icon64Path_;
	}

	/**
	 * <p>
	 * Retrieves the 64x64 GadgetIcon path as a string
	 * </p>
	 * 
	 * @return String path of the 64x64 icon
	 * @throws SystemException
	 *             Will be raised if there is a system error.
	 */
	public String getIcon64() throws SystemException {
		// Returns the same value as getIcon64Path; nothing here throws the declared exception.
		return icon64Path_;
	}

	/**
	 * Retrieves the 32x32 GadgetIcon path as a string
	 * 
	 * @return String path of the 32x32 icon
	 * @throws SystemException
	 */
	public String getIcon32() throws SystemException {
		return icon32Path_;
	}
	
	/**
	 * Retrieves the 16x16 GadgetIcon path as a string
	 * 
	 * @return String path of the 16x16 icon
	 * @throws SystemException
	 */
	public String getIcon16() throws SystemException {
		return icon16Path_;
	}

	/**
	 * <p>
	 * sets the icon via path by string
	 * </p>
	 * 
	 * @param path
	 *            String Location of the icon.
	 */
	public void setIcon64Path(String path) {
		// Sets only the 64x64 path. getIconPath reads the 32x32 path.
		this.icon64Path_ = path;
	}

	/**
	 * @return Returns the icon32Path_.
	 */
	public String getIcon32Path() {
		return icon32Path_;
	}

	/**
	 * @param icon32Path_
	 *            The icon32Path_ to set.
	 */
	public void setIcon32Path(String icon32Path_) {
		this.icon32Path_ = icon32Path_;
	}
	
	/**
	 * @return Returns the icon16Path_.
	 */
	public String getIcon16Path() {
		return icon16Path_;
	}

	/**
	 * @param icon16Path_
	 *            The icon16Path_ to set.
	 */
	public void setIcon16Path(String icon16Path_) {
		this.icon16Path_ = icon16Path_;
	}

	/**
	 * <p>
	 * return the list of categories that the Gadget belongs to.
	 * </p>
	 * 
	 * @return List List of Category Strings
	 */
	public List<String> getCategories() {
		return categories_;
	}

	/**
	 * <p>
	 * add a category.
	 * </p>
	 * 
	 * @param catstr
	 *            String category
	 */
	public void addCategory(String catstr) {
		categories_.add(catstr);
	}

	/**
	 * <p>
	 * return the list of snapshots which contain the list of Snapshot files.
	 * </p>
	 * 
	 * @return List List of path Strings.
	 */
	public List<String> getSnapshotPaths() {
		return snapshotPaths_;
	}

	/**
	 * <p>
	 * add a snapshot path.
	 * </p>
	 * 
	 * @param path
	 *            path String
	 */
	public void addSnapshotPath(String path) {
		snapshotPaths_.add(path);
	}

	/**
	 * <p>
	 * add the given snapshot paths to the Gadget.
	 * </p>
	 * 
	 * @param paths
	 *            List of path Strings.
	 */
	public void setSnapshotPaths(List<String> paths) {
		// Appends to the existing paths instead of replacing them. A null list throws
		// NullPointerException.
		snapshotPaths_.addAll(paths);
	}

	/**
	 * <p>
	 * add a new compatible file format.
	 * </p>
	 * 
	 * @param fileExtension
	 *            File Extension (eg: .pid)
	 * @param fileFormat
	 *            File Format (eg: xmlplid, interml, etc)
	 */
	public void addInputFileFormat(String fileExtension, String fileFormat) {
		inputFileFormats_.add(new FileFormat(fileExtension, fileFormat));
	}

	/**
	 * <p>
	 * add a list of compatible file formats.
	 * </p>
	 * 
	 * @param formats
	 *            List of {@link FileFormat} objects.
	 */
	public void addInputFileFormat(List<FileFormat> formats) {
		// The field is initialised once and never reassigned, so the list is always appended. A
		// null argument throws NullPointerException from addAll.
		if (this.inputFileFormats_ != null)
			inputFileFormats_.addAll(formats);
	}

	/**
	 * <p>
	 * add a new compatible file format.
	 * </p>
	 * 
	 * @param fileExtension
	 *            File Extension (eg: .pid)
	 * @param fileFormat
	 *            File Format (eg: xmlplid, interml, etc)
	 */
	public void addOutputFileFormat(String fileExtension, String fileFormat) {
		outputFileFormats_.add(new FileFormat(fileExtension, fileFormat));
	}

	/**
	 * <p>
	 * add a list of compatible file formats.
	 * </p>
	 * 
	 * @param formats
	 *            List of {@link FileFormat} objects.
	 */
	public void addOutputFileFormat(List<FileFormat> formats) {
		// Same rule as for input formats: always appended, and a null argument throws
		// NullPointerException.
		if (this.outputFileFormats_ != null)
			outputFileFormats_.addAll(formats);
	}

	/**
	 * <p>
	 * get the list of compatible formats for input.
	 * </p>
	 * 
	 * @return List List of {@link FileFormat} objects that are compatible.
	 */
	public List<FileFormat> getInputFileFormats() {
		return this.inputFileFormats_;
	}

	/**
	 * <p>
	 * get the list of compatible formats for output.
	 * </p>
	 * 
	 * @return List List of {@link FileFormat} objects that are compatible.
	 */
	public List<FileFormat> getOutputFileFormats() {
		return this.outputFileFormats_;
	}

	/**
	 * <p>
	 * returns the Gadget's provider.
	 * </p>
	 * 
	 * @return String Gadget's provider.
	 */
	public String getProvider() {
		return provider;
	}

	/**
	 * <p>
	 * set the gadget's provider.
	 * </p>
	 * 
	 * @param provider
	 *            Gadget's Provider.
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * <p>
	 * get gadget's description.
	 * </p>
	 * 
	 * @return String Gadget's description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * <p>
	 * set gadget's description.
	 * </p>
	 * 
	 * @param description
	 *            Gadget's description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * set the launch command (eg: /bin/sh celldesigner).
	 * 
	 * @param path
	 */
	public void setLaunchCommand(String path) {
		// This generic command is the fallback whenever no OS-specific command applies.
		launchCommand_ = path;
	}

	/**
	 * get the launch command.
	 * 
	 * @return String comand used to launch the Gadget.
	 */
	public String getLaunchCommand() {
		return launchCommand_;
	}

	/**
	 * <p>
	 * get the launch command for Windows OS.
	 * </p>
	 * 
	 * @return String comand used to launch the Gadget on Windows OS.
	 */
	public String getLaunchCommand_win() {
		return launchCommand_win;
	}

	/**
	 * <p>
	 * set the launch command for the Windows OS (eg: cmd.exe celldesigner)
	 * </p>
	 * 
	 * @param launchCommand_win
	 */
	public void setLaunchCommand_win(String launchCommand_win) {
		this.launchCommand_win = launchCommand_win;
	}

	/**
	 * <p>
	 * get launch command for the Mac OS
	 * </p>
	 * 
	 * @return String implementation specific
	 */
	public String getLaunchCommand_mac() {
		return launchCommand_mac;
	}

	/**
	 * <p>
	 * set the launch command for Mac OS (eg: /bin/sh celldesigner)
	 * </p>
	 * 
	 * @param launchCommand_mac
	 */
	public void setLaunchCommand_mac(String launchCommand_mac) {
		this.launchCommand_mac = launchCommand_mac;
	}

	/**
	 * <p>
	 * Get Launch Command for Linux
	 * </p>
	 * 
	 * @return String Command
	 */
	public String getLaunchCommand_linux() {
		return launchCommand_linux;
	}

	/**
	 * <p>
	 * set the launch command for Linux (eg: /bin/sh celldesigner)
	 * </p>
	 * 
	 * @param launchCommand_linux
	 */
	public void setLaunchCommand_linux(String launchCommand_linux) {
		this.launchCommand_linux = launchCommand_linux;
	}

	/**
	 * <p>
	 * get the binary name.
	 * @return the entryPoint
	 */
	public String getEntryPoint() {
		// Overrides the Gadget accessors with this class's own field. The field inherited from
		// Gadget stays null here.
		return entryPoint;
	}

	/**
	 * Set the binary name.
	 * @param entryPoint the entryPoint to set
	 */
	public void setEntryPoint(String entryPoint) {
		this.entryPoint = entryPoint;
	}

	/**
	 * <p>
	 * set the working directory for the Gadget.
	 * </p>
	 * 
	 * @param workingDir
	 *            Working directory
	 */
	public void setWorkingDirectory(String workingDir) {
		this.workingDirectory = workingDir;
	}

	/**
	 * <p>
	 * get the working directory of the Gadget.
	 * </p>
	 * 
	 * @return String working directory.
	 */
	public String getWorkingDirectory() {
		return this.workingDirectory;
	}

	/**
	 * <p>
	 * Get the OS Specific launch command.
	 * </p>
	 * 
	 * @return String launch command.
	 */
	public String getOSSpecificLaunchCommand() {

		// os.name is read once, at class load. Windows is checked first, then Mac, then Linux. A
		// family wins only if its name appears in os.name and its command is non-null and
		// non-empty. Otherwise, including on an unrecognised OS, the generic command is returned.
		// Example: os.name "Linux" with a null Linux command returns launchCommand_, which may
		// itself be null.
		if (OS_NAME.toLowerCase().contains("win") && launchCommand_win != null
				&& !launchCommand_win.equals("")) {
			return launchCommand_win;
		} else if (OS_NAME.toLowerCase().contains("mac") && launchCommand_mac != null
				&& !launchCommand_mac.equals("")) {
			return launchCommand_mac;
		} else if (OS_NAME.toLowerCase().contains("linux") && launchCommand_linux != null
				&& !launchCommand_linux.equals("")) {
			return launchCommand_linux;
		}
		return launchCommand_;
	}

	/**
	 * <p>
	 * String representation of the gadget config.
	 * </p>
	 */
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("GadgetConfig[");
		sb.append("id=" + this.getID() + ",");
		sb.append("name=" + this.getName() + ",");
		// Only the generic launch command is printed, not the OS-specific ones.
		sb.append("launchCommand=" + launchCommand_ + ",");
		sb.append("CompatibleGadget=");
		Iterator itr = list_.iterator();
		while (itr.hasNext()) {
			Gadget config = (Gadget) itr.next();
			// Each compatible gadget prints through Gadget.toString, followed by a comma.
			sb.append(config + ",");
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * The gadget's UUID, as the dashboard's views read it.
	 */
	public String getElementId() {
		return getID();
	}

	/**
	 * <p>
	 * The IconPath is same as the 32x32 Icon path.
	 * </p>
	 */
	public String getIconPath() {
		// Code that reads getIconPath, such as the list renderer, gets the 32x32 icon. The
		// inherited setIconPath writes a field that this getter ignores.
		return this.icon32Path_;
	}

	/**
	 * Appends to the existing categories. A null list throws NullPointerException.
	 */
	public void addCategories(List<String> categoryList) {
		if (this.categories_ != null)
			categories_.addAll(categoryList);
	}
}
