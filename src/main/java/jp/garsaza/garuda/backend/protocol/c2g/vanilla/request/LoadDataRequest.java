/*
 * Core-to-gadget message asking a gadget to load data that came from the gadget named by
 * originGadgetID and originGadgetName. When isStream is false, data holds a file path; when it is
 * true, data holds the file's contents. Filename, extension and format travel alongside. The
 * constructor inherited from ProtocolStructure calls initializeBody, so a new instance has an
 * empty LoadDataRequestBody ready for its setters, and getBody returns it already cast.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.request;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Request from the Core to load data: a file path, or the file's contents when isStream is set.
 */
public class LoadDataRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new LoadDataRequestBody();
	}

	public static class LoadDataRequestBody extends ProtocolBody {
		private String originGadgetID;
		private String originGadgetName;
		private String data;
		private boolean isStream;
		private String filename;
		private String extension;
		private String format;

		public String getOriginGadgetID() {
			return originGadgetID;
		}

		public void setOriginGadgetID(String originGadgetID) {
			this.originGadgetID = originGadgetID;
		}

		public String getOriginGadgetName() {
			return originGadgetName;
		}

		public void setOriginGadgetName(String originGadgetName) {
			this.originGadgetName = originGadgetName;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		/**
		 * Named isIsStream, not isStream, so under bean naming the property is called isStream,
		 * like the field.
		 */
		public boolean isIsStream() {
			return isStream;
		}

		public void setIsStream(boolean isStream) {
			this.isStream = isStream;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getExtension() {
			return extension;
		}

		public void setExtension(String extension) {
			this.extension = extension;
		}

		public String getFormat() {
			return format;
		}

		public void setFormat(String format) {
			this.format = format;
		}
	}

	public void setBody(LoadDataRequestBody body) {
		this.body = body;
	}

	@Override
	public LoadDataRequestBody getBody() {
		return (LoadDataRequestBody) this.body;
	}
}
