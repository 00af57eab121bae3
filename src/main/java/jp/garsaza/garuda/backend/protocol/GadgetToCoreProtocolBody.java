package jp.garsaza.garuda.backend.protocol;

/**
 * Body of every message a gadget sends to the Core: it names the sending gadget.
 */
public class GadgetToCoreProtocolBody extends ProtocolStructure.ProtocolBody {
	/**
	 * Every gadget-to-core body inherits these two fields. A body with no fields of its own, like
	 * ActivateGadgetRequestBody, sends only these.
	 */
	private String sourceGadgetID;
	private String sourceGadgetName;

	public String getSourceGadgetID() {
		return sourceGadgetID;
	}

	public void setSourceGadgetID(String sourceGadgetID) {
		this.sourceGadgetID = sourceGadgetID;
	}

	public String getSourceGadgetName() {
		return sourceGadgetName;
	}

	public void setSourceGadgetName(String sourceGadgetName) {
		this.sourceGadgetName = sourceGadgetName;
	}
}
