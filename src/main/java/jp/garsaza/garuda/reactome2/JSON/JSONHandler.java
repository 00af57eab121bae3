/*
 * Turns a JSON array string into a list of ReactomeResultPojo through one Jackson ObjectMapper,
 * reached via a lazily created shared instance.
 */
package jp.garsaza.garuda.reactome2.JSON;

import java.io.IOException;
import java.util.List;

import jp.garsaza.garuda.reactome2.POJOS.ReactomeResultPojo;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JSONHandler {
	private static JSONHandler instance;
	private ObjectMapper jsonEngine = new ObjectMapper();

	public JSONHandler() {
		// Unknown JSON properties are skipped instead of failing, so fields the POJO lacks don't
		// break parsing.
		jsonEngine.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
	}

	public static JSONHandler getInstance() {
		if (instance == null) {
			instance = new JSONHandler();
		}
		return instance;
	}

	public List<ReactomeResultPojo> getConfListFromJSON(final String JSON)
			throws JsonParseException, JsonMappingException, IOException {
		// The anonymous TypeReference keeps the generic element type, so Jackson builds
		// ReactomeResultPojo elements rather than maps.
		List<ReactomeResultPojo> mutations = jsonEngine.readValue(JSON,
				new TypeReference<List<ReactomeResultPojo>>() {
				});
		return mutations;
	}

}
