/*
 * Builds a GadgetConfig from one gadget's XML configuration file by reading the children of its
 * Gadget root element. Identity, name, launch command, description, provider and categories are
 * copied as text, while icon and snapshot paths are prefixed with the folder that holds the XML
 * file. Input and output file formats are read as optional extension/format pairs. The single
 * LaunchEnv Id becomes the config's one compatible Gadget, and a LaunchEnv holding zero or several
 * Ids throws SystemException.
 */
package jp.garsaza.garuda.platform.UI;

import java.io.File;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.util.XmlUtil;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is responsible to read gadget_config.xml. 
 * Read details of gadgets from configuration file.
 * 
 */
public class ConfigXMLReader{

	private static final Logger LOG = Logger.getLogger(ConfigXMLReader.class);

	/**
	 * Element names read from the configuration XML; each lookup below passes one of them to
	 * XmlUtil or to DOM getElementsByTagName.
	 */
	private static final String GADGET_TAG = "Gadget";
	private static final String GADGET_ID_TAG = "UUID";
	private static final String GADGET_NAME_TAG = "Name";
	private static final String GADGET_PATH_TAG = "LaunchCommand";
	private static final String GADGET_CATEGORIES_TAG = "Categories";
	private static final String GADGET_CATEGORY_TAG = "Category";
	private static final String GADGET_ICONPATHS_TAG = "IconPaths";
	private static final String GADGET_ICON64PATH_TAG = "Icon64Path";
	private static final String GADGET_ICON32PATH_TAG = "Icon32Path";
	private static final String GADGET_ICON16PATH_TAG = "Icon16Path";
	private static final String GADGET_SNAPSHOTS_TAG = "Snapshots";
	private static final String GADGET_SNAPSHOT_TAG = "SnapshotPath";
	private static final String GADGET_LAUNCH_ENV_TAG = "LaunchEnv";
	private static final String GADGET_LAUNCH_ENV_ID_TAG = "Id";
	private static final String GADGET_DESCRIPTION_TAG = "Description";
	private static final String GADGET_PROVIDER_TAG = "Provider";
	
	private static final String GADGET_LOADABLE_KEYS_TAG="LoadableKeys";
	private static final String GADGET_INPUT_FILE_FORMAT_TAG="InputFileFormat";
	private static final String GADGET_OUTPUT_FILE_FORMAT_TAG="OutputFileFormat";
	private static final String GADGET_FILE_EXTENSION_TAG="FileExtension";
	private static final String GADGET_FILE_FORMAT_TAG ="FileFormat";
	

	
	/**
	 * Platform separator appended after the config folder so relative icon and snapshot names join
	 * onto it.
	 */
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final String GADGET_CONF_FILE = "gadget_config.xml";
	
	
	public static GadgetConfig getGadgetConf(String gadgetConfXmlPath) throws SystemException {
		Document gadgetDoc = XmlUtil.parseXml(new File(gadgetConfXmlPath));
		Element gadgetElement = XmlUtil.getRootElement(gadgetDoc, GADGET_TAG);
		
		// Folder prefix for relative resource paths: for /gadgets/abc/gadget_config.xml with
		// separator '/' it is /gadgets/abc/, so an Icon64Path of icon64.png becomes
		// /gadgets/abc/icon64.png; the launch command read just below is stored without this
		// prefix.
		String gadgetConfigFolderPath = new File(gadgetConfXmlPath).getParent()+FILE_SEPARATOR;
		String filePath = XmlUtil.getValueByTagName(gadgetElement, GADGET_PATH_TAG);
		String UUID;
		GadgetConfig config;
		config = new GadgetConfig();
		UUID = XmlUtil.getValueByTagName(gadgetElement, GADGET_ID_TAG);
		config.setID(UUID);
		
		config.setName(XmlUtil.getValueByTagName(gadgetElement, GADGET_NAME_TAG));
		config.setLaunchCommand(filePath);
		config.setDescription(XmlUtil.getValueByTagName(gadgetElement, GADGET_DESCRIPTION_TAG));
		config.setProvider(XmlUtil.getValueByTagName(gadgetElement, GADGET_PROVIDER_TAG));

		Element iconPathsElement = XmlUtil.getFirstElementByTagName(gadgetElement, GADGET_ICONPATHS_TAG);
		config.setIcon64Path(gadgetConfigFolderPath + XmlUtil.getValueByTagNameWithoutCheckigNull(iconPathsElement, GADGET_ICON64PATH_TAG));
		config.setIcon32Path(gadgetConfigFolderPath + XmlUtil.getValueByTagNameWithoutCheckigNull(iconPathsElement, GADGET_ICON32PATH_TAG));
		config.setIcon16Path(gadgetConfigFolderPath + XmlUtil.getValueByTagNameWithoutCheckigNull(iconPathsElement, GADGET_ICON16PATH_TAG));

		Element snapshotsEmement = XmlUtil.getFirstElementByTagName(gadgetElement, GADGET_SNAPSHOTS_TAG);
		// getElementsByTagName matches SnapshotPath elements at any depth under Snapshots, in
		// document order, and each match adds one prefixed path.
		NodeList snapshotNodeList = snapshotsEmement.getElementsByTagName(GADGET_SNAPSHOT_TAG);
		for (int j = 0; j < snapshotNodeList.getLength(); j++) {
			Element node = (Element) snapshotNodeList.item(j);
			config.addSnapshotPath(gadgetConfigFolderPath + node.getTextContent());
		}

		Element categoriesElemnt = XmlUtil.getFirstElementByTagName(gadgetElement, GADGET_CATEGORIES_TAG);
		// Category text is stored as written, without the folder prefix.
		NodeList categoryNodeList = categoriesElemnt.getElementsByTagName(GADGET_CATEGORY_TAG);
		for (int j = 0; j < categoryNodeList.getLength(); j++) {
			Element node = (Element) categoryNodeList.item(j);
			config.addCategory(node.getTextContent());
		}
		
		// Loadable keys are optional: if any XmlUtil call in this block throws SystemException it
		// is swallowed and parsing continues, keeping whatever formats were added before it.
		try{
			Element loadableKeysElement = XmlUtil.getFirstElementByTagName(gadgetElement, GADGET_LOADABLE_KEYS_TAG);
			NodeList inputFileFormatNodeList=loadableKeysElement.getElementsByTagName(GADGET_INPUT_FILE_FORMAT_TAG);
			for (int j = 0; j < inputFileFormatNodeList.getLength(); j++) {
				// Each InputFileFormat element contributes one FileExtension and FileFormat pair;
				// OutputFileFormat elements below are read the same way into the output formats.
				Element loadableKeyElement = (Element) inputFileFormatNodeList.item(j);
				String fileExtension=XmlUtil.getValueByTagName(loadableKeyElement,GADGET_FILE_EXTENSION_TAG);
				String fileFormat=XmlUtil.getValueByTagName(loadableKeyElement,GADGET_FILE_FORMAT_TAG);
				
				config.addInputFileFormat(fileExtension,fileFormat);
			}
			
			NodeList outputFileFormatNodeList=loadableKeysElement.getElementsByTagName(GADGET_OUTPUT_FILE_FORMAT_TAG);
			for (int j = 0; j < outputFileFormatNodeList.getLength(); j++) {
				Element loadableKeyElement = (Element) outputFileFormatNodeList.item(j);
				String fileExtension=XmlUtil.getValueByTagName(loadableKeyElement,GADGET_FILE_EXTENSION_TAG);
				String fileFormat=XmlUtil.getValueByTagName(loadableKeyElement,GADGET_FILE_FORMAT_TAG);
				
				config.addOutputFileFormat(fileExtension,fileFormat);
			}
			
		}catch (SystemException e){
			
		}
		
		boolean gadgetFound = false;
		Element launchEnvElement = XmlUtil.getFirstElementByTagName(gadgetElement, GADGET_LAUNCH_ENV_TAG);
		NodeList launchEnvNodeList = launchEnvElement.getElementsByTagName(GADGET_LAUNCH_ENV_ID_TAG);
		// Exactly one LaunchEnv Id is accepted: none or more than one throws SystemException, so a
		// returned config always holds a single compatible Gadget.
		if (launchEnvNodeList.getLength() == 0) {
			throw new SystemException("no compatible gadget.");
		}
		else if (launchEnvNodeList.getLength() > 1) {
			throw new SystemException("There can be only one compatible gadget");
		}
		else {
			Element node = (Element) launchEnvNodeList.item(0);
			Gadget gadget = new Gadget();
			// Only the Gadget's ID is set, taken from the Id element's text.
			gadget.setID(node.getTextContent());
			config.addCompatibleGadget(gadget);
			gadgetFound = true;
		}
		if (!gadgetFound) {
			throw new SystemException("no compatible gadget.");
		}
		
		return config;
	}
	
	
	
	
}
