/*
 * Both fields, either of which may be null, decide equals and hashCode. That makes the class
 * usable as a set element or map key, provided its public fields are not changed while it sits in
 * a hash-based collection.
 */
package jp.garsaza.garuda.platform.commons;

/**
 * A file extension and format pair that a gadget reads or writes.
 */
public class FileFormat {

	public String fileExtension;
	public String fileFormat;

	/**
	 * Leaves both fields null. Two such instances are equal to each other.
	 */
	public FileFormat() {
	}

	public FileFormat(String fileExtension, String fileFormat) {
		this.fileExtension = fileExtension;
		this.fileFormat = fileFormat;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FileFormat)) {
			return false;
		}
		FileFormat f = (FileFormat) o;
		return java.util.Objects.equals(fileExtension, f.fileExtension) && java.util.Objects.equals(fileFormat, f.fileFormat);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(fileExtension, fileFormat);
	}
}
