/*
 * Reads config/gExcel.config once, in the constructor, as a JSON object whose keys are rule names
 * and whose values map onto GExcelDiscoveryRulePOJO, then answers lookups by name from that map.
 * The path is relative to the working directory. A read, parse or mapping failure leaves the
 * constructor as an exception, so a manager either holds the whole map or does not exist.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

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
 * Holds the GExcel discovery rules read once at construction from config/gExcel.config, keyed by
 * rule name.
 */
public class GExcelDiscoveryRulesManager {

	private static final String RULES_FILENAME = "gExcel.config";

	private Map<String, GExcelDiscoveryRulePOJO> discoveryRulesMap;

	public GExcelDiscoveryRulesManager() throws JsonParseException, JsonMappingException, IOException {
		// The TypeReference carries the generic map type to the JSON handler; the cast is
		// unchecked because the handler returns a plain Object.
		discoveryRulesMap = (Map<String, GExcelDiscoveryRulePOJO>) JSONHandler.getInstance()
				.getRequestedObjectFromTypeReference(TextTools.getJSONFromFile(new File(
						"config" + FileManagerConstants.SYSTEM_FILE_SEPARATOR + RULES_FILENAME)),
						new TypeReference<Map<String, GExcelDiscoveryRulePOJO>>() {
						});
	}

	public GExcelDiscoveryRulePOJO getDiscoveryRule(String ruleName) {
		// A name absent from the file gives null, which both display panels treat as "no known
		// discovery rule".
		return discoveryRulesMap.get(ruleName);
	}

	/**
	 * Title, the sheet to show and whether its first row holds the column names; format and
	 * extension of the data discovered from the selected columns.
	 */
	protected static class GExcelDiscoveryRulePOJO {

		private String title;
		private String fileFormat;
		private String fileExtension;
		private String sheetName;
		/**
		 * Jackson leaves this false when the JSON entry omits hasHeaderRow, so a sheet is read
		 * without a header row by default.
		 */
		private boolean hasHeaderRow;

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

		public String getSheetName() {
			return sheetName;
		}

		public void setSheetName(String sheetName) {
			this.sheetName = sheetName;
		}

		public boolean isHasHeaderRow() {
			return hasHeaderRow;
		}

		public void setHasHeaderRow(boolean hasHeaderRow) {
			this.hasHeaderRow = hasHeaderRow;
		}
	}
}
