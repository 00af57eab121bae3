package jp.garsaza.platform.widget.controllability.backend;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * A class to parse the two Nodes files output in the controllability folder
 * and allows to query result data.
 */
public class ControllabilityNodesResults {

  /**
   * The report is read from the same folder as the node list, so both files must come from one
   * analysis run.
   */
  private static final String ANALYSIS_NODES_FILE_NAME = "Analysis_report_nodes.txt";
  /**
   * The name of the file with the list of nodes
   */
  public static final String LIST_NODES_FILE_NAME = "List_Nodes.txt";

  /**
   * Analysis folder
   */
  private String controllabilityFolder = ControllabilityBackend.controllabilityFolder
      .getAbsolutePath() + System.getProperty("file.separator");
  /**
   * Map of node names and node classification
   */
  private Map<String, String> nodeMap;
  /**
   * Number of driver nodes
   */
  private int driverNodes;
  /**
   * Number of total nodes
   */
  private int totalNodes;
  /**
   * Number of critical nodes
   */
  private int noCritNodes;
  /**
   * Number of redundant nodes
   */
  private int noRedundantNodes;
  /**
   * Number of ordinary nodes
   */
  private int noOrdinaryNodes;
  /**
   * Fraction of driver nodes
   */
  private double driverNodesFraction;
  /**
   * Fraction of critical nodes
   */
  private double criticalNodesFraction;
  /**
   * Fraction of redundant nodes
   */
  private double redundantNodesFraction;
  /**
   * Fraction of ordinary nodes
   */
  private double ordNodesFraction;
  /**
   * Identifiers of various analysis elements
   */
  private static final String[] ANALYSIS_NAMES = { "Number of driver nodes",
      "Fraction of driver nodes", "Total number of nodes",
      "Number of critical nodes", "Number of redundant nodes",
      "Number of ordinary nodes", "Fraction of critical nodes",
      "Fraction of redundant nodes", "Fraction of ordinary nodes" };

  /**
   * Constructor to fill the different results and analysis
   * 
   * @throws FileNotFoundException
   * @throws IOException
   */
  public ControllabilityNodesResults() throws FileNotFoundException,
      IOException {
    // The node list is parsed before the report; either missing file makes construction fail with
    // the stream exception.
    parseNodesFiles();
    parseNodeAnalysis();
  }

  /**
   * Method to parse the nodes files and populate the map
   * 
   * @throws FileNotFoundException
   * @throws IOException
   */
  private void parseNodesFiles() throws FileNotFoundException, IOException {
    FileInputStream ioStream = new FileInputStream(controllabilityFolder
        + LIST_NODES_FILE_NAME);
    // Every line must hold at least two tab-separated fields, or the split below throws an index
    // exception.
    List<String> contents = IOUtils.readLines(ioStream);
    ioStream.close();
    nodeMap = new HashMap<String, String>();
    for (String line : contents) {
      // The line is trimmed before splitting, so leading or trailing tabs do not create empty name
      // or type fields.
      String[] split = line.trim().split("\t");
      if (nodeMap.size() == 0) {
        nodeMap.put(split[0].trim(), split[1].trim());
      } else {
        for (String previousKeys : nodeMap.keySet()) {
          if (previousKeys.equals(split[0])) {
          }
        }
        // A name seen again overwrites its earlier type, so the last line for a node wins.
        nodeMap.put(split[0].trim(), split[1].trim());
      }
    }
    System.out.println("ok");
  }

  /**
   * Method to parse the analysis report file and fill the analysis values
   * 
   * @throws FileNotFoundException
   * @throws IOException
   */
  private void parseNodeAnalysis() throws FileNotFoundException, IOException {
    FileInputStream fis = new FileInputStream(controllabilityFolder
        + ANALYSIS_NODES_FILE_NAME);
    List<String> contents = IOUtils.readLines(fis);
    fis.close();
    for (String line : contents) {
      // Only the first two tab-separated fields count; a line without a tab throws an index
      // exception.
      String[] split = line.split("\t");
      assignValueToAnalysisElement(split[0], split[1]);
    }
    
  }

  /**
   * Stores the value in the field matching the analysis header
   * 
   * @param header
   * @param value
   */
  private void assignValueToAnalysisElement(String header, String value) {
    // Headers must match the array text exactly, including case; unknown headers are ignored and
    // their fields keep the default 0.
    if (header.equals(ANALYSIS_NAMES[0])) {
      // A value that is not a plain integer throws NumberFormatException and aborts construction.
      driverNodes = Integer.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[1])) {
      driverNodesFraction = Double.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[2])) {
      totalNodes = Integer.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[3])) {
      noCritNodes = Integer.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[4])) {
      noRedundantNodes = Integer.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[5])) {
      noOrdinaryNodes = Integer.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[6])) {
      criticalNodesFraction = Double.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[7])) {
      redundantNodesFraction = Double.valueOf(value);
    }
    if (header.equals(ANALYSIS_NAMES[8])) {
      ordNodesFraction = Double.valueOf(value);
    }
  }

  /**
   * @return the driverNodes
   */
  public int getDriverNodes() {
    return driverNodes;
  }

  /**
   * @return the totalNodes
   */
  public int getTotalNodes() {
    return totalNodes;
  }

  /**
   * @return the noCritNodes
   */
  public int getNoCritNodes() {
    return noCritNodes;
  }

  /**
   * @return the noRedundantNodes
   */
  public int getNoRedundantNodes() {
    return noRedundantNodes;
  }

  /**
   * @return the noOrdinaryNodes
   */
  public int getNoOrdinaryNodes() {
    return noOrdinaryNodes;
  }

  /**
   * @return the driverNodesFraction
   */
  public double getDriverNodesFraction() {
    return driverNodesFraction;
  }

  /**
   * @return the criticalNodesFraction
   */
  public double getCriticalNodesFraction() {
    return criticalNodesFraction;
  }

  /**
   * @return the redundantNodesFraction
   */
  public double getRedundantNodesFraction() {
    return redundantNodesFraction;
  }

  /**
   * @return the ordNodesFraction
   */
  public double getOrdNodesFraction() {
    return ordNodesFraction;
  }

  /**
   * @return the nodeMap
   */
  public Map<String, String> getNodeMap() {
    // The map is returned directly, so changes by callers affect this object.
    return nodeMap;
  }
}
