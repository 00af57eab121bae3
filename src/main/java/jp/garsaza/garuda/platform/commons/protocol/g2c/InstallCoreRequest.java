/*
 * Builds the message that asks the core to perform an installation from a zip file path. The
 * caller gets the body from createBody, assigns it to the body field, sets the path, and only then
 * calls toString.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * コアにインストールを要求するメッセージ
 *
 */
public class InstallCoreRequest extends Request {
	public InstallCoreRequestBody body;

	public InstallCoreRequest () {
		super();
	}

	public InstallCoreRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public InstallCoreRequestBody createBody () {
		return new InstallCoreRequestBody();
	}

	public class InstallCoreRequestBody extends GadgetRequestBody {
		/**
		 * The path starts null and is passed on as plain text; nothing here checks whether the
		 * file exists.
		 */
		public String pathToInstallableZip = null;

		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("sourceGadgetName : " + this.sourceGadgetName + "\n");
			s.append("pathToInstallableZip : " + this.pathToInstallableZip + "\n");
			s.append("}");
			return s.toString();
		}
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(this.header.toString());
		s.append(this.body.toString());
		return s.toString();
	}
}
