/*
 * Wraps one ObjectMapper that turns JSON text into the backend's config objects and turns objects
 * back into pretty-printed JSON. Unknown properties in the input are skipped instead of failing,
 * and File values are read from path strings. Typed readers pass a TypeReference so map values
 * come back as the element classes instead of raw maps.
 */
package jp.garsaza.algobuilder2.backend.JSONHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandPOJO;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfigurationInjector;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.codehaus.jackson.map.deser.std.FromStringDeserializer;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.type.TypeReference;

public class JSONHandler {

	/**
	 * Created lazily by getInstance. The public constructor can still build separate handlers,
	 * each with its own mapper.
	 */
	private static JSONHandler instance;
	private ObjectMapper jsonEngine;

	public JSONHandler() {
		 jsonEngine = new ObjectMapper();
		 // Config keys with no matching bean property are ignored, so extra fields in a config
		 // file do not raise JsonMappingException.
		 jsonEngine.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		 // A file (such as an input element's assignedFile) is read from its path text, not as a
		 // bean of java.io.File's private fields.
		 SimpleModule files = new SimpleModule("files", Version.unknownVersion());
		 files.addDeserializer(File.class, new FromStringDeserializer<File>(File.class) {
			 @Override
			 protected File _deserialize(String path, DeserializationContext context) {
				 return new File(path);
			 }
		 });
		 jsonEngine.registerModule(files);
	}

	public static JSONHandler getInstance() {
		if (instance == null) {
			instance = new JSONHandler();
		}
		return instance;
	}

	public Map<Integer, FileManagerInputElement> getInputFileConfigList(
			String jsonString) throws JsonParseException, JsonMappingException,
			IOException {
		
		// JSON object keys are text, so a key such as "1" is converted to Integer 1; a non-numeric
		// key fails with a mapping exception.
		return  jsonEngine
				.readValue(
						jsonString,
						new TypeReference<Map<Integer, FileManagerInputElement>>() {
						});

	}

	public UIConfigurationInjector.UIConfigPOJO getUIConfig(
			String jsonString) throws JsonParseException, JsonMappingException,
			IOException {
		
		// Reading with a Class already returns that type.
		return  (UIConfigurationInjector.UIConfigPOJO) jsonEngine
				.readValue(
						jsonString,
						UIConfigurationInjector.UIConfigPOJO.class);

	}
	
	public Map<Integer, FileManagerOutputElement> getOutputFileConfigList(
			String jsonString) throws JsonParseException, JsonMappingException,
			IOException {
		
		return jsonEngine
				.readValue(
						jsonString,
						new TypeReference<Map<Integer, FileManagerOutputElement>>() {
						});

	}
	
	public Map<String, LaunchCommandPOJO> getLaunchCommandPOJOList(
			String jsonString) throws JsonParseException, JsonMappingException,
			IOException {
		
		 // The mapper's default Map is a LinkedHashMap, which keeps the file's order. That order
		 // decides which command the manager treats as first.
		 return jsonEngine
				.readValue(
						jsonString,
						new TypeReference<Map<String, LaunchCommandPOJO>>() {
						});

	}
	
	public Object getRequestedObjectFromClass(
			String jsonString, Class type) throws JsonParseException, JsonMappingException,
			IOException {
		
		 // The result is an Object that the caller must cast to the class it passed.
		 return jsonEngine
				.readValue(
						jsonString,
						type);

	}
	
	public Object getRequestedObjectFromTypeReference(
			String jsonString, TypeReference type) throws JsonParseException, JsonMappingException,
			IOException {
		
		 return jsonEngine
				.readValue(
						jsonString,
						type);

	}

	/**
	 * Despite its name, it returns indented JSON text and writes nothing to disk.
	 */
	public String saveObjectToFile(Object objectToSave)
			throws JsonGenerationException, JsonMappingException, IOException {

		ObjectWriter writer = jsonEngine
				.defaultPrettyPrintingWriter();

		return writer.writeValueAsString(objectToSave);

	}

}
