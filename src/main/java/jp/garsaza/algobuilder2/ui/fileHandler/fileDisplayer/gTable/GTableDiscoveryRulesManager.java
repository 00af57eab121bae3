package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.tools.TextTools;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.TypeReference;

/**
 * Holds the GTable discovery rules read once at construction from config/gTable.config, keyed by
 * rule name.
 */
public class GTableDiscoveryRulesManager {

	private static final String RULES_FILENAME = "gTable.config";

	private Map<String, GTableDiscoveryRulePOJO> discoveryRulesMap;

	public GTableDiscoveryRulesManager() throws JsonParseException, JsonMappingException, IOException {
		// The path is relative to the working directory. The file holds one JSON object keyed by
		// rule name, and the TypeReference makes each value a GTableDiscoveryRulePOJO. A read or
		// parse failure throws from here.
		discoveryRulesMap = (Map<String, GTableDiscoveryRulePOJO>) JSONHandler.getInstance()
				.getRequestedObjectFromTypeReference(TextTools.getJSONFromFile(new File(
						"config" + FileManagerConstants.SYSTEM_FILE_SEPARATOR + RULES_FILENAME)),
						new TypeReference<Map<String, GTableDiscoveryRulePOJO>>() {
						});
	}

	/**
	 * Returns null for a rule name not present in the file.
	 */
	public GTableDiscoveryRulePOJO getDiscoveryRule(String ruleName) {
		return discoveryRulesMap.get(ruleName);
	}

	/**
	 * Title and column delimiter of the shown file (its first line holds the column names); format
	 * and extension of the data discovered from the selected columns.
	 */
	protected static class GTableDiscoveryRulePOJO {

		/**
		 * Jackson fills these through the setters. A missing key leaves the field null.
		 */
		private String title;
		private String fileFormat;
		private String fileExtension;
		/**
		 * This is literal text, quoted before splitting.
		 */
		private String fileDelimiter;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getFileFormat() {
			return fileFormat;
		}

		public void setFileFormat(String fileFormat) {
			this.fileFormat = fileFormat;
		}

		public String getFileExtension() {
			return fileExtension;
		}

		public void setFileExtension(String fileExtension) {
			this.fileExtension = fileExtension;
		}

		public String getFileDelimiter() {
			return fileDelimiter;
		}

		public void setFileDelimiter(String fileDelimiter) {
			this.fileDelimiter = fileDelimiter;
		}
	}
}
