/*
 * Builds the message a gadget sends to the gateway at startup to register itself. Its body lists
 * the gadget's ID, name, launch command, icon, categories, provider, description, input and output
 * file formats, and screenshots. The class overrides no toString, so printing it falls back to the
 * inherited one.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import java.util.List;

import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * ゲートウェイ向けにガジェットが立ち上がりを通知するメッセージ
 *
 */
public class RegisterGadgetRequest extends Request {

	public RegisterGadgetRequestBody body;

	public RegisterGadgetRequest() {
		super();
	}

	public RegisterGadgetRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public RegisterGadgetRequestBody createBody() {

		// The new body is returned but not stored, so the caller must assign it to the body field.
		RegisterGadgetRequestBody body = new RegisterGadgetRequestBody();
		return body;
	}

	/**
	 * Extends ProtocolBody directly, so it declares its own gadgetID; the list fields start
	 * null.
	 */
	public class RegisterGadgetRequestBody extends ProtocolBody {

		public String gadgetID;
		public String name;
		public String launchCommand;
		public String iconPath;
		/**
		 * All list fields start null rather than empty, so readers must check for null before
		 * iterating.
		 */
		public List<String> categoryList;
		public String provider;
		public String description;
		public List<FileFormat> inputFileFormats;
		public List<FileFormat> outputFileFormats;
		public List<String> screenshots;

	}
}
