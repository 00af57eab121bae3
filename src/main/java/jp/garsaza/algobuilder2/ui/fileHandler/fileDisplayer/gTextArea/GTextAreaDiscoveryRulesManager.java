/*
 * Reads config/gTextArea.config once, in the constructor, as a JSON object mapping rule names to
 * GTextAreaDiscoveryRulePOJO entries, and returns entries by name. Read, parse and mapping errors
 * leave the constructor as exceptions, so no manager exists without its map.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTextArea;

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
 * Holds the GTextArea discovery rules read once at construction from config/gTextArea.config,
 * keyed by rule name.
 */
public class GTextAreaDiscoveryRulesManager {

	private static final String RULES_FILENAME = "gTextArea.config";

	private Map<String, GTextAreaDiscoveryRulePOJO> discoveryRulesMap;

	public GTextAreaDiscoveryRulesManager() throws JsonParseException, JsonMappingException, IOException {
		// The TypeReference carries the generic map type to the JSON handler; the cast is
		// unchecked.
		discoveryRulesMap = (Map<String, GTextAreaDiscoveryRulePOJO>) JSONHandler.getInstance()
				.getRequestedObjectFromTypeReference(TextTools.getJSONFromFile(new File(
						"config" + FileManagerConstants.SYSTEM_FILE_SEPARATOR + RULES_FILENAME)),
						new TypeReference<Map<String, GTextAreaDiscoveryRulePOJO>>() {
						});
	}

	public GTextAreaDiscoveryRulePOJO getDiscoveryRule(String ruleName) {
		// A name missing from the file yields null, which callers must handle.
		return discoveryRulesMap.get(ruleName);
	}

	/**
	 * Title, editability and look of the text area; colours in Color.decode form (e.g. "#FFFFFF").
	 */
	protected static class GTextAreaDiscoveryRulePOJO {

		private String title;
		/**
		 * Jackson leaves this false when an entry omits saveable.
		 */
		private boolean saveable;
		private String font;
		/**
		 * An entry without fontSize leaves it at 0.
		 */
		private int fontSize;
		private String background;
		/**
		 * Like background, this stays null when the entry leaves it out.
		 */
		private String textColor;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public boolean isSaveable() {
			return saveable;
		}

		public void setSaveable(boolean saveable) {
			this.saveable = saveable;
		}

		public String getFont() {
			return font;
		}

		public void setFont(String font) {
			this.font = font;
		}

		public int getFontSize() {
			return fontSize;
		}

		public void setFontSize(int fontSize) {
			this.fontSize = fontSize;
		}

		public String getBackground() {
			return background;
		}

		public void setBackground(String background) {
			this.background = background;
		}

		public String getTextColor() {
			return textColor;
		}

		public void setTextColor(String textColor) {
			this.textColor = textColor;
		}
	}
}
