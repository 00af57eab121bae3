package jp.garsaza.platform.widget.controllability.backend;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.transform.TransformerException;

import jp.garsaza.celldesigner.ComplexSpeciesAlias;
import jp.garsaza.celldesigner.ElementSpeciesAlias;
import jp.garsaza.celldesigner.MonoSpeciesShape;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.platform.widget.controllability.transform.PageBuilder;

import org.apache.commons.io.IOUtils;
import org.sbml.libsbml.Species;

/**
 * This is a class that achieves the control node analysis by executing the
 * required perl scripts.
 */

public class ControllabilityBackend {

	// CONSTANTS

	// support and scripts
	public static final String SUPPORT_FOLDER_NAME = "Processing";
	private static final String LINKS_SCRIPT_NAME = "HopcroftKarp_Links_20121205.pl";
	private static final String NODE_SCRIPT_NAME = "HopcroftKarp_Nodes_20121205.pl";
	private static final String FLATCONN_FILE = "flatconn.xsl";
	private static final String PERL_INSTALL_PATH_ELEMENT = "perl\\bin";

	// NXSLT

	private static final String NXSLT_FOLDER_NAME = "nxslt-2.2-bin";
	private static final String NXSLT_ZIP_NAME = "nxslt-2.2-bin.zip";

	// different colors that are used for the different types of nodes.
	// default values are set, these can be changed in the front end
	public static File controllabilityFolder;
	private ControllabilityNodesResults results;
	private File dataFile;
	private Color criticalColor;
	private Color redundantColor;
	private Color ordinaryColor;
	public static final Color DEFAULT_ORD_COLOR = Color.GREEN;
	public static final Color DEFAULT_CRIT_COLOR = Color.RED;
	public static final Color DEFAULT_REDUNT_COLOR = Color.ORANGE;
	private SBModel sbModelToWorkOn;
	private NodeType selected;
	private Map<String, Species> speciesMap;
	private Map<String, Color> originalColors;
	private Map<String, ComplexSpeciesAlias> complexesList;
	private Map<String, ElementSpeciesAlias> atomsList;

	/**
	 * Class constructor. Links the CeLLDesigner model to the back-end and copies
	 * all the required resources into a folder. Then it starts the copuation of
	 * nodes and links.
	 * 
	 * @param sbModel
	 *            the CeLLDesigner model to work on.
	 * @throws IOException
	 *             thrown when an IO problem occurs durint the creation of the
	 *             various files.
	 * @throws PerlNotInstalledException
	 *             thrown when it is detected that perl is not installed on the
	 *             current machine.
	 * @throws TransformerException
	 *             thrown during the transformation of the model
	 * @throws InterruptedException
	 */
	public ControllabilityBackend(SBModel sbModel) throws IOException,
			PerlNotInstalledException, TransformerException,
			InterruptedException {
		super();

		// initialize all values
		this.sbModelToWorkOn = sbModel;
		this.criticalColor = DEFAULT_CRIT_COLOR;
		this.ordinaryColor = DEFAULT_ORD_COLOR;
		this.redundantColor = DEFAULT_REDUNT_COLOR;
		this.selected = NodeType.ALL;

		// initiate only if model exists..
		if (this.sbModelToWorkOn != null) {
			// The support folder sits beside the jar or class directory this class was loaded
			// from, so every later file path depends on that location being writable.
			File currentFile = new File(URLDecoder.decode(getClass().getProtectionDomain()
					.getCodeSource().getLocation().getPath().replace("+", "%2B"), "UTF-8"));
			ControllabilityBackend.controllabilityFolder = new File(
					currentFile.getParent()
							+ System.getProperty("file.separator")
							+ SUPPORT_FOLDER_NAME);

			// create a file support folder for the processing and copy
			// resources and a nxslt zip file
			createSupportingDirectories();

			// create the Temp File of the model
			getTempFileOfModel();

			// Order matters: the SBML temp file must exist before the transform, the transform
			// must write data.txt before perl reads it, and results must exist before original
			// colors are gathered, because getOriginalColors only keeps species whose id appears
			// in the result node map.
			this.dataFile = this.transformModel();
			// Then execute PERL
			getNodeResults(dataFile);
			// Original colors are captured before paintNodes overwrites them; swapping these two
			// calls would record the analysis colors as the originals and make
			// revertColorsToOriginal a no-op.
			getOriginalColors();
			paintNodes();
		}
	}

	// CLEAR METHOD
	/**
	 * Clear method that sets to null all the fields of the back end.
	 */
	public void clear() {
		this.results = null;
		this.speciesMap = null;
		this.originalColors = null;
		this.complexesList = null;
		this.atomsList = null;
	}

	/**
	 * Transforms the model with the {@link PageBuilder}.
	 * 
	 * @return the data file in the support folder.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws TransformerException
	 * @throws InterruptedException
	 */
	private File transformModel() throws FileNotFoundException, IOException,
			TransformerException, InterruptedException {
		PageBuilder tran = new PageBuilder(
				ControllabilityBackend.controllabilityFolder
						.getAbsolutePath());
		tran.start();

		return new File(controllabilityFolder.getAbsolutePath()
				+ System.getProperty("file.separator") + "data.txt");
	}

	/**
	 * gets the nodes in the generated text file and the respective colors of
	 * these nodes from the CeLLDesigner model. Generates a map of the original
	 * colors, fills the complex and atoms lists and assigns and from the
	 * species Map.
	 */
	private void getOriginalColors() {
		this.originalColors = new HashMap<String, Color>();
		this.speciesMap = new HashMap<String, Species>();
		this.complexesList = new HashMap<String, ComplexSpeciesAlias>();
		this.atomsList = new HashMap<String, ElementSpeciesAlias>();
		Vector<ElementSpeciesAlias> atoms = sbModelToWorkOn.getGStructure()
				.getAtoms();
		Vector<ComplexSpeciesAlias> containers = sbModelToWorkOn
				.getGStructure().getContainableAtoms();
		for (int a = 0; a < containers.size(); a++) {
			ComplexSpeciesAlias alias = containers.get(a);
			Species sp = alias.getOriginalSpecies();
			System.out.println(sp.getId());
			// Only species present in the perl results are tracked, so speciesMap, originalColors
			// and the alias maps all share the same key set, a subset of the node map keys.
			if (results.getNodeMap().keySet().contains(sp.getId())) {
				this.speciesMap.put(sp.getId(), sp);
				this.originalColors
						.put(sp.getId(), ((MonoSpeciesShape) alias
								.getGFramedShape()).getColor());
				complexesList.put(sp.getId(), alias);
			}
		}
		System.out.println("/////////////////////////////////");
		// Element aliases are processed after complexes, so if an id appears in both, speciesMap
		// and originalColors keep the element alias values while the id stays in both alias maps.
		for (int a = 0; a < atoms.size(); a++) {
			ElementSpeciesAlias alias = atoms.get(a);
			Species sp = alias.getOriginalSpecies();
			System.out.println(sp.getId());
			if (results.getNodeMap().keySet().contains(sp.getId())) {
				this.speciesMap.put(sp.getId(), sp);
				this.originalColors
						.put(sp.getId(), ((MonoSpeciesShape) alias
								.getGFramedShape()).getColor());
				atomsList.put(sp.getId(), alias);
			}
		}
	}

	public void auditModel() {
		this.sbModelToWorkOn.getGStructure().callbyuserRepaint(
				sbModelToWorkOn.getGStructure().getBoundingBox().getBounds());
	}

	/**
	 * Generates a temporary SBML file of the currently loaded model in
	 * CeLLDesigner.
	 * 
	 * @return the reference to the Temporary SBML file.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private File getTempFileOfModel() throws FileNotFoundException, IOException {
		String model = this.sbModelToWorkOn.getSBMLDocument().toSBML();
		File toReturn;

		toReturn = new File(controllabilityFolder + System.getProperty("file.separator") + "tempSbml.xml");
		FileOutputStream foS = new FileOutputStream(toReturn);
		IOUtils.write(model, foS, "UTF-8");
		foS.flush();
		foS.close();
		return toReturn;
	}

	/**
	 * This method is used to create a refence to the folder where all temporary
	 * files and folders are stored.
	 * 
	 * @throws IOException
	 */
	private void createSupportingDirectories() throws IOException {
		// The folder is static and shared by all instances; a later construction reuses files
		// already there instead of copying fresh ones.
		if (!ControllabilityBackend.controllabilityFolder.exists()) {
			// create the folder
			ControllabilityBackend.controllabilityFolder.mkdirs();
		}

		File nodeScript = new File(
				ControllabilityBackend.controllabilityFolder
						.getAbsolutePath()
						+ System.getProperty("file.separator")
						+ NODE_SCRIPT_NAME);
		// Scripts are copied from the jar only when absent, so an edited or stale copy in the
		// support folder is kept and used.
		if (!nodeScript.exists()) {
			this.copyFileFromJar(ControllabilityBackend.controllabilityFolder
					.getAbsolutePath() + System.getProperty("file.separator"),
					"/Scripts/", NODE_SCRIPT_NAME);
		}

		File flaconn = new File(
				ControllabilityBackend.controllabilityFolder
						.getAbsolutePath()
						+ System.getProperty("file.separator") + FLATCONN_FILE);
		if (!flaconn.exists()) {
			this.copyFileFromJar(ControllabilityBackend.controllabilityFolder
					.getAbsolutePath() + System.getProperty("file.separator"),
					"/Scripts/", FLATCONN_FILE);
		}

		// check for the nxslt files
		File nxsltFolder = new File(
				ControllabilityBackend.controllabilityFolder
						.getAbsolutePath()
						+ System.getProperty("file.separator")
						+ NXSLT_FOLDER_NAME);
		// Presence of the unpacked nxslt folder, not the zip, decides whether to copy and unpack;
		// the zip is left in place after extraction.
		if (!nxsltFolder.exists()) {
			this.copyFileFromJar(ControllabilityBackend.controllabilityFolder
					.getAbsolutePath() + System.getProperty("file.separator"),
					"/support/", NXSLT_ZIP_NAME);
			this.unzip(new File(
					ControllabilityBackend.controllabilityFolder
							.getAbsolutePath()
							+ System.getProperty("file.separator")
							+ NXSLT_ZIP_NAME), true);

		}
	}

	/**
	 * This method is used to unzip a zip file.
	 * 
	 * @param zipped
	 *            the zipped file.
	 * @param force
	 *            the boolean to see if a forced unzip action should be executed.
	 * @throws IOException
	 */
	private void unzip(File zipped, boolean force) throws IOException {
		File folder = zipped.getParentFile();
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new FileInputStream(zipped));
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (!entry.isDirectory()) {
					File dst = new File(folder, entry.getName());
					// With force true every entry is rewritten; with force false only missing
					// files are written.
					if (force || !force && !dst.exists()) {
						FileService.write(in, dst);
						FileService.setProperties(dst, entry);
					}
					File installedDir = folder;
					if (!installedDir.exists()) {
						installedDir.mkdirs();
					}
				}
				// Entries are unpacked relative to the zip's own folder, so the zip's internal
				// paths decide the final layout.
				in.closeEntry();
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Method used to copy a file from the Jar into the filesystem.
	 * 
	 * @param targetFolder
	 *            the folder to copy the file into.
	 * @param sourceFolder
	 * @param fileName
	 *            the name of the file to copy.
	 * @throws IOException
	 * 
	 */
	private void copyFileFromJar(String targetFolder, String sourceFolder,
			String fileName) throws IOException {
		InputStream fileStream = ControllabilityBackend.class
				.getResourceAsStream(sourceFolder + fileName);
		OutputStream out = new FileOutputStream(new File(targetFolder
				+ fileName));
		int read = 0;
		byte[] bytes = new byte[1024];

		// Copies in 1024 byte chunks until the resource stream reports end of stream.
		while ((read = fileStream.read(bytes)) != -1) {
			out.write(bytes, 0, read);
		}
		fileStream.close();
		out.flush();
		out.close();
	}

	/**
	 * When the text file is generated this method invokes the perl scripts and
	 * generates an instance of the
	 * {@link ControllabilityNodesResults ControllabilityNodesResults} class
	 * that contains all the result information and links
	 * 
	 * @param filename
	 *            the name of the file to execute the perl scripts on.
	 * @throws IOException
	 * @throws PerlNotInstalledException
	 */
	public void getNodeResults(File filename) throws IOException,
			PerlNotInstalledException {
		boolean runSuccessful = runFile(filename);

		if (runSuccessful) {
			// results stays null when perl did not report success, and later painting or table
			// building then hits null.
			this.results = new ControllabilityNodesResults();
		} else {
			results = null;
		}
	}

	/**
	 * This Methods is used to identify the Windows installation path of perl.
	 * 
	 * @return the string representing the path for Perl, null otherwise.
	 */
	public String getWindowsInstalledPerlPath() {
		String pathString = System.getenv("PATH");
		// The PATH is split on semicolons, the Windows separator, and the first entry containing
		// the perl bin element wins; a PATH with no such entry returns null.
		String[] values = pathString.split(";");
		for (String path : values) {
			if (path.contains(PERL_INSTALL_PATH_ELEMENT)) {
				return path;
			}
		}
		return null;
	}

	/**
	 * This method runs the generated text file using the required perl scripts.
	 * 
	 * @param filename
	 *            the name of text directory to run the scripts on.
	 * @return true if the results of the execution of the perl scripts were
	 *         successful, false otherwise.
	 * @throws IOException
	 *             if a problem occurs during the IO operations.
	 * @throws PerlNotInstalledException
	 *             if the perl software is not currently installed on the
	 *             computer.
	 */
	private boolean runFile(File filename) throws IOException,
			PerlNotInstalledException {
		String osType = System.getProperty("os.name");
		boolean wasSuccessful = false;

		// Any os name containing "win" takes this branch, which runs perl through cmd with only
		// the file name, relying on the working directory being the file's parent folder.
		if (osType.toLowerCase().contains("win")) {
			List<String> commandList = new ArrayList<String>();
			commandList.add("cmd");
			commandList.add("/c");
			commandList.add("perl");
			commandList.add(NODE_SCRIPT_NAME);
			commandList.add(filename.getName());
			System.out.println("LAUNCHING PERL in : "
					+ filename.getParentFile().getAbsolutePath());
			for (String comandLine : commandList) {
				System.out.print(comandLine + " ");
			}
			System.out.println("");

			ProcessBuilder processBuilder = new ProcessBuilder(commandList);

			processBuilder.directory(filename.getParentFile());

			Process p = processBuilder.start();
			int processResult;
			try {
				// The process is awaited before its output is read; a script that writes more than
				// the pipe buffer can block here because nothing drains stdout yet.
				processResult = p.waitFor();
				System.out.println("process Result " + processResult);
			} catch (InterruptedException e) {
				return false;
			}
			BufferedReader input = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String line = null;
			while ((line = input.readLine()) != null) {
				// On Windows the first line equal to "successful" or containing "error" decides
				// the result; a line matching neither leaves the result false.
				if (line.toLowerCase().equals("successful")) {
					wasSuccessful = true;
					break;
				} else if (line.toLowerCase().contains("error")) {
					wasSuccessful = false;
					break;
				}
			}

			input.close();
			return wasSuccessful;

		} else {
			// This branch passes the absolute data path and runs in the shared support folder, and
			// does not wait for exit.
			String[] command = { "perl", NODE_SCRIPT_NAME,
					filename.getAbsolutePath() };
			Process p = Runtime.getRuntime().exec(command, null,
					ControllabilityBackend.controllabilityFolder);
			BufferedReader input = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String line = null;
			// Unlike the Windows branch this keeps reading, so the last matching line decides: a
			// later "error" line overrides an earlier "successful".
			while ((line = input.readLine()) != null) {
				if (line.toLowerCase().equals("successful")) {
					wasSuccessful = true;
				} else if (line.toLowerCase().contains("error")) {
					wasSuccessful = false;
				}
			}

			input.close();
			return wasSuccessful;

		}
	}

	// GETTERS AND SETTERS

	public Color getCriticalColor() {
		return criticalColor;
	}

	public void setCriticalColor(Color criticalColor) {
		this.criticalColor = criticalColor;
	}

	public Color getRedundantColor() {
		return redundantColor;
	}

	public void setRedundantColor(Color redundantColor) {
		this.redundantColor = redundantColor;
	}

	public Color getOrdinaryColor() {
		return ordinaryColor;
	}

	public void setOrdinaryColor(Color ordinaryColor) {
		this.ordinaryColor = ordinaryColor;
	}

	public ControllabilityNodesResults getResults() {
		return results;
	}

	/**
	 * This method generates and returns the matrix used to populate the GUI
	 * table. Depending on the parameter provided this method returns the
	 * desired type of nodes.
	 * 
	 * @param type
	 *            the type of the node to return.
	 * @return a matrix containing the data that should be presented in the
	 *         table.
	 */
	public String[][] getTableData(NodeType type) {
		// Without a model, a single blank row of three empty strings is returned so the table
		// still has one row to show.
		if (!modelAssigned()) {
			String[][] data = new String[1][3];
			data[0][0] = "";
			data[0][1] = "";
			data[0][2] = "";
			return data;
		}
		List<String> allNodes = new ArrayList<String>(results.getNodeMap()
				.keySet());
		String[][] data = null;
		int counter = 0;
		switch (type) {
		case ORDINARY:
			counter = 0;
			// The array is sized from the reported count of the type; if the node map holds more
			// entries of that code than the count, writing the next row overflows.
			data = new String[results.getNoOrdinaryNodes()][3];
			for (int a = 0; a < allNodes.size(); a++) {
				// Node map values are the single letter codes "O", "R" and "C"; these checks are
				// case sensitive while painting compares in lower case.
				if (results.getNodeMap().get(allNodes.get(a)).equals("O")
						&& this.speciesMap.get(allNodes.get(a)) != null) {
					data[counter][0] = this.speciesMap.get(allNodes.get(a))
							.getName();
					data[counter][1] = allNodes.get(a);
					data[counter][2] = "Ordinary";
					counter++;
				}
			}
			break;
		case REDUNDANT:
			counter = 0;
			data = new String[results.getNoRedundantNodes()][3];
			for (int a = 0; a < allNodes.size(); a++) {
				if (results.getNodeMap().get(allNodes.get(a)).equals("R")
						&& this.speciesMap.get(allNodes.get(a)) != null) {
					data[counter][0] = this.speciesMap.get(allNodes.get(a))
							.getName();
					data[counter][1] = allNodes.get(a);
					data[counter][2] = "Redundant";
					counter++;
				}
			}
			break;
		case CRITICAL:
			counter = 0;
			data = new String[results.getNoCritNodes()][3];
			for (int a = 0; a < allNodes.size(); a++) {
				if (results.getNodeMap().get(allNodes.get(a)).equals("C")
						&& this.speciesMap.get(allNodes.get(a)) != null) {
					data[counter][0] = this.speciesMap.get(allNodes.get(a))
							.getName();
					data[counter][1] = allNodes.get(a);
					data[counter][2] = "Critical";
					counter++;
				}
			}
			break;
		default:
			// Rows are indexed by position in the full node list, so skipped ids leave null rows
			// that the filter below removes.
			data = new String[allNodes.size()][3];
			for (int a = 0; a < allNodes.size(); a++) {
				System.out.println(allNodes.get(a));
				if (allNodes.get(a) != null
						&& this.speciesMap.get(allNodes.get(a)) != null) {
					data[a][0] = this.speciesMap.get(allNodes.get(a)).getName();
					data[a][1] = allNodes.get(a);
					data[a][2] = results.getNodeMap().get(allNodes.get(a));
				}
			}
			break;
		}

		List<String[]> notNullIndexes = new ArrayList<String[]>();
		for (int a = 0; a < data.length; a++) {
			// A row is kept if either the name or the id cell is set; preallocated rows never
			// filled stay null and are dropped here.
			if (data[a][0] != null || data[a][1] != null) {
				notNullIndexes.add(data[a]);
			}
		}
		String[][] toReturn = new String[notNullIndexes.size()][3];
		for (int a = 0; a < notNullIndexes.size(); a++) {
			toReturn[a] = notNullIndexes.get(a);
		}
		return toReturn;
	}

	/**
	 * This is the main paint method of the class. This method changes the color
	 * of the nodes depending on the selection made in the GUI. It checks the
	 * current selection and calls the proper method to paint the node.
	 * 
	 */
	public void paintNodes() {
		try{
        // ALL paints every node in its type color, while a single type paints that type and resets
        // the other two types to their original colors.
        if (this.selected == NodeType.ALL) {
			this.paintNodes(this.selected, false);
		}
		if (this.selected == NodeType.CRITICAL) {
			this.paintOneType(this.selected, true);
		}
		if (this.selected == NodeType.ORDINARY) {
			this.paintOneType(this.selected, true);
		}
		if (this.selected == NodeType.REDUNDANT) {
			this.paintOneType(this.selected, true);
		}
		}catch(NullPointerException exc){
			clear();
		}
	}

	/**
	 * This method paints the nodes depending on the parameters. This method
	 * checks the atomic nodes and complex nodes and paints the respective
	 * elements
	 * 
	 * @param type
	 *            the type of node selected.
	 * @param reset
	 *            the flag used to decide if the color should be reset to its
	 *            original color.
	 */
	public void paintNodes(NodeType type, boolean reset) {
		for (String id : results.getNodeMap().keySet()) {
			if (complexesList.containsKey(id)) {
				// Every complex alias sharing the tracked alias's id is painted, not only the one
				// recorded in complexesList.
				Vector<ComplexSpeciesAlias> all = sbModelToWorkOn
						.getGStructure().getSameIDComplex(
								complexesList.get(id));
				for (ComplexSpeciesAlias alias : all) {
					// With reset true the stored original color is applied; otherwise the color
					// for the node's letter code, which is null for an unknown code.
					if (type == NodeType.ALL) {
						if (reset) {
							alias.getSpeciesSymbol().getPaintScheme()
									.setColor(originalColors.get(id));
						} else {
							alias.getSpeciesSymbol()
									.getPaintScheme()
									.setColor(
											this.getTypeColor(results
													.getNodeMap().get(id)));
						}

					}
					else if (type == NodeType.ORDINARY) {
						if (results.getNodeMap().get(id).toLowerCase()
								.equals("o")) {
							if (reset) {
								alias.getSpeciesSymbol().getPaintScheme()
										.setColor(originalColors.get(id));
							} else {
								alias.getSpeciesSymbol()
										.getPaintScheme()
										.setColor(
												this.getTypeColor(results
														.getNodeMap().get(id)));
							}

						}
					}
					else if (type == NodeType.CRITICAL) {
						if (results.getNodeMap().get(id).toLowerCase()
								.equals("c")) {
							if (reset) {
								alias.getSpeciesSymbol().getPaintScheme()
										.setColor(originalColors.get(id));
							} else {
								alias.getSpeciesSymbol()
										.getPaintScheme()
										.setColor(
												this.getTypeColor(results
														.getNodeMap().get(id)));
							}

						}
					}
					else if (type == NodeType.REDUNDANT) {
						if (results.getNodeMap().get(id).toLowerCase()
								.equals("r")) {
							if (reset) {
								alias.getSpeciesSymbol().getPaintScheme()
										.setColor(originalColors.get(id));
							} else {
								alias.getSpeciesSymbol()
										.getPaintScheme()
										.setColor(
												this.getTypeColor(results
														.getNodeMap().get(id)));
							}

						}
					}
				}

			}
			if (atomsList.containsKey(id)) {
				Vector<ElementSpeciesAlias> all = sbModelToWorkOn
						.getGStructure().getSameIDElementSpeciesAliases(
								atomsList.get(id));
				for (ElementSpeciesAlias alias : all) {
					if (type == NodeType.ALL) {
						if (reset) {
							alias.getSpeciesSymbol().getPaintScheme()
									.setColor(originalColors.get(id));
						} else {
							alias.getSpeciesSymbol()
									.getPaintScheme()
									.setColor(
											this.getTypeColor(results
													.getNodeMap().get(id)));
						}
					}
					else if (type == NodeType.ORDINARY) {
						if (results.getNodeMap().get(id).toLowerCase()
								.equals("o")) {
							if (reset) {
								alias.getSpeciesSymbol().getPaintScheme()
										.setColor(originalColors.get(id));
							} else {
								alias.getSpeciesSymbol()
										.getPaintScheme()
										.setColor(
												this.getTypeColor(results
														.getNodeMap().get(id)));
							}

						}
					}
					else if (type == NodeType.CRITICAL) {
						if (results.getNodeMap().get(id).toLowerCase()
								.equals("c")) {
							if (reset) {
								alias.getSpeciesSymbol().getPaintScheme()
										.setColor(originalColors.get(id));
							} else {
								alias.getSpeciesSymbol()
										.getPaintScheme()
										.setColor(
												this.getTypeColor(results
														.getNodeMap().get(id)));
							}

						}
					}
					else if (type == NodeType.REDUNDANT) {
						if (results.getNodeMap().get(id).toLowerCase()
								.equals("r")) {
							if (reset) {
								alias.getSpeciesSymbol().getPaintScheme()
										.setColor(originalColors.get(id));
							} else {
								alias.getSpeciesSymbol()
										.getPaintScheme()
										.setColor(
												this.getTypeColor(results
														.getNodeMap().get(id)));
							}

						}
					}
				}

			}
		}
		// A single repaint of the whole model bounds follows all color changes.
		this.sbModelToWorkOn.getGStructure().callbyuserRepaint(
				sbModelToWorkOn.getGStructure().getBoundingBox().getBounds());
	}

	/**
	 * With resetRest, the chosen type is painted first, then the other two types are restored to
	 * their original colors.
	 */
	public void paintOneType(NodeType type, boolean resetRest) {
		switch (type) {
		case ORDINARY:
			this.paintNodes(NodeType.ORDINARY, false);
			if (resetRest) {
				this.paintNodes(NodeType.CRITICAL, true);
				this.paintNodes(NodeType.REDUNDANT, true);
			}
			break;
		case REDUNDANT:
			this.paintNodes(NodeType.REDUNDANT, false);
			if (resetRest) {
				this.paintNodes(NodeType.ORDINARY, true);
				this.paintNodes(NodeType.CRITICAL, true);
			}
			break;
		case CRITICAL:
			this.paintNodes(NodeType.CRITICAL, false);
			if (resetRest) {
				this.paintNodes(NodeType.ORDINARY, true);
				this.paintNodes(NodeType.REDUNDANT, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This method is used to revert the model to its original colors. It
	 * controls and sets the original colors of the atomic and complex nodes
	 * with the already existing information from CellDesigner.
	 */
	public void revertColorsToOriginal() {
		// After resetting all aliases sharing each id, the recorded alias itself is set again and
		// the model repainted.
		this.paintNodes(NodeType.ALL, true);
		for (String id : results.getNodeMap().keySet()) {
		
			Color originalColor = originalColors.get(id);
			// check type
			if (complexesList.containsKey(id)) {
				ComplexSpeciesAlias alias = complexesList.get(id);
				alias.getSpeciesSymbol().getPaintScheme()
						.setColor(originalColor);
			} else if (atomsList.containsKey(id)) {
				ElementSpeciesAlias alias = atomsList.get(id);
				alias.getSpeciesSymbol().getPaintScheme()
						.setColor(originalColor);
			}
		}
		this.sbModelToWorkOn.getGStructure().callbyuserRepaint(
				sbModelToWorkOn.getGStructure().getBoundingBox().getBounds());
	}

	/**
	 * This method returns the color of the nodes depending on the type read.
	 * 
	 * @param typeValue
	 *            the type value. If this value is not equal to either of the
	 *            intended ones it returns null.
	 * @return the corresponding color for the type.
	 */
	private Color getTypeColor(String typeValue) {
		// Codes compare case insensitively, so "O" and "o" both map to the ordinary color.
		if (typeValue.toLowerCase().equals("o")) {
			return this.ordinaryColor;
		} else if (typeValue.toLowerCase().equals("c")) {
			return this.criticalColor;
		} else if (typeValue.toLowerCase().equals("r")) {
			return this.redundantColor;
		}
		return null;
	}

	/**
	 * Sets the current type of node to paint
	 * 
	 * @param newSelectedNodeType
	 *            the type of node to paint
	 */
	public void setSelected(NodeType newSelectedNodeType) {
		this.selected = newSelectedNodeType;
	}

	public boolean modelAssigned() {
		if (this.sbModelToWorkOn != null) {
			return true;
		}
		return false;
	}

	public String getModelName() {
		if (this.sbModelToWorkOn != null) {
			return this.sbModelToWorkOn.getModelName();
		}
		return "No Model.";
	}

	/**
	 * This method writes all of the data of the currently processed model in
	 * the source file.
	 * 
	 * @param targetFile
	 *            the file to write the data into.
	 * @throws IOException
	 */
	public void exportDataAsFiles(File targetFile) throws IOException {
		StringBuilder strBuilder = new StringBuilder();
		// One tab separated line per tracked species: id, name, node code; written with the
		// platform default encoding.
		for (String id : this.speciesMap.keySet()) {
			strBuilder.append(id + "\t");
			strBuilder.append(this.speciesMap.get(id).getName() + "\t");
			strBuilder.append(results.getNodeMap().get(id) + "\n");
		}
		FileOutputStream outputFileStream = new FileOutputStream(targetFile);
		IOUtils.write(strBuilder.toString(), outputFileStream);
		outputFileStream.close();
	}
}
