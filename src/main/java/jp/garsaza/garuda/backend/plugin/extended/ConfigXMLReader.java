/*
 * Turns the platform's config reader output into backend types. It loads the config, rethrows the
 * platform's SystemException as this package's SystemException, and copies the element id, name,
 * getIcon32Path value and every input and output format into a new GadgetDetailsElement.
 */
package jp.garsaza.garuda.backend.plugin.extended;

import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetailsElement;
import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.GadgetConfig;

/**
 * Reads a gadget's gadget_config.xml as the Core reads it: id, name, icon and the input and
 * output file formats.
 */
public class ConfigXMLReader {

	public static GadgetDetailsElement getGadgetConf(String configXmlPath) throws SystemException {
		GadgetConfig config;
		try {
			config = jp.garsaza.garuda.platform.UI.ConfigXMLReader.getGadgetConf(configXmlPath);
		} catch (jp.garsaza.garuda.platform.commons.exception.SystemException e) {
			// Callers catch only this package's SystemException, never the platform's.
			throw new SystemException(e);
		}
		GadgetDetailsElement details = new GadgetDetailsElement();
		details.setUUID(config.getElementId());
		details.setName(config.getName());
		details.setIconPath(config.getIcon32Path());
		// Formats are added as extension and format pairs in the order the config lists them; an
		// empty list adds none.
		for (FileFormat format : config.getInputFileFormats()) {
			details.addInputFileFormat(format.fileExtension, format.fileFormat);
		}
		for (FileFormat format : config.getOutputFileFormats()) {
			details.addOutputFileFormat(format.fileExtension, format.fileFormat);
		}
		return details;
	}
}
