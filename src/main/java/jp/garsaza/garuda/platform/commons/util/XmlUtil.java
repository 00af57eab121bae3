/*
 * Adds parsing from a file to the inherited XML helpers. It opens the file, hands the stream to
 * the inherited parseXml, and wraps any I/O failure, including a missing file, in SystemException.
 */
package jp.garsaza.garuda.platform.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.garsaza.garuda.platform.commons.exception.SystemException;

import org.w3c.dom.Document;

/**
 * The XML helpers of the platform, with parsing from a file.
 */
public class XmlUtil extends jp.garsaza.garuda.gadgetPatchInstaller.UI.XmlUtil {

	public static Document parseXml(File file) throws SystemException {
		try (InputStream in = new FileInputStream(file)) {
			return parseXml(in);
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}
}
