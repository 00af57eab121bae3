/*
 * Builds the OpenTox form settings by reading config/openToxForm.config as JSON text and mapping
 * it to an OpetToxFormPojo through the shared JSONHandler. The file is reread on every call, and
 * read or parse failures propagate as the declared exceptions.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.opentox.configForm;

import java.io.File;
import java.io.IOException;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.tools.TextTools;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * This class abstract the creation of a OpenToxConfig POJO by loading the
 * config file.
 *
 */
public class OpenToxConfigFactory {
	private static final String RULES_FILENAME = "openToxForm.config";
	
	public OpetToxFormPojo getOpenToxPojo() throws JsonParseException, JsonMappingException, IOException{
		JSONHandler jsonHandler = JSONHandler.getInstance();
		// The path is relative to the working directory and is joined with the project's separator
		// constant.
		String configFileAsString = TextTools.getJSONFromFile(new File(
				"config"
						+ FileManagerConstants.SYSTEM_FILE_SEPARATOR
						+ RULES_FILENAME));
		OpetToxFormPojo openToxConfig = (OpetToxFormPojo) jsonHandler
				.getRequestedObjectFromClass(configFileAsString,
						OpetToxFormPojo.class);
		return openToxConfig;
	}
}
