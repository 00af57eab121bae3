/*
 * Request that carries data to load into a gadget, together with a conversion flag, origin and
 * target gadget identifiers, and file details. The body is a public field that both constructors
 * leave null. Callers create it with createBody on this request and assign it before toString is
 * used.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * PNG⇔SVGのファイル変換、XSLT変換後にロードするDeomeGadgetの変換元を含んだデータを、GAF⇒GASにロードするためのリクエストクラス
 * <p>
 * ・ロードするデータ (data) <br>
 * ・コラボレーション実現の際に変換が必要かどうかのフラグ(isStream) <br>
 * ・変換前のデータを供給するGadgetのインスタンス識別子（UUIDに相当）(originGadgetID)<br>
 * ・変換前のデータを供給するGadgetの論理名(originGadgetName)<br>
 * の設定を行います。
 */
public class LoadDataRequest extends Request {

	public LoadDataRequestBody body;
	
	public LoadDataRequest() {
		super();
	}
	public LoadDataRequest(boolean fillHeader) {
		super(fillHeader);
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// Prints the header first, then only data, isStream and the origin fields. The target,
		// filename, extension and format fields are left out.
		sb.append(this.header.toString());									
		sb.append("body: { data : "+this.body.data+" , ");
		sb.append("isStream = "+this.body.isStream + " , "); 
		sb.append("originGadgetID = "+this.body.originGadgetID + " , "); 
		sb.append("originGadgetName = "+this.body.originGadgetName);
		sb.append("\t}");
		
		
		return sb.toString();

	}
	public LoadDataRequestBody createBody() {
		return new LoadDataRequestBody();
	}
	/**
	 * As an inner class, each body instance is tied to the request that created it.
	 */
	public class LoadDataRequestBody extends ProtocolBody {
		public String data;
		/**
		 * Stays false unless a caller sets it.
		 */
		public boolean isStream = false;
		public String originGadgetID;
		public String originGadgetName;
		public String targetGadgetID;
		public String targetGadgetName;
		public String filename;
		public String extension;
		public String format;
		
	}
}
