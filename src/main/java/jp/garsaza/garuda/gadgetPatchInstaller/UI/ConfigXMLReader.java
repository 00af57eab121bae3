package jp.garsaza.garuda.gadgetPatchInstaller.UI;

import java.io.InputStream;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.SystemException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * This class provides methods for reading configuration file and setting the
 * configuration values to the passed Configuration object
 *
 */
public class ConfigXMLReader {

	/**
	 * Logger object.
	 */
	private static final Logger LOG = Logger.getLogger(ConfigXMLReader.class);

	// ///////////////////////////////////////// config file related tags /////////////////////////////////////

	private static final String GADGET_TAG 						= "Gadget";
	private static final String GADGET_ID_TAG 					= "UUID";
	private static final String GADGET_NAME_TAG 				= "Name";
	private static final String GADGET_PATH_TAG 				= "LaunchCommand";
	private static final String GADGET_CATEGORIES_TAG 			= "Categories";
	private static final String GADGET_CATEGORY_TAG 			= "Category";

	private static final String GADGET_ICONPATHS_TAG 			= "IconPaths";
	private static final String GADGET_ICON64PATH_TAG 			= "Icon64Path";
	private static final String GADGET_ICON32PATH_TAG 			= "Icon32Path";
	private static final String GADGET_ICON16PATH_TAG 			= "Icon16Path";

	private static final String GADGET_SNAPSHOTS_TAG 			= "Snapshots";
	private static final String GADGET_SNAPSHOT_TAG 			= "SnapshotPath";

	private static final String GADGET_LAUNCH_ENV_TAG 			= "LaunchEnv";
	private static final String GADGET_LAUNCH_ENV_ID_TAG 		= "Id";

	private static final String GADGET_DESCRIPTION_TAG 			= "Description";
	private static final String GADGET_PROVIDER_TAG 			= "Provider";
	private static final String GADGET_LOADABLE_KEYS_TAG 		= "LoadableKeys";
	private static final String GADGET_INPUT_FILE_FORMAT_TAG 	= "InputFileFormat";
	private static final String GADGET_OUTPUT_FILE_FORMAT_TAG 	= "OutputFileFormat";
	private static final String GADGET_FILE_EXTENSION_TAG 		= "FileExtension";
	private static final String GADGET_FILE_FORMAT_TAG 			= "FileFormat";

	// File separator appropriate to the platform that Garuda is running.
	private static final String FILE_SEPARATOR  = System.getProperty("file.separator");
	private static final String GADGET_CONF_FILE = "gadget_config.xml";

	// ///////////////////////////////////////////////// methods /////////////////////////////////////////////

	/**
	 * Read config file and set data in the Configuration object.
	 * @param xmlInputStream
	 * @throws SystemException
	 */
	public static GadgetConfig getGadgetConf(InputStream xmlInputStream)
	throws SystemException {
		// parse the XML. ////////////////////////
		Document document = XmlUtil.parseXml(xmlInputStream);

		// extract the <Gadget> element from the XML.
		Element gadgetElement = XmlUtil.getRootElement(document, GADGET_TAG);

		// read the gadget executable file path from the <LaunchCommand> element in the XML.
		String filePath   = XmlUtil.getValueByTagName(gadgetElement, GADGET_PATH_TAG);


		// read the gadget id and set it to the returnable Gadget object.
		GadgetConfig config = new GadgetConfig();

		// The UUID is stored as read; nothing here rejects a missing or empty value.
		String UUID = XmlUtil.getValueByTagName(gadgetElement, GADGET_ID_TAG);
		//TODO this shouldn't be null here
		config.setID(UUID);

		// read the gadget name and set it to the returnable object.
		config.setName(XmlUtil.getValueByTagName(gadgetElement, GADGET_NAME_TAG));

		// set the launch command to the returnable object.
		config.setLaunchCommand(filePath);

		// read the gadget description and set it to the returnable object.
		config.setDescription(XmlUtil.getValueByTagName(gadgetElement,GADGET_DESCRIPTION_TAG));

		// read the gadget provider and set it to the returnable object.
		config.setProvider(XmlUtil.getValueByTagName(gadgetElement,GADGET_PROVIDER_TAG));

		//Retrieve all the icons.
		Element iconPathsElement = XmlUtil.getFirstElementByTagName(gadgetElement,GADGET_ICONPATHS_TAG);
		// Each icon size is optional, so the lookup that tolerates a missing tag is used for all
		// three paths.
		config.setIcon64Path(XmlUtil.getValueByTagNameWithoutCheckigNull(iconPathsElement,GADGET_ICON64PATH_TAG));
		config.setIcon32Path(XmlUtil.getValueByTagNameWithoutCheckigNull(iconPathsElement,GADGET_ICON32PATH_TAG));
		config.setIcon16Path(XmlUtil.getValueByTagNameWithoutCheckigNull(iconPathsElement,GADGET_ICON16PATH_TAG));
		//Retrieve all the snapshot paths.
		Element snapshotsEmement = XmlUtil.getFirstElementByTagName(gadgetElement,GADGET_SNAPSHOTS_TAG);
		// A missing Snapshots element is not tolerated: the lookup result is dereferenced
		// directly.
		NodeList snapshotNodeList  = snapshotsEmement.getElementsByTagName(GADGET_SNAPSHOT_TAG);
		for(int j=0; j<snapshotNodeList.getLength(); j++){
			Element node = (Element)snapshotNodeList.item(j);
			// Paths are added in document order, so the first SnapshotPath in the file is the
			// first in the config.
			config.addSnapshotPath(node.getTextContent());
		}


		//Retrieve all categories. 
		Element categoriesElemnt = XmlUtil.getFirstElementByTagName(gadgetElement,GADGET_CATEGORIES_TAG);
		// Categories are collected in document order; duplicates are kept as read.
		NodeList categoryNodeList = categoriesElemnt.getElementsByTagName(GADGET_CATEGORY_TAG);
		for(int j=0; j<categoryNodeList.getLength(); j++){
			Element node = (Element)categoryNodeList.item(j);
			config.addCategory(node.getTextContent());
		}

		//Retrieve loadable keys.
		try{
			// LoadableKeys is optional: any SystemException from this block, including one raised
			// partway through, is swallowed, so formats already added stay in the config.
			Element loadableKeysElement = XmlUtil.getFirstElementByTagName(gadgetElement,GADGET_LOADABLE_KEYS_TAG);

			String fileExtension = null;
			String fileFormat = null;
			Element loadableKeyElement;
			NodeList inputFileFormatNodeList = loadableKeysElement.getElementsByTagName(GADGET_INPUT_FILE_FORMAT_TAG);
			for(int j=0; j<inputFileFormatNodeList.getLength(); j++){
				loadableKeyElement = (Element)inputFileFormatNodeList.item(j);
				// Both FileExtension and FileFormat are read per entry; a missing one raises
				// SystemException and ends the whole LoadableKeys block.
				fileExtension = XmlUtil.getValueByTagName(loadableKeyElement, GADGET_FILE_EXTENSION_TAG);
				fileFormat = XmlUtil.getValueByTagName(loadableKeyElement, GADGET_FILE_FORMAT_TAG);
				config.addInputFileFormat(fileExtension, fileFormat);
			}

			// Output formats are read only after every input format entry has been read without
			// error.
			NodeList outputFileFormatNodeList = loadableKeysElement.getElementsByTagName(GADGET_OUTPUT_FILE_FORMAT_TAG);
			for(int j=0; j<outputFileFormatNodeList.getLength(); j++){
				loadableKeyElement = (Element)outputFileFormatNodeList.item(j);
				fileExtension = XmlUtil.getValueByTagName(loadableKeyElement, GADGET_FILE_EXTENSION_TAG);
				fileFormat = XmlUtil.getValueByTagName(loadableKeyElement, GADGET_FILE_FORMAT_TAG);
				config.addOutputFileFormat(fileExtension, fileFormat);
			}
		}
		catch (SystemException e) {
			// Ignore this exception since it is enough to give a gadget without LoadableKeys tag.
		}

		boolean compatibleGadgetFlag = false;

		//Retrieve the compatible gadget.
		Element launchEnvElement = XmlUtil.getFirstElementByTagName(gadgetElement,GADGET_LAUNCH_ENV_TAG);
		// Exactly one Id under LaunchEnv is required: zero and two or more both fail the whole
		// read.
		NodeList launchEnvNodeList = launchEnvElement.getElementsByTagName(GADGET_LAUNCH_ENV_ID_TAG);
		if(launchEnvNodeList.getLength()==0){
			throw new SystemException("no compatible gadget.");
		}
		if(launchEnvNodeList.getLength()>1){
			throw new SystemException("There can be only one compatible gadget");
			
		}
		Element node = (Element)launchEnvNodeList.item(0);
		Gadget gadget = new Gadget();
		gadget.setID(node.getTextContent());
		config.addCompatibleGadget(gadget);
		compatibleGadgetFlag = true;

		// The flag is always true by this point; the earlier length checks already cover the
		// missing case.
		if(!compatibleGadgetFlag){
			throw new SystemException("no compatible gadget.");
		}

		return config;
	}
}
