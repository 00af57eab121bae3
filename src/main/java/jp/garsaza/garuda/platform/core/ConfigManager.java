/*
 * Keeps the Core's registry of installed gadgets as two maps keyed by UUID, one for parsed configs
 * and one for config paths as written to gadgets.conf, plus a concurrent set of UUIDs marked
 * running. initialize must run first: it makes the folders, rereads gadgets.conf, then installs
 * each waiting zip. An install is extracted, parsed, added to both maps and written back to
 * gadgets.conf before its zip is deleted. Every public method that returns a collection builds a
 * new one rather than exposing the maps. The maps are guarded by this singleton's monitor, while
 * the running set is concurrent and needs no lock.
 */
package jp.garsaza.garuda.platform.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.transform.TransformerException;

import jp.garsaza.garuda.platform.UI.ConfigXMLReader;
import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.GadgetDetails;
import jp.garsaza.garuda.platform.commons.exception.DataNotInOutboundListException;
import jp.garsaza.garuda.platform.commons.exception.GadgetNotRegisteredException;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.util.NoConfigFileInZipException;
import jp.garsaza.garuda.platform.commons.util.XmlUtil;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The registry of installed gadgets, kept in the Core's installation folder:
 * <ul>
 * <li>gadgets.conf: one line per gadget, "&lt;UUID&gt;=&lt;path of its gadget_config.xml&gt;"
 * (a relative path is taken from the installation folder);</li>
 * <li>gadgets/&lt;UUID&gt;/: each gadget's files and gadget_config.xml;</li>
 * <li>to_install/: gadget zips (&lt;UUID&gt;/gadget_config.xml inside) waiting for the next
 * start.</li>
 * </ul>
 */
public class ConfigManager {

	private static final Logger LOG = Logger.getLogger(ConfigManager.class);
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final String GADGETS_CONF = "gadgets.conf";
	private static final String GADGETS_DIR = "gadgets";
	private static final String TO_INSTALL_DIR = "to_install";
	private static final String GADGET_CONF_FILE = "gadget_config.xml";

	private static final ConfigManager instance_ = new ConfigManager();

	/**
	 * Parsed configs by UUID. After a reload the order is sorted by UUID; later installs append
	 * new keys, and replacing an existing key keeps its place. reloadGadgetsConf replaces the
	 * whole map.
	 */
	private Map<String, GadgetConfig> configs_ = new LinkedHashMap<String, GadgetConfig>();
	/**
	 * Config path per UUID exactly as stored in gadgets.conf, with relative paths left unresolved.
	 * This map, not configs_, is what writeGadgetsConf writes out and what getGadgetDetailsList
	 * reports.
	 */
	private Map<String, String> paths_ = new LinkedHashMap<String, String>();
	/**
	 * UUIDs marked running. Cleared on initialize and on removal, but not tied to the maps, so a
	 * UUID can be marked running without being registered.
	 */
	private final Set<String> running_ = ConcurrentHashMap.newKeySet();

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance_;
	}

	/**
	 * Makes the gadgets/ and to_install/ folders, installs the zips waiting in to_install/ and
	 * reads the registry.
	 */
	public synchronized void initialize() throws SystemException, IOException {
		// mkdirs returns false without error when the folder already exists, so repeated starts
		// are harmless.
		resolve(new File(GADGETS_DIR)).mkdirs();
		File toInstall = resolve(new File(TO_INSTALL_DIR));
		toInstall.mkdirs();
		// Running flags from an earlier initialize do not survive; callers must mark gadgets
		// running again.
		running_.clear();
		// The registry is read before the zips are installed. An installed zip therefore overrides
		// the entry gadgets.conf held for the same UUID, and the rewritten file keeps both old and
		// new gadgets.
		reloadGadgetsConf();
		File[] zips = toInstall.listFiles((dir, name) -> name.toLowerCase().endsWith(".zip"));
		// listFiles returns null when the folder cannot be listed, which is treated as no zips.
		// Zips are installed in the order listFiles returns, unsorted.
		for (File zip : zips == null ? new File[0] : zips) {
			try {
				install(zip);
			} catch (NoConfigFileInZipException e) {
				LOG.error(zip + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Reads gadgets.conf and each gadget's gadget_config.xml again. A gadget whose config cannot
	 * be read is left out.
	 */
	public synchronized void reloadGadgetsConf() throws SystemException {
		Properties conf = new Properties();
		File file = resolve(new File(GADGETS_CONF));
		// A missing gadgets.conf means an empty registry. An unreadable one throws before the maps
		// are touched, so the old registry stays in place.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				conf.load(in);
			} catch (IOException e) {
				throw new SystemException("Could not read " + file, e);
			}
		}
		Map<String, GadgetConfig> configs = new LinkedHashMap<String, GadgetConfig>();
		Map<String, String> paths = new LinkedHashMap<String, String>();
		// Iterating a sorted copy of the keys makes the registry alphabetical by UUID, whatever
		// the line order in the file. A UUID listed twice keeps its last line, because
		// Properties.load overwrites earlier values.
		for (String uuid : new java.util.TreeSet<String>(conf.stringPropertyNames())) {
			// The trimmed path is stored unresolved so gadgets.conf keeps relative paths relative.
			// Only the read itself uses the path resolved against the installation folder.
			String path = conf.getProperty(uuid).trim();
			try {
				configs.put(uuid, ConfigXMLReader.getGadgetConf(resolve(new File(path)).getPath()));
				paths.put(uuid, path);
			} catch (SystemException e) {
				LOG.error("Gadget " + uuid + " left out: " + e.getMessage());
			}
		}
		// Both maps are swapped in only after the whole file is processed, so readers under the
		// lock never see a half-built registry.
		configs_ = configs;
		paths_ = paths;
	}

	public synchronized GadgetConfig getGadgetConfig(String uuid) {
		return uuid == null ? null : configs_.get(uuid);
	}

	/**
	 * Not synchronized itself; the String overload takes the lock. A null gadget gives null.
	 */
	public GadgetConfig getGadgetConfig(Gadget gadget) {
		return gadget == null ? null : getGadgetConfig(gadget.getID());
	}

	/**
	 * A copy in registry order, so callers can iterate it while the registry changes.
	 */
	public synchronized List<GadgetConfig> getGadgetConfigSet() {
		return new ArrayList<GadgetConfig>(configs_.values());
	}

	/**
	 * Drops the gadget from both maps and the running set and rewrites gadgets.conf, but leaves
	 * its folder on disk; deleteGadgetDirectory removes that separately. An unknown UUID still
	 * rewrites the file, unchanged.
	 */
	public synchronized void removeGadgetConfig(String uuid) {
		configs_.remove(uuid);
		paths_.remove(uuid);
		running_.remove(uuid);
		writeGadgetsConf();
	}

	public void deleteGadgetDirectory(String uuid) throws IOException {
		// Deletes gadgets/<UUID> recursively; FileUtils.deleteDirectory does nothing when the
		// folder does not exist.
		FileUtils.deleteDirectory(gadgetDirectory(uuid));
	}

	/**
	 * Touches only the concurrent set, so it runs without the registry lock.
	 */
	public void setGadgetDetailsRunningStatus(String uuid, boolean running) {
		if (running) {
			running_.add(uuid);
		} else {
			running_.remove(uuid);
		}
	}

	/**
	 * Per installed gadget UUID: the path of its gadget_config.xml and whether it is connected.
	 */
	public synchronized Map<String, GadgetDetails> getGadgetDetailsList() {
		// A HashMap, so unlike the registry the result has no defined order. Gadgets left out
		// during a reload are absent, because only paths_ is walked.
		Map<String, GadgetDetails> details = new HashMap<String, GadgetDetails>();
		for (Map.Entry<String, String> e : paths_.entrySet()) {
			GadgetDetails d = new GadgetDetails();
			// The path is resolved here, so each entry carries a usable location even when
			// gadgets.conf stores a relative one.
			d.setConfigXMLPath(resolve(new File(e.getValue())).getPath());
			d.setRunning(running_.contains(e.getKey()));
			details.put(e.getKey(), d);
		}
		return details;
	}

	/**
	 * The registered gadgets that read the given data.
	 *
	 * @throws GadgetNotRegisteredException when the source gadget is not registered
	 * @throws DataNotInOutboundListException when the source does not list the data among its
	 *             outputs
	 */
	public synchronized List<Gadget> getLoadableGadgets(Gadget source, String fileExtension, String fileFormat)
			throws GadgetNotRegisteredException, DataNotInOutboundListException {
		GadgetConfig sourceConfig = getGadgetConfig(source);
		if (sourceConfig == null) {
			throw new GadgetNotRegisteredException(source.getID() + " is not registered.");
		}
		// Checked before any reader is searched, so a pair the source does not list fails even
		// when some gadget reads it.
		if (!sourceConfig.containsOutputFileFormat(fileExtension, fileFormat)) {
			throw new DataNotInOutboundListException(fileExtension + "/" + fileFormat + " is not an output of " + source.getID());
		}
		List<Gadget> list = new ArrayList<Gadget>();
		// Every registered config is checked, including the source's own, so a gadget that both
		// writes and reads the pair appears in its own result.
		for (GadgetConfig config : configs_.values()) {
			if (config.containsInputFileFormat(fileExtension, fileFormat)) {
				list.add(asGadget(config));
			}
		}
		return list;
	}

	/**
	 * The registered gadgets that the given gadget executes (whose launch environment it is).
	 */
	public synchronized List<Gadget> getExecutableGadgets(String uuid) {
		List<Gadget> list = new ArrayList<Gadget>();
		for (GadgetConfig config : configs_.values()) {
			// A null UUID gives an empty list. Otherwise a config qualifies when its
			// getCompatibleGadgets returns a non-null value for the UUID.
			if (uuid != null && config.getCompatibleGadgets(uuid) != null) {
				list.add(asGadget(config));
			}
		}
		return list;
	}

	/**
	 * Copies the file into the folder (a relative folder is taken from the installation folder).
	 */
	public void copyFileToFolder(File file, File folder) throws IOException {
		// Only the folder is resolved; a relative file is taken from the working folder.
		// FileUtils.copyFileToDirectory creates the folder when it is missing and overwrites a
		// file of the same name.
		FileUtils.copyFileToDirectory(file, resolve(folder));
	}

	/**
	 * Installs a gadget zip under gadgets/&lt;UUID&gt; and registers it. The dashboard's and the
	 * gateway's own zips, and a zip of an installed gadget without force, are left for the next
	 * start.
	 *
	 * @return true when installed, false when postponed
	 */
	public boolean installZipGadget(File zip, boolean force) throws IOException, NoConfigFileInZipException, SystemException {
		// Resolved against the installation folder, so a relative name such as to_install/x.zip
		// means the Core's folder.
		zip = resolve(zip);
		String uuid = uuidOfZip(zip);
		// Returning false touches nothing: the zip stays where it is and the registry is
		// unchanged.
		if (Core.DASHBOARD_UUID.equals(uuid) || Core.GATEWAY_UUID.equals(uuid) || (getGadgetConfig(uuid) != null && !force)) {
			return false;
		}
		// install reads the UUID again under the lock and replaces any existing gadgets/<UUID>,
		// which is why a registered gadget needs force.
		install(zip);
		return true;
	}

	/**
	 * Registers a gadget: writes its folder gadgets/&lt;UUID&gt; with its gadget_config.xml and
	 * adds it to gadgets.conf.
	 */
	public synchronized void createSupportDirectory(GadgetConfig config) {
		// The config's element id is the UUID that names the folder and keys both maps.
		File dir = gadgetDirectory(config.getElementId());
		dir.mkdirs();
		File xml = new File(dir, GADGET_CONF_FILE);
		// If writing fails, the registry and gadgets.conf stay unchanged, though the folder made
		// above remains.
		try {
			XmlUtil.writeXml(toXml(config), xml.getPath());
		} catch (TransformerException e) {
			LOG.error("Could not write " + xml, e);
			return;
		}
		configs_.put(config.getElementId(), config);
		// Stored in the same relative form that install uses, via confPath.
		paths_.put(config.getElementId(), confPath(config.getElementId()));
		writeGadgetsConf();
	}

	private synchronized void install(File zip) throws IOException, NoConfigFileInZipException, SystemException {
		String uuid = uuidOfZip(zip);
		File gadgets = resolve(new File(GADGETS_DIR));
		File gadgetsDir = gadgets.getCanonicalFile();
		// Rejects a UUID that is not a single folder name directly under gadgets/. For .. or . the
		// canonical parent of gadgets/<UUID> is not gadgets itself. The error message is the same
		// as for a zip without a config entry.
		if (!gadgetsDir.equals(gadgetDirectory(uuid).getCanonicalFile().getParentFile())) {
			throw new NoConfigFileInZipException("No <UUID>/" + GADGET_CONF_FILE + " in " + zip.getName());
		}
		// Any earlier install of this UUID is removed first, so files dropped from a new version
		// do not linger.
		FileUtils.deleteDirectory(gadgetDirectory(uuid));
		try (ZipFile zf = new ZipFile(zip)) {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entries are placed relative to gadgets/, so the zip's top folder <UUID>/ becomes
				// gadgets/<UUID>/, and entries under other top folders land in their own folders.
				File target = new File(gadgets, entry.getName());
				// Each entry's canonical target must lie strictly inside gadgets/. An entry such
				// as ../x resolves outside and aborts with IOException, leaving already extracted
				// files and the zip in place. The separator suffix stops a sibling such as
				// gadgets_old from passing the prefix test.
				if (!target.getCanonicalPath().startsWith(gadgetsDir.getPath() + File.separator)) {
					throw new IOException(entry.getName() + " is outside " + GADGETS_DIR);
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made because a zip need not list folder entries before their
				// files.
				target.getParentFile().mkdirs();
				try (InputStream in = zf.getInputStream(entry)) {
					FileUtils.copyInputStreamToFile(in, target);
				}
			}
		}
		// A config that fails to parse throws SystemException here, after extraction. The files
		// stay, but the gadget is not registered and the zip is not deleted.
		configs_.put(uuid, ConfigXMLReader.getGadgetConf(resolve(new File(confPath(uuid))).getPath()));
		paths_.put(uuid, confPath(uuid));
		writeGadgetsConf();
		// Deleted only once the gadget is registered, so a failed install leaves the zip in
		// to_install/.
		zip.delete();
	}

	/**
	 * The UUID of the folder in the zip that holds gadget_config.xml.
	 */
	private String uuidOfZip(File zip) throws IOException, NoConfigFileInZipException {
		try (ZipFile zf = new ZipFile(zip)) {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				// Matches only a name of exactly two parts: abc/gadget_config.xml gives abc, while
				// gadget_config.xml or abc/conf/gadget_config.xml do not match. Zip entry names
				// use / on every platform. The first match in entry order wins.
				String[] parts = entries.nextElement().getName().split("/");
				if (parts.length == 2 && parts[1].equals(GADGET_CONF_FILE)) {
					return parts[0];
				}
			}
		}
		// Also reached for an empty zip.
		throw new NoConfigFileInZipException("No <UUID>/" + GADGET_CONF_FILE + " in " + zip.getName());
	}

	private synchronized void writeGadgetsConf() {
		// Properties.load reads a byte stream as ISO-8859-1, so writing in that charset lets
		// reloadGadgetsConf read back what is written here. The whole file is overwritten with
		// paths_ in registry order.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(resolve(new File(GADGETS_CONF))), StandardCharsets.ISO_8859_1)) {
			w.write("# Installed gadgets, one a line: <UUID>=<path of its gadget_config.xml, relative to this folder>\n");
			for (Map.Entry<String, String> e : paths_.entrySet()) {
				w.write(e.getKey() + "=" + e.getValue() + "\n");
			}
		} catch (IOException e) {
			// A failed write is only logged: the in-memory registry keeps the change, and
			// gadgets.conf stays as it was until the next successful write.
			LOG.error("Could not write " + GADGETS_CONF, e);
		}
	}

	private static Gadget asGadget(GadgetConfig config) {
		Gadget gadget = new Gadget(config.getElementId(), config.getName(), config.getIconPath());
		gadget.setEntryPoint(config.getEntryPoint());
		return gadget;
	}

	private static String confPath(String uuid) {
		// Always /-separated and relative, e.g. gadgets/abc/gadget_config.xml for UUID abc.
		// java.io.File accepts / on Windows too, and resolve adds the installation folder when the
		// path is used.
		return GADGETS_DIR + "/" + uuid + "/" + GADGET_CONF_FILE;
	}

	private static File gadgetDirectory(String uuid) {
		return resolve(new File(GADGETS_DIR, uuid));
	}

	private static File resolve(File file) {
		// Relative paths are taken from Core.CORE_INSTALLATION_PATH, not from the working folder
		// of the process.
		return file.isAbsolute() ? file : new File(Core.CORE_INSTALLATION_PATH, file.getPath());
	}

	/**
	 * The gadget_config.xml of a registered gadget, in the form ConfigXMLReader reads.
	 */
	private static Document toXml(GadgetConfig config) {
		// The element names and nesting must match what ConfigXMLReader.getGadgetConf reads,
		// because reloadGadgetsConf reads this file back.
		Document doc = XmlUtil.newDocument();
		Element root = doc.createElement("Gadget");
		doc.appendChild(root);
		root.appendChild(XmlUtil.createElementOnDocument(doc, "UUID", config.getElementId()));
		root.appendChild(XmlUtil.createElementOnDocument(doc, "Name", config.getName()));
		root.appendChild(XmlUtil.createElementOnDocument(doc, "LaunchCommand", config.getLaunchCommand()));
		root.appendChild(XmlUtil.createElementOnDocument(doc, "Description", config.getDescription()));
		root.appendChild(XmlUtil.createElementOnDocument(doc, "Provider", config.getProvider()));
		Element icons = doc.createElement("IconPaths");
		// IconPaths is always written, left empty when getIcon32Path is null.
		if (config.getIcon32Path() != null) {
			icons.appendChild(XmlUtil.createElementOnDocument(doc, "Icon32Path", config.getIcon32Path()));
		}
		root.appendChild(icons);
		Element snapshots = doc.createElement("Snapshots");
		for (String path : config.getSnapshotPaths()) {
			snapshots.appendChild(XmlUtil.createElementOnDocument(doc, "SnapshotPath", path));
		}
		root.appendChild(snapshots);
		Element categories = doc.createElement("Categories");
		for (String category : config.getCategories()) {
			categories.appendChild(XmlUtil.createElementOnDocument(doc, "Category", category));
		}
		root.appendChild(categories);
		Element keys = doc.createElement("LoadableKeys");
		// Inputs come before outputs inside one LoadableKeys element, told apart by their tag
		// names.
		for (FileFormat ff : config.getInputFileFormats()) {
			keys.appendChild(fileFormat(doc, "InputFileFormat", ff));
		}
		for (FileFormat ff : config.getOutputFileFormats()) {
			keys.appendChild(fileFormat(doc, "OutputFileFormat", ff));
		}
		root.appendChild(keys);
		Element env = doc.createElement("LaunchEnv");
		for (Gadget g : config.getCompatibleGadgetsList()) {
			env.appendChild(XmlUtil.createElementOnDocument(doc, "Id", g.getID()));
		}
		root.appendChild(env);
		return doc;
	}

	/**
	 * Builds one format element with FileExtension and FileFormat children, taken from the
	 * FileFormat's public fields.
	 */
	private static Element fileFormat(Document doc, String tag, FileFormat ff) {
		Element e = doc.createElement(tag);
		e.appendChild(XmlUtil.createElementOnDocument(doc, "FileExtension", ff.fileExtension));
		e.appendChild(XmlUtil.createElementOnDocument(doc, "FileFormat", ff.fileFormat));
		return e;
	}
}
