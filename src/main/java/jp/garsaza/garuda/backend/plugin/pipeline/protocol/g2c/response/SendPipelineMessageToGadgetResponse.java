/*
 * The message a gadget sends back to the Core for one pipeline request;
 * GarudaBackendPipelinePlugin.sendResponse creates it, fills data, fileFormat and result, and
 * sends it. Its body extends GadgetToCoreProtocolBody, so it also has the sender's gadget id and
 * name, which sendResponse leaves unset.
 */
package jp.garsaza.garuda.backend.plugin.pipeline.protocol.g2c.response;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * A gadget's answer to a pipeline request: the output file path and format, or a failure result.
 */
public class SendPipelineMessageToGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendPipelineMessageToGadgetResponseBody();
	}

	public static class SendPipelineMessageToGadgetResponseBody extends GadgetToCoreProtocolBody {
		private String data;
		private String fileFormat;
		/**
		 * A success answer carries ProtocolResults.SUCCESS. A failure answer carries a
		 * GarudaPipelineResponseCode id and leaves data and fileFormat null.
		 */
		private String result;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getFileFormat() {
			return fileFormat;
		}

		public void setFileFormat(String fileFormat) {
			this.fileFormat = fileFormat;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	public void setBody(SendPipelineMessageToGadgetResponseBody body) {
		this.body = body;
	}

	@Override
	public SendPipelineMessageToGadgetResponseBody getBody() {
		return (SendPipelineMessageToGadgetResponseBody) this.body;
	}
}
