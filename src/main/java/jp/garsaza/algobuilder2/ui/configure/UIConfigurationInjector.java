package jp.garsaza.algobuilder2.ui.configure;

import java.io.File;
import java.io.IOException;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.tools.TextTools;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * This class is responsible for injecting values from UI configuration into {@link UIConfiguration}
 * 
 *
 */
public class UIConfigurationInjector {

	
	
	/**
	 * POJO for holding the UI configuration information
	 * 
	 *
	 */
	public static class UIConfigPOJO
	{
		/**
		 * Jackson binds JSON keys to these bean property names, so renaming a getter or setter
		 * changes the key it reads.
		 */
		private String appName;
		private String gadgetId;
		private String iconPath;
		private String helpFile;
		private String mainColor;
		private String secondaryColor;
		private String backgroundColor;
		private String fontColor;
		/**
		 * @return the appName
		 */
		public String getAppName() {
			return appName;
		}
		/**
		 * @param appName the appName to set
		 */
		public void setAppName(String appName) {
			this.appName = appName;
		}
		/**
		 * @return the gadgetId
		 */
		public String getGadgetId() {
			return gadgetId;
		}
		/**
		 * @param gadgetId the gadgetId to set
		 */
		public void setGadgetId(String gadgetId) {
			this.gadgetId = gadgetId;
		}
		/**
		 * @return the iconPath
		 */
		public String getIconPath() {
			return iconPath;
		}
		/**
		 * @param iconPath the iconPath to set
		 */
		public void setIconPath(String iconPath) {
			this.iconPath = iconPath;
		}
		/**
		 * @return the helpFile
		 */
		public String getHelpFile() {
			return helpFile;
		}
		/**
		 * @param helpFile the helpFile to set
		 */
		public void setHelpFile(String helpFile) {
			this.helpFile = helpFile;
		}
		/**
		 * @return the mainColor
		 */
		public String getMainColor() {
			return mainColor;
		}
		/**
		 * @param mainColor the mainColor to set
		 */
		public void setMainColor(String mainColor) {
			this.mainColor = mainColor;
		}
		/**
		 * @return the secondaryColor
		 */
		public String getSecondaryColor() {
			return secondaryColor;
		}
		/**
		 * @param secondaryColor the secondaryColor to set
		 */
		public void setSecondaryColor(String secondaryColor) {
			this.secondaryColor = secondaryColor;
		}
		/**
		 * @return the backgroundColor
		 */
		public String getBackgroundColor() {
			return backgroundColor;
		}
		/**
		 * @param backgroundColor the backgroundColor to set
		 */
		public void setBackgroundColor(String backgroundColor) {
			this.backgroundColor = backgroundColor;
		}
		/**
		 * @return the fontColor
		 */
		public String getFontColor() {
			return fontColor;
		}
		/**
		 * @param fontColor the fontColor to set
		 */
		public void setFontColor(String fontColor) {
			this.fontColor = fontColor;
		}
	}
	
	
	/**
	 * The configuration is read when the object is constructed. The relative path is resolved
	 * against the working directory. Any parse, mapping or IO error propagates before a single
	 * setter runs, so every default stays in place.
	 */
	public UIConfigurationInjector() throws JsonParseException, JsonMappingException, IOException
	{
		JSONHandler jsonHandler=JSONHandler.getInstance();
		UIConfigPOJO config=jsonHandler.getUIConfig(TextTools.getJSONFromFile(new File("config/UI.config")));
		
		// Text values are copied as given, including null. gadgetId feeds the Garuda id.
		UIConfiguration.setGarudaID(config.getGadgetId());
		UIConfiguration.setIconPath(config.getIconPath());
		UIConfiguration.setTitle(config.getAppName());
		UIConfiguration.setHelpFile(config.getHelpFile());
		
		// The colour setters ignore null or invalid strings. Components read colours when they are
		// built, so these must run before the UI is created to take effect.
		UIConfiguration.setFontColor(config.getFontColor());
		UIConfiguration.setMainColor(config.getMainColor());
		UIConfiguration.setBackgroundColor(config.getBackgroundColor());
		UIConfiguration.setSecondaryColor(config.getSecondaryColor());
		
	}
}
