/*
 * Links each internal outcome to the string placed in a response, read through
 * getReturnCodeAsString. Several constant names differ from their protocol strings: for example,
 * ID_MISSMATCH sends GADGET_NOT_REGISTERED and NO_CORE_DATABASE_CONNECTION sends
 * LOGIN_FAILED_GATEWAY_NOT_CONNECTED.
 */
package jp.garsaza.garuda.platform.commons;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolResults;

/**
 * Result codes of the Core's responses; each is sent as its ProtocolResults string.
 */
public enum ResponseCode {

	SUCCESS(ProtocolResults.SUCCESS),
	/**
	 * Any internal error is reported with the generic FAILURE string.
	 */
	INTERNAL_ERROR(ProtocolResults.FAILURE),
	ID_MISSMATCH(ProtocolResults.GADGET_NOT_REGISTERED),
	CONNECTION_TIMEOUT(ProtocolResults.CONNECTION_TIMEOUT),
	COULD_NOT_LOAD_GADGET(ProtocolResults.GADGET_NOT_LOADED),
	COULD_NOT_DELETE_GADGET(ProtocolResults.GADGET_NOT_DELETED),
	GADGET_ALREADY_CONNECTED(ProtocolResults.GADGET_ALREADY_CONNECTED),
	GADGET_ALREADY_REGISTERED(ProtocolResults.GADGET_ALREADY_REGISTERED),
	FILETYPE_NOT_IN_OUTBOUND_LIST(ProtocolResults.DATA_NOT_IN_OUTBOUND_LIST),
	INSTALLATION_POSTPONED(ProtocolResults.INSTALLATION_POSTPONED),
	NO_CONF_FILE_INSIDE_BUNDLE(ProtocolResults.NO_CONFIG_FILE_IN_ZIP),
	NO_CORE_DATABASE_CONNECTION(ProtocolResults.LOGIN_FAILED_GATEWAY_NOT_CONNECTED),
	LOGOUT_FAILED(ProtocolResults.LOGOUT_FAILED);

	/**
	 * Set once for each constant. It holds the ProtocolResults string, not the constant's own
	 * name.
	 */
	private String code;

	ResponseCode(String code) {
		this.code = code;
	}

	public String getReturnCodeAsString() {
		return code;
	}
}
