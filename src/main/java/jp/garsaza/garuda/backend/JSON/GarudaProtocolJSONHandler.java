package jp.garsaza.garuda.backend.JSON;

import java.io.IOException;

import jp.garsaza.garuda.backend.protocol.exception.NotAGarudaProtocolException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Converts protocol messages to and from JSON. Properties a message class does not know are
 * skipped when reading, since the Core may send more than a gadget uses.
 */
public class GarudaProtocolJSONHandler {

	/**
	 * Created on first call; the lock keeps two threads from building two instances.
	 */
	private static GarudaProtocolJSONHandler instance;

	private final ObjectMapper mapper = new ObjectMapper();

	private GarudaProtocolJSONHandler() {
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static synchronized GarudaProtocolJSONHandler getInstance() {
		if (instance == null) {
			instance = new GarudaProtocolJSONHandler();
		}
		return instance;
	}

	public String getJSONFromClass(Object protocolMsg) throws IOException {
		return mapper.writeValueAsString(protocolMsg);
	}

	/**
	 * The message id (header id) of a protocol message.
	 */
	public String getIdFromJSON(String json) throws IOException, NotAGarudaProtocolException {
		JsonNode root = mapper.readTree(json);
		// path() gives a missing node rather than null, so a message without a header reaches the
		// check below instead of throwing. The null test covers empty input.
		JsonNode id = root == null ? null : root.path("header").get("id");
		// A message needs a textual header id and a body. A numeric id or a missing body is
		// rejected here, before any class lookup.
		if (id == null || !id.isTextual() || !root.has("body")) {
			throw new NotAGarudaProtocolException("Not a protocol message: " + json);
		}
		return id.getTextValue();
	}

	/**
	 * The vanilla message class of a protocol message, or null when its id names no vanilla
	 * message.
	 */
	public Class<?> getClassFromJSON(String json) throws IOException, NotAGarudaProtocolException {
		return ProtocolValidator.getInstance().getClassFromClassName(getIdFromJSON(json));
	}

	public Object getProtocolClassFromJSON(String json, Class<?> protocolClass) throws IOException {
		return mapper.readValue(json, protocolClass);
	}
}
