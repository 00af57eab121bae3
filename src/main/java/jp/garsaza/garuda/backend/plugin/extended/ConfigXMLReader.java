package jp.garsaza.garuda.backend.plugin.extended;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetailsElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a gadget's gadget_config.xml: id, name, icon and the input and output file formats.
 */
public class ConfigXMLReader {

	/**
	 * @param configXmlPath
	 *            path of the gadget_config.xml; the icon path is taken relative to its folder
	 */
	public static GadgetDetailsElement getGadgetConf(String configXmlPath) throws SystemException {
		File configFile = new File(configXmlPath);
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFile);
			Element gadget = document.getDocumentElement();
			GadgetDetailsElement details = new GadgetDetailsElement();
			details.setUUID(text(gadget, "UUID"));
			details.setName(text(gadget, "Name"));
			String icon = text(gadget, "Icon32Path");
			if (icon != null) {
				details.setIconPath(new File(icon).isAbsolute() ? icon : new File(configFile.getParentFile(), icon).getPath());
			}
			NodeList inputs = gadget.getElementsByTagName("InputFileFormat");
			for (int i = 0; i < inputs.getLength(); i++) {
				Element format = (Element) inputs.item(i);
				details.addInputFileFormat(text(format, "FileExtension"), text(format, "FileFormat"));
			}
			NodeList outputs = gadget.getElementsByTagName("OutputFileFormat");
			for (int i = 0; i < outputs.getLength(); i++) {
				Element format = (Element) outputs.item(i);
				details.addOutputFileFormat(text(format, "FileExtension"), text(format, "FileFormat"));
			}
			return details;
		} catch (Exception e) {
			throw new SystemException("Could not read " + configXmlPath, e);
		}
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}
}
