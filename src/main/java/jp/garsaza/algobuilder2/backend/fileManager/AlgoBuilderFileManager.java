/*
 * Tracks the input and output files of a command and manages two folders on disk: Output, whose
 * entries are turned into output elements for a given command id, and Resources, into which
 * assigned input files are copied. Input and output elements sit in insertion-ordered sets that
 * callers fill through the add methods. copyInputFilesToResourcesFolder records its copies in a
 * third set that deleteCopiedEntryFiles later removes. The constructor creates the Output folder
 * before anything lists it, and a shutdown hook empties that folder and deletes the recorded
 * copies when the JVM exits.
 */
package jp.garsaza.algobuilder2.backend.fileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AlgoBuilderFileManager {
	/**
	 * Insertion-ordered, so the file lists built from these sets keep the order in which elements
	 * were added.
	 */
	private Set<FileManagerOutputElement> outputFiles;
	private Set<FileManagerInputElement> inputFiles;
	/**
	 * Files written into Resources by the latest copy call; it is cleared at the start of each
	 * such call, not when the files are deleted.
	 */
	private Set<File> copiedFilesSet;

	/**
	 * Constructor
	 */
	public AlgoBuilderFileManager() {
		new File(FileManagerConstants.OUTPUT_FOLDER).mkdirs();
		outputFiles = new LinkedHashSet<>();
		inputFiles = new LinkedHashSet<>();
		copiedFilesSet = new HashSet<>();

		// clear the output folder and delete copied files on exit
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				// Each manager instance registers its own hook, which keeps that instance
				// reachable until exit.
				try {
					clearUpOutputFolder();
					deleteCopiedEntryFiles();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void addResultFileManagerElement(FileManagerOutputElement element) {
		outputFiles.add(element);
	}

	public void addInputFileManagerElement(FileManagerInputElement element) {
		inputFiles.add(element);
	}

	public Set<FileManagerOutputElement> getResultFiles() {
		return outputFiles;
	}

	public Set<FileManagerInputElement> getInputFileManagerElements() {
		return inputFiles;
	}

	public int getNoOfInputFiles() {
		return inputFiles.size();
	}

	/**
	 * Skips elements flagged to be left out of the command; an element with no assigned file still
	 * adds a null entry.
	 */
	public List<File> getListOfAssignedInputFiles() {
		List<File> filesList = new ArrayList<>();
		for (FileManagerInputElement element : inputFiles) {
			// if element is set to be excluded from command then don't add it to the list...
			if(!element.isExcludeFromCommand())
				filesList.add(element.getAssignedFile());
		}
		return filesList;
	}

	public List<File> getListOfAssignedOutputFiles() {
		List<File> filesList = new ArrayList<>();
		for (FileManagerOutputElement element : outputFiles) {
			filesList.add(element.getAssignedFile());
		}
		return filesList;
	}

	/**
	 * clear up output folder and forget the registered output files
	 * 
	 * @throws IOException
	 */
	public void clearUpOutputFolder() throws IOException {
		// Forgets the registered outputs first, then deletes everything inside Output while
		// keeping the folder itself.
		outputFiles.clear();
		FileUtils.cleanDirectory(new File(FileManagerConstants.OUTPUT_FOLDER));
	}

	/**
	 * Compares only against the first non-null assigned file: its name, ignoring case, is checked
	 * against each later non-null name, e.g. A.txt, x.csv, a.TXT gives true.
	 */
	public boolean hasDuplicateAssignedFiles() {
		// check if there are file with same name
		if (this.inputFiles.size() < 2)
			return false;
		Iterator<FileManagerInputElement> iterator = this.inputFiles.iterator();
		File previousFile = null;
		while (iterator.hasNext()) {
			previousFile = iterator.next().getAssignedFile();
			if (previousFile != null)
				break;
		}
		// previousFile stays that first non-null file for the whole loop; if every assigned file
		// is null, this loop does not run.
		while (iterator.hasNext() && previousFile != null) {
			File inputFile = iterator.next().getAssignedFile();
			if (inputFile != null && inputFile.getName().equalsIgnoreCase(previousFile.getName()))
				return true;
		}
		return false;
	}

	/**
	 * Copies each existing assigned file into Resources under its own name, unless its element is
	 * flagged as having no file assignment, and returns the manager's own set of copies. A read or
	 * write error is printed and that file is skipped, so the returned set can be smaller than the
	 * list of inputs.
	 */
	public Set<File> copyInputFilesToResourcesFolder() throws SameFilenameExistsException {
		FileInputStream inputStream;
		FileOutputStream outputStream;
		copiedFilesSet.clear();
		File destinationFileObj;
		File resFolder = new File(FileManagerConstants.RESOURCES_FOLDER);
		for (FileManagerInputElement inputElement : this.inputFiles) {
			if(!inputElement.isNoFileAssignment())
				if (inputElement.getAssignedFile() != null && inputElement.getAssignedFile().exists())
					try {
						inputStream = new FileInputStream(inputElement.getAssignedFile());
						destinationFileObj = new File(FileManagerConstants.RESOURCES_FOLDER
								+ FileManagerConstants.SYSTEM_FILE_SEPARATOR + inputElement.getAssignedFile().getName());
						//check the entry to be copied is already in...
						if (FileUtils.directoryContains(resFolder, destinationFileObj)) {
							// Resources may already hold the name from a copy made earlier in this
							// same call, so the copies made so far are deleted before the
							// exception; e.g. two inputs both named data.csv leave nothing copied.
							deleteCopiedEntryFiles();
							throw new SameFilenameExistsException(destinationFileObj.getName());
						}
						outputStream = new FileOutputStream(destinationFileObj);
						IOUtils.copy(inputStream, outputStream);
						copiedFilesSet.add(destinationFileObj);
						inputStream.close();
						outputStream.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		}
		return copiedFilesSet;
	}

	/**
	 * Deletes each recorded copy still on disk; a failure on one is printed and the rest are still
	 * tried. The set is kept, so a second call only skips the files already gone.
	 */
	public void deleteCopiedEntryFiles() {
		for (File file : copiedFilesSet) {
			try {
				if (file.exists())
					FileUtils.forceDelete(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void populateOutputFiles(String commandID) {
		// Lists every entry of Output, directories included; the folder must exist, because
		// listFiles returns null otherwise.
		File[] currentFiles = new File(FileManagerConstants.OUTPUT_FOLDER).listFiles();
		for (int i = 0; i < currentFiles.length; i++) {
			// Each entry becomes a bare element or one filled from the matching configuration
			// entry of commandID.
			outputFiles.add(OutputElementAllocator.getInstance()
					.getCorrespondingOutputFileManagerConfigElement(currentFiles[i], commandID));
		}
	}

	/**
	 * @return the results
	 */
	public Iterator<FileManagerOutputElement> getOutputFiles() {
		// The iterator reads the live set, so removing through it removes the element from the
		// manager.
		return this.outputFiles.iterator();
	}
}
