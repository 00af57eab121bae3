/*
 * Request asking for a gadget instance to be loaded, naming it by ID, name, source path and entry
 * point in an inner body. The body starts null; callers build it with createBody on the same
 * request and assign it to body.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * GAFからGADへのGadgetインスタンスのロード要求を行うクラスです。<br>
 *
 */
public class LoadGadgetRequest extends Request{
	public LoadGadgetRequestBody body;
	
	public LoadGadgetRequest() {
		super();
	}
	public LoadGadgetRequest(boolean fillheader) {
		super(fillheader);
	}

	public LoadGadgetRequestBody createBody() {
		return new LoadGadgetRequestBody();
	}
	
	public class LoadGadgetRequestBody extends ProtocolBody{
		
		public String loadableGadgetID;
		public String loadableGadgetName;
		public String loadableGadgetSourcePath;
		public String loadableGadgetEntryPoint;
	}

	@Override
	public String toString(){
		// Requires header and body to be non-null, and prints all four body fields after the
		// header text.
		return header.toString() + " {" 
		    + "body : "
		    + "loadableGadgetID = "+body.loadableGadgetID+", "
            + "loadableGadgetName = " + body.loadableGadgetName+", "
            + "loadableGadgetSourcePath= " + body.loadableGadgetSourcePath +", "
            + "loadableGadgetEntryPoint= " + body.loadableGadgetEntryPoint + "}";
	}
	
}
