package jp.garsaza.garuda.backend.plugin.extended.POJOS;

/**
 * A file extension and the file format (file type) it holds.
 */
public class FileFormat {

	private final String fileExtension;

	private final String fileFormat;

	public FileFormat(String fileExtension, String fileFormat) {
		this.fileExtension = fileExtension;
		this.fileFormat = fileFormat;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public String getFileType() {
		return fileFormat;
	}
}
