package jp.garsaza.garuda.backend.protocol;

/**
 * A protocol message: a header (message id and protocol version) and a body. The constructor
 * fills both, so a new message is ready for its body setters.
 */
public abstract class ProtocolStructure {

	/**
	 * Every header starts with this version, including one built by the no-argument constructor.
	 */
	public static final String PROTOCOL_VERSION = "0.2";

	protected ProtocolHeader header;

	protected ProtocolBody body;

	/**
	 * initializeBody runs before a subclass's own field initializers, so an override must not rely
	 * on subclass fields.
	 */
	public ProtocolStructure() {
		initializeHeader();
		initializeBody();
	}

	/**
	 * The message id is the simple class name.
	 */
	public void initializeHeader() {
		// Renaming a message class changes its id; the plugins match incoming ids against these
		// same simple names.
		this.header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	public abstract void initializeBody();

	public ProtocolHeader getHeader() {
		return header;
	}

	public void setHeader(ProtocolHeader header) {
		this.header = header;
	}

	public ProtocolBody getBody() {
		return body;
	}

	public static class ProtocolHeader {
		private String id;
		private String version = PROTOCOL_VERSION;

		public ProtocolHeader() {
		}

		public ProtocolHeader(String id) {
			this.id = id;
		}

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
	}

	public static abstract class ProtocolBody {
	}
}
