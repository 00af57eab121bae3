/*
 * Loads the output file configuration once and matches output files against it. The configuration
 * is read from config/Output.config, parsed into output elements and grouped by command id.
 * Entries whose command id the command manager does not know are reported in an error dialog and
 * left out. getCorrespondingOutputFileManagerConfigElement looks up the group for a command id and
 * copies the settings of the matching entry onto an element for the given file. A missing or
 * unparsable configuration file shows a dialog and ends the program.
 */
package jp.garsaza.algobuilder2.backend.fileManager;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

import jp.garsaza.algobuilder2.backend.JSONHandler.JSONHandler;
import jp.garsaza.algobuilder2.backend.commandManager.LaunchCommandManager;
import jp.garsaza.algobuilder2.backend.tools.TextTools;

import org.apache.commons.io.FilenameUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class OutputElementAllocator {

	/**
	 * Created on the first getInstance call and reused after that; the public constructor can
	 * still build separate instances that reread the file.
	 */
	private static OutputElementAllocator instance;
	/**
	 * Command id to its configured entries, in the order the parsed configuration yields them,
	 * which sets the matching priority.
	 */
	private Map<String, Set<FileManagerOutputElement>> outputElementsMap;

	public static OutputElementAllocator getInstance() {
		if (instance == null)
			instance = new OutputElementAllocator();
		return instance;
	}

	public OutputElementAllocator() {
		initializeOutputElementsMap();
	}

	private void initializeOutputElementsMap() {
		outputElementsMap = new LinkedHashMap<>();
		File outputConfigFile = new File(FileManagerConstants.CONFIG_FOLDER+"/"+"Output.config");
		try {
			String outputConfigFileText = TextTools.getJSONFromFile(outputConfigFile);
			Collection<FileManagerOutputElement> elementsList = JSONHandler.getInstance().getOutputFileConfigList(outputConfigFileText).values();
			for (FileManagerOutputElement list : elementsList) {
				if(LaunchCommandManager.commandExists(list.getCommandID()))
					addFileManagerConfigElement(list);
				else 
					JOptionPane.showMessageDialog(null, "Output element "+getOutputElementId(list)+" has invalid command id: "+list.getCommandID(), "Output Command Error",JOptionPane.ERROR_MESSAGE);
			}
		} catch (JsonParseException | JsonMappingException e) {
			// This catch has to come before the IOException one because both Jackson exceptions
			// are IOException subclasses; both paths exit with status 0.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Error while parsing output config File.", "Output File Error",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Error output config File missing.", "Output File Error",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	/**
	 * Returns the first key whose mapped value is the very object passed in, or null when none is.
	 */
	private String getOutputElementId(FileManagerOutputElement list) {
		for (String k : this.outputElementsMap.keySet()) {
			if (this.outputElementsMap.get(k) == list)
				return k;
		}
		return null;
	}

	/**
	 * Entries are tried in order. A "*" name with an equal extension is taken but the search goes
	 * on, so a later entry can replace it. An exact base name, or a base name matching the entry's
	 * name as a regular expression, with an equal extension is taken and ends the search.
	 * Extensions compare case-sensitively on the part after the last dot, e.g. data.tar.gz has
	 * base data.tar and extension gz.
	 */
	public FileManagerOutputElement getCorrespondingOutputFileManagerConfigElement(File outputFile, String commandID) {
		
		FileManagerOutputElement fileElement = new FileManagerOutputElement(outputFile);
		// A command id with no configured outputs has no set here and keeps the bare element.
		if (!this.outputElementsMap.containsKey(commandID))
			return fileElement;
		for (FileManagerOutputElement element : this.outputElementsMap.get(commandID)) {
			try {
				// Example: with entries * and log, both for txt, log.txt first takes the * entry,
				// then the log entry replaces it and stops the loop.
				if (element.getFileName().equals("*")	&& element.getFileExtension().equals(FilenameUtils.getExtension(outputFile.getName()))) {
					fileElement = new FileManagerOutputElement(outputFile, element.getViewerElement(),
							element.getFileName(), element.getFileExtension(), element.getFileFormat(), element.getCommandID(),
							element.getDiscoveryRuleId());
				} else if (element.getFileName().equals(FilenameUtils.getBaseName(outputFile.getName()))
						&& element.getFileExtension().equals(FilenameUtils.getExtension(outputFile.getName()))) {
					fileElement = new FileManagerOutputElement(outputFile, element.getViewerElement(),
							element.getFileName(), element.getFileExtension(), element.getFileFormat(), element.getCommandID(),
							element.getDiscoveryRuleId());
					break;
				}else if (element.getFileExtension().equals(FilenameUtils.getExtension(outputFile.getName()))
						&& FilenameUtils.getBaseName(outputFile.getName()).matches(element.getFileName())) {
					// Reached only when the exact name differs; String.matches needs the whole
					// base name to match, so run\d+ takes run12 but not run12b.
					fileElement = new FileManagerOutputElement(outputFile, element.getViewerElement(),
							element.getFileName(), element.getFileExtension(), element.getFileFormat(), element.getCommandID(),
							element.getDiscoveryRuleId());
					break;
				}
			} catch (PatternSyntaxException e) {
				// the configured file name is not a valid pattern; try the next element
			}
		}
		return fileElement;
	}

	/**
	 * Creates the insertion-ordered group for a command id on first use, then appends the entry.
	 */
	private void addFileManagerConfigElement(FileManagerOutputElement fileManagerConfigElement) {
		if (!this.outputElementsMap.keySet().contains(fileManagerConfigElement.getCommandID())) {
			this.outputElementsMap.put(fileManagerConfigElement.getCommandID(), new LinkedHashSet<FileManagerOutputElement>());
		}	
		this.outputElementsMap.get(fileManagerConfigElement.getCommandID()).add(fileManagerConfigElement);
	}
}
