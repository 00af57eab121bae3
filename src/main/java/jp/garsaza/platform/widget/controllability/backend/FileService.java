package jp.garsaza.platform.widget.controllability.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;

/**
 * File helpers for unpacking the support zip into the processing folder.
 */
public class FileService {

	/**
	 * Writes the stream (the current zip entry) into the file, creating its folders; the stream
	 * stays open.
	 */
	public static void write(InputStream in, File dst) throws IOException {
		// dst needs a parent folder, because getParentFile() is null for a bare file name.
		dst.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(dst);
		try {
			IOUtils.copy(in, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Gives the file the entry's modification time.
	 */
	public static void setProperties(File dst, ZipEntry entry) {
		// getTime() is -1 when the entry has no time. The file then keeps the time it was written.
		if (entry.getTime() != -1) {
			dst.setLastModified(entry.getTime());
		}
	}
}
