package jp.garsaza.garuda.cytoscape.install.UI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * Zips a folder's content, each entry named by its path inside the folder ("&lt;UUID&gt;/",
 * "&lt;UUID&gt;/gadget_config.xml"), folders included.
 */
public class ZipUtility {

	/**
	 * @param zipPath the zip to write, relative to the working folder
	 * @return the zip written
	 */
	public static File zipFolder(File folder, String zipPath) throws IOException {
		File zip = new File(zipPath);
		// Closing the stream writes the zip's directory even if adding fails; a partial zip can
		// then stay on disk.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			add(out, folder, "");
		}
		return zip;
	}

	private static void add(ZipOutputStream out, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		// Null when the path is not a readable directory.
		if (files == null) {
			throw new IOException("Not a folder: " + folder);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// The trailing "/" marks a folder entry, so empty folders are kept. Names always
				// use "/" whatever the platform separator.
				out.putNextEntry(new ZipEntry(prefix + file.getName() + "/"));
				out.closeEntry();
				add(out, file, prefix + file.getName() + "/");
			} else {
				out.putNextEntry(new ZipEntry(prefix + file.getName()));
				// Writes into the open zip stream. closeEntry ends this entry before the next.
				FileUtils.copyFile(file, out);
				out.closeEntry();
			}
		}
	}
}
