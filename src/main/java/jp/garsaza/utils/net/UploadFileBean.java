package jp.garsaza.utils.net;

import java.io.File;

/**
 * A file to upload under a form field; its value is the file's path.
 */
public class UploadFileBean extends UploadBean {

	private final File file;

	public UploadFileBean(String field, File file) {
		// file must not be null. Its path becomes the field's value.
		super(field, file.getPath());
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
