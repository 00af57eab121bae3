/*
 * Holds one form field name and its value; UploadFileBean extends it and stores the file's path as
 * the value.
 */
package jp.garsaza.utils.net;

/**
 * One form field to upload.
 */
public class UploadBean {

	private final String field;
	private final String value;

	public UploadBean(String field, String value) {
		this.field = field;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}
}
