package jp.garsaza.garuda.platform.commons.protocol;

/**
 * Base of every response; its body carries at least the result string.
 */
public abstract class Response extends ProtocolBase {

	public Response() {
		super();
	}

	public Response(boolean fillHeader) {
		super(fillHeader);
	}

	/**
	 * Subclasses return null while no body exists.
	 */
	public abstract String Result();

	public abstract void Result(String result);

	public ResponseBody createResponseBody() {
		return new ResponseBody();
	}

	/**
	 * Inner, not static: a body can only be created through a Response instance.
	 */
	public class ResponseBody extends ProtocolBody {
		public String result;
	}
}
