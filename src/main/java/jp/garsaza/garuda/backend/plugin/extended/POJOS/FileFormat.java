package jp.garsaza.garuda.backend.plugin.extended.POJOS;

/**
 * A file extension and the file format (file type) it holds.
 */
public class FileFormat extends jp.garsaza.garuda.platform.commons.FileFormat {

	public FileFormat(String fileExtension, String fileFormat) {
		super(fileExtension, fileFormat);
	}

	public String getFileExtension() {
		return fileExtension;
	}

	/**
	 * Returns the parent's fileFormat field under the name file type.
	 */
	public String getFileType() {
		return fileFormat;
	}
}
