/*
 * The message the Core sends to ask a gadget to process pipeline data. ProtocolStructure's
 * constructor calls initializeBody, so a new instance already holds an empty body of the nested
 * type, and getBody narrows the inherited field to that type. GarudaBackendPipelinePlugin builds
 * instances from JSON and reads isStream to decide which listener callbacks get data, fileFormat,
 * sourcePortName, parameters and sessions.
 */
package jp.garsaza.garuda.backend.plugin.pipeline.protocol.c2g.request;

import java.util.List;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Pipeline request to a gadget: a file path, or the contents when isStream is set, with the pipeline's parameters and sessions.
 */
public class SendPipelineMessageToGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendPipelineMessageToGadgetRequestBody();
	}

	public static class SendPipelineMessageToGadgetRequestBody extends ProtocolBody {
		private String data;
		private boolean isStream;
		private String fileFormat;
		private String sourcePortName;
		private List<String> parameters;
		private List<Object> sessions;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		/**
		 * Under bean naming, this getter and setIsStream expose a property called isStream, the
		 * field's own name.
		 */
		public boolean isIsStream() {
			return isStream;
		}

		public void setIsStream(boolean isStream) {
			this.isStream = isStream;
		}

		public String getFileFormat() {
			return fileFormat;
		}

		public void setFileFormat(String fileFormat) {
			this.fileFormat = fileFormat;
		}

		public String getSourcePortName() {
			return sourcePortName;
		}

		public void setSourcePortName(String sourcePortName) {
			this.sourcePortName = sourcePortName;
		}

		public List<String> getParameters() {
			return parameters;
		}

		public void setParameters(List<String> parameters) {
			this.parameters = parameters;
		}

		public List<Object> getSessions() {
			return sessions;
		}

		public void setSessions(List<Object> sessions) {
			this.sessions = sessions;
		}
	}

	public void setBody(SendPipelineMessageToGadgetRequestBody body) {
		this.body = body;
	}

	@Override
	public SendPipelineMessageToGadgetRequestBody getBody() {
		// The cast holds as long as body is set only by initializeBody or by the typed setBody.
		return (SendPipelineMessageToGadgetRequestBody) this.body;
	}
}
