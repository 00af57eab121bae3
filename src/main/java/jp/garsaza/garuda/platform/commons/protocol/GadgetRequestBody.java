package jp.garsaza.garuda.platform.commons.protocol;

/**
 * Gadgetに対するリクエストメッセージのBodyを格納するクラスです。
 * <p>
 * ・Gadgetのインスタンス識別子（UUIDに相当） (gadgetUUID)<br>
 * ・Gadgetの論理名 (gadgetName)<br>
 * の設定を行います。
 */
public class GadgetRequestBody extends ProtocolBody{
	/**
	 * Gadgetのインスタンス識別子（UUIDに相当）
	 */
	public String gadgetUUID = null;
	/**
	 * Gadgetの論理名
	 */
	public String gadgetName = null;
	

	/**
	 * Prints each field on its own line; a null field appears as "null" because string
	 * concatenation converts it.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("body : {");
		sb.append("gadgetUUID : " + this.gadgetUUID +"\n");
		sb.append("gadgetName : " + this.gadgetName +"\n");
		sb.append("}");
		return sb.toString();
	}	
}
