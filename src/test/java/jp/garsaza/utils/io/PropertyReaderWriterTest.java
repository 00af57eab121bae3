/*
 * Writes a properties file with java.util.Properties, changes it through PropertyWriter, and
 * checks with PropertyReader that the values come back in both the plain and the XML format; a
 * missing file is expected to raise UtilException.
 */
package jp.garsaza.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyReaderWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writtenValuesAreReadBackInTheFileFormat() throws Exception {
		File file = tmp.newFile("settings.properties");
		Properties initial = new Properties();
		initial.setProperty("host", "localhost");
		initial.setProperty("port", "8080");
		try (FileOutputStream os = new FileOutputStream(file)) {
			initial.store(os, null);
		}

		PropertyWriter writer = PropertyWriter.getPropertyReaderByPropertis(file);
		// write returns the value it replaces: "8080" here.
		assertEquals("8080", writer.write("port", "9090"));
		// A null value is read back as "" (see below), while a key never written reads as null.
		writer.write("user", null);
		// Flushed and closed before a new reader opens the same file.
		writer.flush();
		writer.close();

		// a plain file stays plain
		PropertyReader reader = PropertyReader.getPropertyReaderByPropertis(file);
		assertEquals("localhost", reader.read("host"));
		assertEquals("9090", reader.read("port"));
		assertEquals("", reader.read("user"));
		assertNull(reader.read("missing"));

		// and an XML file stays XML
		File xml = tmp.newFile("settings.xml");
		try (FileOutputStream os = new FileOutputStream(xml)) {
			initial.storeToXML(os, null);
		}
		PropertyWriter again = PropertyWriter.getPropertyReaderByXmlPropertis(xml);
		again.write("host", "127.0.0.1");
		again.flush();
		// Only host changed; port keeps its stored value "8080".
		assertEquals("127.0.0.1", PropertyReader.getPropertyReaderByXmlPropertis(xml).read("host"));
		assertEquals("8080", PropertyReader.getPropertyReaderByXmlPropertis(xml).read("port"));
	}

	@Test(expected = jp.garsaza.utils.exception.UtilException.class)
	public void aMissingFileIsAUtilException() throws Exception {
		// Nothing exists at this path.
		PropertyReader.getPropertyReaderByPropertis(new File(tmp.getRoot(), "none.properties"));
	}
}
