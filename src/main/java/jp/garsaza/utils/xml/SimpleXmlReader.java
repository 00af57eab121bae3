/*
 * Parses an XML stream into a DOM once and returns its root element wrapped as XmlElement. The
 * first getRoot call consumes the stream, and close must be called separately to release it.
 */
package jp.garsaza.utils.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import jp.garsaza.utils.exception.UtilException;

/**
 * Reads an XML document from a stream; close it after use.
 */
public class SimpleXmlReader {

	private final InputStream in;
	private Document document;

	public SimpleXmlReader(InputStream in) {
		this.in = in;
	}

	/**
	 * Parses the document on the first call.
	 */
	public XmlElement getRoot() throws UtilException {
		// The parsed document is cached, so later calls wrap the same root again without reading
		// the stream. After a failed parse, document stays null, and a retry reads the stream from
		// wherever the failed attempt left it.
		if (document == null) {
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} catch (ParserConfigurationException | SAXException | IOException e) {
				throw new UtilException("Could not read XML.", e);
			}
		}
		return new XmlElement(document.getDocumentElement());
	}

	public void close() {
		try {
			// Close errors are printed and swallowed, so close never throws.
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
