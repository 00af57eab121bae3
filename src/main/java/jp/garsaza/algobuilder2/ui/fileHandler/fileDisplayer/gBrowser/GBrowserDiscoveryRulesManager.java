/*
 * Loads the browser panel's display rules from a JSON config file once, at construction, into a
 * map keyed by rule name, and answers lookups by that name. Each entry binds onto
 * GBrowserDiscoveryRulePOJO, for example {"myRule": {"title": "Report", "isURL": true,
 * "elementNumber": 0}}.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gBrowser;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.tools.TextTools;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.TypeReference;

public class GBrowserDiscoveryRulesManager {

	// ----- Statics -----

	private static final String RULES_FILENAME = "gBrowser.config";

	// ----- Instance Variables -----

	private Map<String, GBrowserDiscoveryRulePOJO> discoveryRulesMap;

	// ----- Constructors -----

	public GBrowserDiscoveryRulesManager() throws JsonParseException, JsonMappingException, IOException {
		initializeDiscoveryRulesMap();
	}

	// ----- Private Instance Methods -----

	private void initializeDiscoveryRulesMap() throws JsonParseException, JsonMappingException, IOException {
		// The path config/gBrowser.config is relative to the working directory. The TypeReference
		// carries the full generic type, so Jackson builds rule objects for the map values rather
		// than plain maps; a missing file or bad JSON surfaces as the declared exceptions.
		discoveryRulesMap = (Map<String, GBrowserDiscoveryRulePOJO>) JSONHandler.getInstance().getRequestedObjectFromTypeReference(TextTools.getJSONFromFile(
				new File("config" + FileManagerConstants.SYSTEM_FILE_SEPARATOR + RULES_FILENAME)),
				new TypeReference<Map<String, GBrowserDiscoveryRulePOJO>>() {
				});
	}

	// ----- Public Instance Methods -----

	public GBrowserDiscoveryRulePOJO getDiscoveryRule(String discoveryRuleName) {
		// Returns null for a name with no entry, so callers must check.
		return discoveryRulesMap.get(discoveryRuleName);
	}

	// ----- Inner Classes -----

	protected static class GBrowserDiscoveryRulePOJO {

		private String title;

		/**
		 * Binds the JSON key isURL to this field; from the accessors isURL()/setURL() alone the
		 * property would be named url.
		 */
		@JsonProperty("isURL")
		private boolean isURL;

		private String fileFormat;

		private String fileExtension;

		private String fileDelimiter;
		/**
		 * Zero-based index of the file line that holds the URL when isURL is true.
		 */
		private int elementNumber;

		public GBrowserDiscoveryRulePOJO() {

		}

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

		public boolean isURL() {
			return isURL;
		}

		public void setURL(boolean isURL) {
			this.isURL = isURL;
		}

		public String getFileDelimiter() {
			return fileDelimiter;
		}

		public void setFileDelimiter(String fileDelimiter) {
			this.fileDelimiter = fileDelimiter;
		}

		public int getElementNumber() {
			return elementNumber;
		}

		public void setElementNumber(int elementNumber) {
			this.elementNumber = elementNumber;
		}

	}

}
