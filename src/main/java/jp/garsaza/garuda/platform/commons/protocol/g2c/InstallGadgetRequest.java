/*
 * Builds the message that requests a gadget installation. Its body names the gadget by UUID and
 * carries the path to an installable zip, an overwrite flag and an install message. The caller
 * creates the body through createBody, assigns it to the body field and fills it before calling
 * toString.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * ガジェットのインストールを要求するメッセージ
 * フラグがtrueの場合は何かしらのガジェットがインストール済みでも構わず上書きしてインストールする
 *
 */
public class InstallGadgetRequest extends Request {
	public InstallGadgetRequestBody body;

	public InstallGadgetRequest () {
		super();
	}

	public InstallGadgetRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public InstallGadgetRequestBody createBody () {
		return new InstallGadgetRequestBody();
	}

	public class InstallGadgetRequestBody extends GadgetRequestBody {
		public String toBeInstalledGadgetUUID = null;
		public String pathToInstallableZip = null;
		/**
		 * Defaults to false, so an install overwrites an existing one only when a caller sets this
		 * flag.
		 */
		public boolean forceInstall = false;
		/**
		 * GadgetDownloadStarted or GadgetDownloadFinished.
		 */
		public String installMessage = null;

		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("sourceGadgetName : " + this.sourceGadgetName + "\n");
			s.append("toBeInstalledGadgetUUID : " + this.toBeInstalledGadgetUUID + "\n");
			s.append("pathToInstallableZip : " + this.pathToInstallableZip + "\n");
			s.append("forceInstall : " + this.forceInstall + "\n");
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
