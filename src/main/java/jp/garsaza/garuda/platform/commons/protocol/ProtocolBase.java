/*
 * Base class for protocol messages that carry a header. The no-argument constructor leaves the
 * header null. Passing true fills in a header whose id is the runtime class's simple name and
 * whose version is the shared protocol version.
 */
package jp.garsaza.garuda.platform.commons.protocol;

public class ProtocolBase {
	/** プロトコルのバージョン */
	protected static String PROTOCOL_VERSION = "0.1";
	/** ヘッダ */
	protected ProtocolHeader header = null;

	protected ProtocolBase(){
		this(false);
	}

	protected ProtocolBase(boolean fillHeader){
		if (fillHeader){
			ProtocolHeader header = new ProtocolHeader();
			String cname = this.getClass().getName();
			// The id comes from the concrete subclass, so a LoadDataRequest gets the id
			// "LoadDataRequest"; with no dot in the name, lastIndexOf gives -1 and the whole name
			// is kept.
			header.setId(cname.substring(cname.lastIndexOf(".")+1));
			header.setVersion(ProtocolBase.PROTOCOL_VERSION);
			this.setHeader(header);
		}
	}
	
	public ProtocolHeader getHeader() {
		return header;
	}

	public void setHeader(ProtocolHeader header) {
		this.header = header;
	}
	
	/**
	 * Builds a new header and replaces the current one, rather than editing the existing header in
	 * place.
	 */
	public void setHeader(String id, String version){
		ProtocolHeader h = new ProtocolHeader();
		h.id = id;
		h.version = version;
		this.header = h;
	}
		
}
