/*
 * Builds the reply sent after data reaches a gadget, carrying a result string and the receiving
 * gadget's UUID and name. Its accessors create the body lazily. The getters return null while
 * there is no body, and the setters create one through createResponseBody before writing.
 * toString, unlike the accessors, requires the body to exist already.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * ガジェットにデータを送ったメッセージを返す
 *
 */
public class SentDataToGadgetResponse extends Response {
	public SentDataToGadgetResponse() {
		super();
	}

	public SentDataToGadgetResponse(boolean fillHeader) {
		super(fillHeader);
	}

	public SentDataToGadgetResponseBody body;

	@Override
	public String Result() {
		// The result lives in the body, so with no body there is nothing to return.
		if (this.body == null) return null;
		else return this.body.result;
	}

	@Override
	public void Result(String r) {
		// Lazy creation lets a caller set the result first, without building a body by hand.
		if (this.body == null) this.body = createResponseBody();
		this.body.result = r;
	}

	public String targetGadgetId() {
		if (this.body == null) return null;
		else return this.body.targetGadgetUUID;
	}

	public String targetGadgetName() {
		if (this.body == null) return null;
		else return this.body.targetGadgetName;
	}

	/**
	 * Sets the ID and the name together, creating the body first if needed, so both always come
	 * from the same call.
	 */
	public void targetGadget(String targetGadgetId, String targetGadgetName) {
		if (this.body == null) this.body = createResponseBody();
		this.body.targetGadgetUUID = targetGadgetId;
		this.body.targetGadgetName = targetGadgetName;
	}

	@Override
	public SentDataToGadgetResponseBody createResponseBody(){
		return new SentDataToGadgetResponseBody();
	}

	public class SentDataToGadgetResponseBody extends Response.ResponseBody {

		public String targetGadgetUUID = null; // データを受け取ったガジェットのUUID
		public String targetGadgetName = null; // データを受け取ったガジェットの名前
	};

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		// Result ok, UUID u1 and name Viewer print after the header as " {body : result = ok ,
		// targetGadgetUUID = u1 , targetGadgetName = Viewer }". A null body throws
		// NullPointerException instead.
		s.append(header.toString()).append(" ");
		s.append("{body : ");
			s.append("result = ").append(body.result).append(" , ");
			s.append("targetGadgetUUID = ").append(body.targetGadgetUUID).append(" , ");
			s.append("targetGadgetName = ").append(body.targetGadgetName).append(" ");
		s.append("}");

		return s.toString();
	}
}
