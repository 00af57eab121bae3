/*
 * Defines the result strings that responses carry, for example the value set through a response's
 * Result(String) method. As interface fields they are implicitly public static final, and
 * receivers compare against the string values, not the constant names.
 */
package jp.garsaza.garuda.platform.commons.protocol;

public interface ProtocolResults {
	/**
	 * General outcomes that any request can report.
	 */
	public static final String SUCCESS = "Success";
	public static final String FAILURE = "Failure";
	/**
	 * Outcomes for connecting, registering and installing gadgets, including problems with an
	 * uploaded zip package.
	 */
	public static final String GADGET_ALREADY_CONNECTED = "GadgetAlreadyConnected";
	public static final String NON_REGISTERED_UUID = "NonRegisteredUUID";
	public static final String INSTALLATION_POSTPONED = "InstallationPostoponed";
	public static final String NO_CONFIG_FILE_IN_ZIP= "NoConfigFileInZip";
	public static final String ZIP_FILE_NOT_COPIED = "ZipFileNotCopied";
	/**
	 * Failures caused by invalid request data or by a connection timing out.
	 */
	public static final String REQUEST_DATA_INVALID= "RequestDataInvalid";
	public static final String CONNECTION_TIMEOUT= "ConnectionTimeout";
	/**
	 * Outcomes from the gadget lifecycle: starting, registration, deletion, support checks, file
	 * or stream conversion, loading, stopping and status changes.
	 */
	public static final String GADGET_START_ERROR = "GadgetStartError";
	public static final String GADGET_FATAL_ERROR = "GadgetFatalError";
	public static final String GADGET_NOT_REGISTERED = "GadgetNotRegistered";
	public static final String GADGET_NOT_DELETED = "GadgetNotDeleted";
	public static final String GADGET_REGISTERED = "GadgetRegistered";
	public static final String GADGET_ALREADY_REGISTERED = "GadgetAlreadyRegistered";
	public static final String GADGET_NOT_SUPPORTED = "GadgetNotSupported";
	public static final String FILE_TYPE_NOT_SUPPORTED = "FileTypeNotSupported";
	public static final String STREAM_COULD_NOT_CONVERT = "StreamCouldNotConvert";
	public static final String GADGET_NOT_LOADED = "GadgetNotLoaded";
	public static final String GADGET_STOPED = "GadgetStoped";
	public static final String GADGET_NOT_STOPED = "GadgetNotStoped";
	public static final String GADGET_STATUS_NOT_CHANGED =  "GadgetStatusNotChanged";
	/**
	 * Reported when the dashboard could not be displayed.
	 */
	public static final String DASHBOARD_NOT_SHOWN = "DashboardNotShown";
	/**
	 * Login and logout outcomes, including failures tied to a gateway or target that is not
	 * connected.
	 */
	public static final String LOGIN_SUCCESSFUL = "LoginSuccessful";
	public static final String LOGIN_FAILED = "LoginFailed";
	public static final String LOGIN_FAILED_GATEWAY_NOT_CONNECTED = "LoginFailedGatewayNotConnected";
	public static final String LOGOUT_SUCCESSFUL = "LogoutSuccessful";
	public static final String LOGOUT_FAILED = "LogoutFailed";
	public static final String LOGOUT_FAILED_TARGET_NOT_CONNECTED = "LogoutFailedTargetNotConnected";
	/**
	 * Reported when the data given is absent from the outbound list.
	 */
	public static final String DATA_NOT_IN_OUTBOUND_LIST = "DataNotInOutBoundList";
}
