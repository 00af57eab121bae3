package jp.garsaza.garuda.platform.commons.protocol.c2g;

/**
 * PNG⇔SVGのファイル変換、XSLT変換後にロードするDeomeGadgetの変換元を含んだデータを、GAF⇒GASにロードした結果を格納するためのレスポンスクラス
 * <P>
 * ・ロードするリクエストに対する結果(result) <br>
 * ・ロード先のGadgetの識別子（UUIDに相当）(targetGadgetUUID)<br>
 * ・ロード先のGadgetの論理名(targetGadgetName)<br>
 * の設定を行います。
 *
 */
public class LoadDataResponse extends ClientResponse {

	public LoadDataResponseBody body;
	
	public LoadDataResponse() {
		super();
	}
	public LoadDataResponse(boolean fillHeader) {
		super(fillHeader);
	}
	
	@Override
	public String Result() {
		// Getters return null instead of creating a body, so reading never changes state.
		return this.body==null ? null : this.body.result;
	}
	@Override
	public void Result(String result) {
		// The body is created on first write, so setters work in any order and each keeps fields
		// written by the others.
		if (this.body == null){
			this.body = this.createResponseBody();
		}
		this.body.result = result;
	}
	@Override
	public String originUUID() {
		return this.body==null ? null : this.body.gadgetUUID;
	}
	@Override
	public String originName() {
		return this.body==null ? null : this.body.gadgetName;
	}
	@Override
	public void originGadget(String gadgetUUID, String gadgetName) {
		if (this.body == null){
			this.body = this.createResponseBody();
		}
		this.body.gadgetUUID = gadgetUUID;
		this.body.gadgetName = gadgetName;
	}
	
	public String targetUUID() {
		return this.body==null ? null : this.body.targetGadgetUUID;
	}
	public String targetName() {
		return this.body==null ? null : this.body.targetGadgetName;
	}
	public String targetDeviceID() {
		return this.body==null ? null : this.body.targetDeviceID;
	}

	public String targetDeviceName() {
		return this.body==null ? null : this.body.targetDeviceName;
	}

	public void Target(String targetGadgetUUID, String targetGadgetName) {
		if (this.body == null){
			this.body = this.createResponseBody();
		}
		this.body.targetGadgetUUID = targetGadgetUUID;
		this.body.targetGadgetName = targetGadgetName;
	}
	

	
	/**
	 * Returns the subtype that adds the target fields; body is typed to it, so Target can write
	 * them.
	 */
	public LoadDataResponseBody createResponseBody(){
		return new LoadDataResponseBody();
	}
	
	
	
	/**
	 * Package-private, so code outside this package reads targets only through targetUUID and
	 * targetName.
	 */
	class LoadDataResponseBody extends ClientResponseBody{
		public String targetGadgetUUID = null;
		public String targetGadgetName = null;
		public String targetDeviceID = null;
		public String targetDeviceName = null;
	}
	@Override
	public String toString(){
		  
		return header.toString() + " {" 
		+"body : "
		+"result = "+body.result+", "
        +"originGadgetId = "+body.gadgetUUID+", "
        +"targetGadgetId= " + body.targetGadgetUUID+", "
        +"targetGadgetName= " + body.targetGadgetName+"}";
	}
}
