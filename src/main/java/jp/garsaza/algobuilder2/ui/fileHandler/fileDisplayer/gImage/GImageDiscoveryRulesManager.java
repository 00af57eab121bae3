/*
 * Loads the image display rules as JSON from config/gImage.config, resolved against the working
 * directory, mapping each rule name to a title, file format and file extension. The map is read
 * once in the constructor and afterwards only queried by name, so edits to the file take effect
 * only in a new manager.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gImage;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.tools.TextTools;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.TypeReference;

public class GImageDiscoveryRulesManager
{

	private static final String RULES_FILENAME = "gImage.config";

	private Map<String, GImageDiscoveryRulePOJO> discoveryRulesMap;

	public GImageDiscoveryRulesManager() throws JsonParseException, JsonMappingException, IOException
	{
		this.initializeDiscoveryRulesMap();
	}

	private void initializeDiscoveryRulesMap() throws JsonParseException, JsonMappingException, IOException
	{
		new ImageIcon("aFile.getAbsolutePath()");
		// The anonymous TypeReference subclass carries the full generic type, so each JSON value
		// is bound to a GImageDiscoveryRulePOJO rather than a plain map; read or parse errors
		// leave the constructor as exceptions.
		this.discoveryRulesMap = (Map<String, GImageDiscoveryRulePOJO>) JSONHandler.getInstance().getRequestedObjectFromTypeReference(
				TextTools.getJSONFromFile(new File("config" + FileManagerConstants.SYSTEM_FILE_SEPARATOR + RULES_FILENAME)),
				new TypeReference<Map<String, GImageDiscoveryRulePOJO>>()
		{
		});
	}

	/**
	 * Returns null when no rule of that name was in the file, so callers must check.
	 */
	public GImageDiscoveryRulePOJO getDiscoveryRule(String ruleName)
	{
		return this.discoveryRulesMap.get(ruleName);
	}

	/**
	 * A bean with a no-argument constructor and setters, the shape Jackson's data binding fills,
	 * so the JSON keys are title, fileFormat and fileExtension.
	 */
	protected static class GImageDiscoveryRulePOJO
	{

		private String title;

		private String fileFormat;

		private String fileExtension;

		public GImageDiscoveryRulePOJO()
		{

		}

		public String getTitle()
		{
			return this.title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getFileFormat()
		{
			return this.fileFormat;
		}

		public void setFileFormat(String fileFormat)
		{
			this.fileFormat = fileFormat;
		}

		public String getFileExtension()
		{
			return this.fileExtension;
		}

		public void setFileExtension(String fileExtension)
		{
			this.fileExtension = fileExtension;
		}

	}

}
