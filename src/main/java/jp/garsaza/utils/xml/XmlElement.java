package jp.garsaza.utils.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An element of a document read by {@link SimpleXmlReader}.
 */
public class XmlElement {

	private final Element element;

	XmlElement(Element element) {
		this.element = element;
	}

	/**
	 * @return the child elements, in document order
	 */
	public List<XmlElement> getChildren() {
		List<XmlElement> children = new ArrayList<XmlElement>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			// Text, comment and other node kinds are skipped, so whitespace between tags adds no
			// children. An element without child elements gives an empty list.
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				children.add(new XmlElement((Element) n));
			}
		}
		return children;
	}
}
