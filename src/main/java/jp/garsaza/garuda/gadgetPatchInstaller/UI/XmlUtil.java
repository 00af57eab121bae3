/*
 * Static helpers that create, parse and serialise DOM documents and read text values by tag name.
 * All parsing goes through one DocumentBuilder and all output through one Transformer, each
 * created on first use and reused by every later call. getXml and writeXml share the Transformer's
 * output settings (UTF-8, indented, declaration included), and getXml can strip the declaration
 * afterwards.
 */
package jp.garsaza.garuda.gadgetPatchInstaller.UI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.garsaza.garuda.platform.commons.exception.FatalException;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.net.Connection;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtil {

    private static final Logger LOG = Logger.getLogger(Connection.class);

    private static final String XML_DECLARATION = "<\\?xml.*\\?>";

    /**
     * Cached across all calls and shared by every parse method; set only in getBuilder.
     */
    private static DocumentBuilder builder_ = null;
    private static Transformer transformer_ = null;

    private static DocumentBuilder getBuilder() {

        if (builder_ == null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            LOG.debug("DocumentBuilderFactory=" + factory.getClass().getName());

            try {
                // external entities are never resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builder_ = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                throw new FatalException(e);
            }
            LOG.debug("DocumentBuilder=" + builder_.getClass().getName());
        }

        return builder_;

    }

    private static Transformer getTransformer() {
        if (transformer_ == null) {

            TransformerFactory factory = TransformerFactory.newInstance();
            LOG.debug("TransformerFactory=" + factory.getClass().getName());
            try {
                transformer_ = factory.newTransformer();

                // These properties hold for every later transform, in both getXml and writeXml.
                transformer_.setOutputProperty(OutputKeys.STANDALONE, "yes");
                transformer_.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                transformer_.setOutputProperty(OutputKeys.METHOD, "xml");
                transformer_.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer_.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                // Indent width for transformers that honour this Xalan-specific key; INDENT alone
                // leaves the width up to the implementation.
                transformer_.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

            } catch (TransformerConfigurationException e) {
                throw new FatalException(e);
            }
            LOG.debug("Transformer=" + transformer_.getClass().getName());
        }
        return transformer_;
    }

    public static Document newDocument() {
        DocumentBuilder builder = getBuilder();
        return builder.newDocument();
    }

    public static Element createElementOnDocument(Document document, String tag, String value) {
        Text text = document.createTextNode(value);
        Element element = document.createElement(tag);
        element.appendChild(text);
        return element;
    }

    public static Element createElementOnDocument(Document document, String tag, int value) {
        // The int is turned into its decimal text, so 42 becomes a text node "42".
        return createElementOnDocument(document, tag, String.valueOf(value));
    }

    public static Document parseXml(String xml) throws SystemException {
        StringReader sr = null;
        try {
            sr = new StringReader(xml);
            DocumentBuilder builder = getBuilder();
            // SAX and I/O failures are both wrapped in SystemException, and the reader is closed
            // in finally on success and failure alike.
            return builder.parse(new InputSource(sr));
        } catch (SAXException e) {
            throw new SystemException(e);
        } catch (IOException e) {
            throw new SystemException(e);
        } finally {
            if (sr != null) {
                sr.close();
            }
        }
    }

    /**
     * The caller keeps ownership of the stream: it is read here but not closed.
     */
    public static Document parseXml(InputStream file) throws SystemException {
        DocumentBuilder builder = getBuilder();
        try {
            return builder.parse(file);
        } catch (SAXException e) {
            throw new SystemException(e);
        } catch (IOException e) {
            throw new SystemException(e);
        }
    }

    public static String getXml(Node node, boolean xmlDeclaration) throws SystemException {
        Transformer transformer = getTransformer();
        DOMSource dom = new DOMSource(node);
        String xml = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(baos);
            transformer.transform(dom, result);
            // The bytes are decoded as UTF-8 to match the ENCODING output property set in
            // getTransformer.
            xml = new String(baos.toByteArray(), Charset.forName("UTF-8"));

            if (!xmlDeclaration) {
                // Removes only the first match of the pattern, and '.' does not cross line breaks,
                // so the match stays on the declaration's line.
                xml = xml.replaceFirst(XML_DECLARATION, "");
            }
        } catch (TransformerException e) {
            throw new SystemException(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        return xml;
    }

    /**
     * Unlike getXml, a TransformerException is passed on unwrapped.
     */
    public static void writeXml(Node node, String outPath) throws TransformerException {

        Transformer transformer = getTransformer();
        File outfile = new File(outPath);
        transformer.transform(new DOMSource(node), new StreamResult(outfile));
    }

    public static String getValueByTagNameWithoutCheckigNull(Element element, String tag) throws SystemException {
        String value = null;

        // getElementsByTagName searches all descendants, not only direct children, and only the
        // first match in document order is read.
        NodeList nodeList = element.getElementsByTagName(tag);
        if (nodeList.getLength() != 0) {
            Node node = nodeList.item(0);
            if (node != null) {
                try {
                    // A matched element with no child makes getFirstChild() return null, and the
                    // resulting exception is wrapped. For example, <a><b/></a> with tag "b" gives
                    // "b has error."; with no match at all, null is returned.
                    value = node.getFirstChild().getNodeValue();
                } catch (Exception e) {
                    throw new SystemException(tag + " has error.", e);
                }
            }
        }

        return value;
    }
    public static String getValueByTagName(Element element, String tag) throws SystemException {
        String value = null;

        NodeList nodeList = element.getElementsByTagName(tag);
        if (nodeList.getLength() != 0) {
            Node node = nodeList.item(0);
            if (node != null) {
                try {
                    value = node.getFirstChild().getNodeValue();
                } catch (Exception e) {
                    throw new SystemException(tag + " has error.", e);
                }
            }
        }

        // Raised both when the tag is absent and when the first child has no node value. For
        // example, <b><c>x</c></b> with tag "b" gives "b is null." because an element child has a
        // null value.
        if (value == null) {
            throw new SystemException(tag + " is null.");
        }

        return value;
    }

    public static List<String> getElementsOfListAsStringList(Element element, String tag) throws SystemException {
        List<String> value = new ArrayList<String>();

        NodeList nodeList = element.getElementsByTagName(tag);
        if (nodeList.getLength() != 0) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                // Every matching descendant adds one entry in document order, and no match gives
                // an empty list. A matched element with no child node ends in a
                // NullPointerException from getFirstChild(), which is not wrapped.
                value.add(nodeList.item(i).getFirstChild().getNodeValue());
            }
        }

        if (value == null) {
            throw new SystemException("collection is null.");
        }

        return value;
    }

    public static Element getFirstElementByTagName(Element element, String tag) throws SystemException {
        NodeList nodeList = element.getElementsByTagName(tag);

        if (nodeList.getLength() < 1) {
            throw new SystemException(tag + " is absent.");
        }

        // Returns the first descendant match in document order; the cast assumes element nodes,
        // which is what getElementsByTagName returns.
        return (Element) nodeList.item(0);
    }

    public static Element getRootElement(Document document, String tag) throws SystemException {
        NodeList rootNodeList = document.getElementsByTagName(tag);
        // Requires exactly one match anywhere in the document, so both zero matches and several
        // matches raise the same "is absent" exception.
        if (rootNodeList.getLength() != 1) {
            throw new SystemException(tag + " is absent.");
        }

        return (Element) rootNodeList.item(0);
    }

}
