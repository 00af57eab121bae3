/*
 * Parses gadget configuration XML into vertices and connects them into a directed graph by file
 * type. Each Vertex holds a gadget's UUID, name, icon path, provider, description and its input
 * and output types, each a lower-case "format.extension" string, with "*.*" as the wildcard. weave
 * tries every ordered pair of distinct vertices and adds an Edge where the source's outputs meet
 * the target's inputs, through a shared type or a wildcard on one side. The no-argument read
 * builds this app's own vertex. The collection read builds one vertex per file, logging and
 * skipping files that fail with a runtime exception, while I/O and parse errors abort it.
 */
package jp.garsaza.garuda.flow;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NodeSpider {

  public static class Vertex {

    private final String id;
    private final String name;
    private final File icon;
    private final String provider;
    private final String description;
    private final HashSet<String> inbounds, outbounds;

    /**
     * Split on '.', this gives "*" as both the format part and the extension part that typeFor
     * compares against.
     */
    public static final String ANYTHING = "*.*";

    /**
     * wd is the directory holding the config file, and the icon path is resolved relative to it.
     */
    public Vertex(Element gadget, File wd) {
      id = textFor(gadget, "UUID");
      name = textFor(gadget, "Name");
      String head = headFor(gadget, "IconPaths");
      icon = new File(wd, head != null ? head : "");
      provider = textFor(gadget, "Provider");
      description = textFor(gadget, "Description");
      inbounds = boundsFor(gadget, "InputFileFormat");
      outbounds = boundsFor(gadget, "OutputFileFormat");
    }

    /**
     * Searches all descendants and takes the first match; if the tag is missing, item(0) is null
     * and a NullPointerException follows, which the collection read logs and skips.
     */
    private static String textFor(Element el, String tag) {
      return el.getElementsByTagName(tag)
          .item(0)
          .getTextContent();
    }

    /**
     * '*' matches any element, so this gives the text of the first element inside the first
     * container, such as the first path under IconPaths.
     */
    private static String headFor(Element el, String tag) {
      NodeList containers = el.getElementsByTagName(tag);
      if (containers.getLength() > 0) {
        Element container = (Element) containers.item(0);
        return textFor(container, "*");
      }
      return null;
    }

    /**
     * Error messages name the gadget by the Name under the document's root element.
     */
    private static String nameFor(Element el) {
      Element root = el.getOwnerDocument()
          .getDocumentElement();
      return textFor(root, "Name");
    }

    private static String typeFor(Element el) {
      String format = textFor(el, "FileFormat");
      String suffix = textFor(el, "FileExtension");
      // The format and extension must be both wildcards or neither: Image.PNG passes and becomes
      // image.png, and *.* passes, but Image.* or *.png throws.
      if (format.equals(ANYTHING.split("\\.")[0]) != suffix.equals(ANYTHING.split("\\.")[1])) {
        throw new IllegalTypeException(String.format("Invalid qualified type '%s.%s' in %s!", format, suffix, nameFor(el)));
      }
      return new StringBuilder().append(format)
          .append('.')
          .append(suffix)
          .toString()
          .toLowerCase(Locale.ENGLISH);
    }

    private static HashSet<String> boundsFor(Element el, String tag) {
      HashSet<String> types = new HashSet<String>();
      // Only types under the first LoadableKeys element count; without one, the gadget has no
      // types in either direction.
      Element keys = (Element) el.getElementsByTagName("LoadableKeys")
          .item(0);
      if (keys == null) {
        return types;
      }

      NodeList containers = keys.getElementsByTagName(tag);
      for (int p = 0; p < containers.getLength(); p++) {
        Element container = (Element) containers.item(p);
        types.add(typeFor(container));
      }

      // A wildcard must stand alone: {*.*} is accepted, {*.*, text.txt} throws.
      if (types.contains(ANYTHING) && types.size() > 1) {
        throw new IllegalTypeException(String.format("Redundant wildcard type in the %s of %s!", tag, nameFor(el)));
      }
      return types;
    }

    public String getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public URI getIcon() {
      return icon.toURI();
    }

    public String getProvider() {
      return provider;
    }

    public String getDescription() {
      return description;
    }

    /**
     * Returns the set itself, not a copy; Edge copies it before changing anything.
     */
    public HashSet<String> getInbounds() {
      return inbounds;
    }

    public HashSet<String> getOutbounds() {
      return outbounds;
    }

    /**
     * True when this vertex accepts any type and src produces at least one type; inbounds {*.*}
     * with src outputs {csv.csv} gives true, but empty src outputs give false.
     */
    public boolean isLenientWith(Vertex src) {
      if (inbounds.contains(ANYTHING) && !src.getOutbounds()
          .isEmpty()) {
        return true;
      }
      return false;
    }

    /**
     * Mirrors isLenientWith: true when this vertex outputs the wildcard and dst accepts at least
     * one type.
     */
    public boolean isIndifferentTo(Vertex dst) {
      if (!dst.getInbounds()
          .isEmpty() && outbounds.contains(ANYTHING)) {
        return true;
      }
      return false;
    }

    /**
     * Counts distinct types across both directions: inputs {a.x, b.y} and outputs {b.y} give 2.
     */
    public int getVariety() {
      HashSet<String> union = new HashSet<String>(inbounds);
      union.addAll(outbounds);
      return union.size();
    }

    /**
     * Gives "in", "out", "inout" or an empty string, depending on which type sets are non-empty.
     */
    public String getFlow() {
      return new StringBuilder().append(!inbounds.isEmpty() ? "in" : "")
          .append(!outbounds.isEmpty() ? "out" : "")
          .toString();
    }

  }

  public static class Edge {

    private final Vertex from, to;
    private final HashSet<String> types;

    /**
     * A wildcard target takes all the source's outputs; failing that, a wildcard source takes all
     * the target's inputs; otherwise the intersection is used, so outputs {csv.csv, txt.txt} and
     * inputs {csv.csv} give {csv.csv}. Because matches checks the same cases, pairs that weave
     * passes never reach the disjoint branch.
     */
    public Edge(Vertex from, Vertex to) {
      this.from = from;
      this.to = to;

      HashSet<String> inflow = to.getInbounds();
      HashSet<String> outflow = from.getOutbounds();

      if (to.isLenientWith(from)) {
        this.types = new HashSet<String>(outflow);
      }
      else if (from.isIndifferentTo(to)) {
        this.types = new HashSet<String>(inflow);
      }
      else if (Collections.disjoint(inflow, outflow)) {
        throw new IllegalTypeException(String.format("Empty flow types on (%s)<-(%s)!", to.getName(), from.getName()));
      }
      else {
        this.types = new HashSet<String>(inflow);
        this.types.retainAll(outflow);
      }
    }

    public String getSource() {
      return from.getId();
    }

    public String getTarget() {
      return to.getId();
    }

    public HashSet<String> getTypes() {
      return types;
    }

    public static boolean matches(Vertex from, Vertex to) {
      HashSet<String> inflow = to.getInbounds();
      HashSet<String> outflow = from.getOutbounds();
      if (!Collections.disjoint(inflow, outflow)) {
        return true;
      }
      if (to.isLenientWith(from)) {
        return true;
      }
      if (from.isIndifferentTo(to)) {
        return true;
      }
      return false;
    }

  }

  private final static Logger log = Logger.getLogger(NodeSpider.class);

  private static DocumentBuilder createParser() throws ParserConfigurationException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Gadget configurations come from other gadgets; do not resolve external entities
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return factory.newDocumentBuilder();
  }

  private static Element read(DocumentBuilder parser, File f) throws IOException, SAXException {
    return parser.parse(f)
        .getDocumentElement();
  }

  /**
   * Creates a fresh parser for this one file, whereas the collection read reuses one parser across
   * files.
   */
  private static Vertex read(File f) throws IOException, ParserConfigurationException, SAXException {
    return new Vertex(read(createParser(), f), f.getParentFile());
  }

  public static Vertex read() {
    String message = "Failed to build a Vertex for this app!";
    try {
      // In a bundle the working directory is X.app/Contents/Java, so three levels up is the folder
      // holding the .app; otherwise a null parent resolves against the working directory.
      String parent = Application.isBundled() ? "../../.." : null;
      Vertex v = read(new File(parent, "gadget_config.xml"));
      return v;
    }
    catch (IOException e) {
      log.error(message, e);
      // Wrapped as unchecked because this method initializes the static field
      // Application.metainfo.
      throw new RuntimeException(e);
    }
    catch (ParserConfigurationException e) {
      log.error(message, e);
      throw new RuntimeException(e);
    }
    catch (SAXException e) {
      log.error(message, e);
      throw new RuntimeException(e);
    }
  }

  public static HashSet<Vertex> read(Collection<File> confs) throws IOException, ParserConfigurationException, SAXException {
    HashSet<Vertex> vertices = new HashSet<Vertex>();

    DocumentBuilder parser = createParser();
    for (File f : confs) {
      try {
        vertices.add(new Vertex(read(parser, f), f.getParentFile()));
      }
      catch (RuntimeException e) {
        log.error(new StringBuilder().append("Failed to build a Vertex for ")
            .append(f)
            .append('!')
            .toString(), e);
      }
    }
    return vertices;
  }

  /**
   * Checks n·(n−1) ordered pairs, so both A→B and B→A can appear; Edge keeps Object equality, so
   * each accepted pair adds its own edge.
   */
  public static HashSet<Edge> weave(Set<Vertex> vertices) {
    HashSet<Edge> edges = new HashSet<Edge>();
    for (Vertex dst : vertices) {
      for (Vertex src : vertices) {
        if (src != dst && Edge.matches(src, dst)) {
          edges.add(new Edge(src, dst));
        }
      }
    }
    return edges;
  }

}
