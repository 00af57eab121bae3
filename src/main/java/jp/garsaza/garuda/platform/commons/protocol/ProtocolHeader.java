package jp.garsaza.garuda.platform.commons.protocol;

/**
 * Header of every message: the message class name and the protocol version.
 */
public class ProtocolHeader {

	/**
	 * Both stay null until set; toString then prints null.
	 */
	public String id = null;
	public String version = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// GetCompatibleGadgetListResponse.toString begins with this text.
		return "header : { id : " + id + ", version : " + version + " } ";
	}
}
