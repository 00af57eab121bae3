/*
 * Core-to-gadget message naming a gadget to load by its id, name, source path and entry point,
 * four plain strings that nothing here checks. LoadGadgetResponse has matching loadedGadgetID and
 * loadedGadgetName fields plus a result. As with every ProtocolStructure, construction runs
 * initializeHeader and then initializeBody, so the header id is "LoadGadgetRequest" and the body
 * starts with all four fields null.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.request;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Request from the Core to load a gadget.
 */
public class LoadGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new LoadGadgetRequestBody();
	}

	public static class LoadGadgetRequestBody extends ProtocolBody {
		private String loadableGadgetID;
		private String loadableGadgetName;
		private String loadableGadgetSourcePath;
		private String loadableGadgetEntryPoint;

		public String getLoadableGadgetID() {
			return loadableGadgetID;
		}

		public void setLoadableGadgetID(String loadableGadgetID) {
			this.loadableGadgetID = loadableGadgetID;
		}

		public String getLoadableGadgetName() {
			return loadableGadgetName;
		}

		public void setLoadableGadgetName(String loadableGadgetName) {
			this.loadableGadgetName = loadableGadgetName;
		}

		public String getLoadableGadgetSourcePath() {
			return loadableGadgetSourcePath;
		}

		public void setLoadableGadgetSourcePath(String loadableGadgetSourcePath) {
			this.loadableGadgetSourcePath = loadableGadgetSourcePath;
		}

		public String getLoadableGadgetEntryPoint() {
			return loadableGadgetEntryPoint;
		}

		public void setLoadableGadgetEntryPoint(String loadableGadgetEntryPoint) {
			this.loadableGadgetEntryPoint = loadableGadgetEntryPoint;
		}
	}

	public void setBody(LoadGadgetRequestBody body) {
		this.body = body;
	}

	@Override
	public LoadGadgetRequestBody getBody() {
		return (LoadGadgetRequestBody) this.body;
	}
}
