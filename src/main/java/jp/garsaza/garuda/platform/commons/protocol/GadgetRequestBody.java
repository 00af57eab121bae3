/*
 * Holds the body of a request sent to a gadget: the sending gadget's instance identifier and
 * logical name. Both fields are null until set, and toString renders them as text.
 */
package jp.garsaza.garuda.platform.commons.protocol;

/**
 * Gadgetに対するリクエストメッセージのBodyを格納するクラスです。
 * <p>
 * ・Gadgetのインスタンス識別子（UUIDに相当） (sourceGadgetID)<br>
 * ・Gadgetの論理名 (sourceGadgetName)<br>
 * の設定を行います。
 */
public class GadgetRequestBody extends ProtocolBody{
	/**
	 * Gadgetのインスタンス識別子（UUIDに相当）
	 */
	public String sourceGadgetID = null;
	/**
	 * Gadgetの論理名
	 */
	public String sourceGadgetName = null;
	

	@Override
	public String toString() {
		// Each field ends with a newline, so the closing brace lands on its own line, as in "body
		// : {sourceGadgetID : x\nsourceGadgetName : y\n}".
		StringBuffer sb = new StringBuffer();
		sb.append("body : {");
		sb.append("sourceGadgetID : " + this.sourceGadgetID +"\n");
		sb.append("sourceGadgetName : " + this.sourceGadgetName +"\n");
		sb.append("}");
		return sb.toString();
	}	
}
