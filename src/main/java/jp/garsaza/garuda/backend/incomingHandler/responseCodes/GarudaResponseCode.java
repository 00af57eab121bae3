package jp.garsaza.garuda.backend.incomingHandler.responseCodes;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolResults;

/**
 * Result codes passed to the listeners and sent in a gadget's responses. Each code stands for a
 * result string of the Core's protocol.
 */
public enum GarudaResponseCode {
	RC200("200", ProtocolResults.SUCCESS),
	RC415("415", ProtocolResults.FILE_TYPE_NOT_SUPPORTED),
	RC500("500", ProtocolResults.FAILURE);

	/**
	 * The numeric code as text, for example "415".
	 */
	public final String id;

	/**
	 * The result string sent on the wire for this code.
	 */
	public final String result;

	GarudaResponseCode(String id, String result) {
		this.id = id;
		this.result = result;
	}

	/**
	 * The code for a result string of a Core response: success, an unsupported data type (also
	 * data not in the outbound list), or else an error.
	 */
	public static GarudaResponseCode fromResult(String result) {
		if (ProtocolResults.SUCCESS.equals(result)) {
			return RC200;
		}
		// Data not in the outbound list also maps to RC415, so RC415.result gives back
		// FILE_TYPE_NOT_SUPPORTED, not the original result string.
		if (ProtocolResults.FILE_TYPE_NOT_SUPPORTED.equals(result)
				|| ProtocolResults.DATA_NOT_IN_OUTBOUND_LIST.equals(result)) {
			return RC415;
		}
		// Null and unknown results both give RC500.
		return RC500;
	}
}
