/*
 * Builds a Swing form of seven selection lists (organism, tissue, cell type, repeat type, time
 * point, dose level, compound) and fills them from the pojo that pojoFactory returns. Each time a
 * selection settles, the form copies the current selections into a key=value text file. The
 * constructor lays out the lists, fills them with each first entry selected, builds the sorted
 * full set of time points, and then writes the file once. A cell type or repeat type change first
 * swaps the contents of the time point list through updateTimePointEntry, so the written
 * timepointHr line follows the new choice. The inherited file-display and discovery hooks are
 * either empty or return fixed values.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.opentox.configForm;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.DisplayConfigFileDoesNotExistException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.NoDataGeneratedException;

import org.apache.commons.io.IOUtils;

public class OpenToxConfigForm extends FileContentsDisplayPanel {

	/**
	 * This field has no initializer, so a value assigned during super(...) is not reset when this
	 * class's field initializers run after the superclass constructor. loadDisplayConfigFile is
	 * the only shown assignment.
	 */
	private OpenToxConfigFactory pojoFactory;
	
	/**
	 * The relative path resolves against the process working directory. Every createOutputFile
	 * call truncates this file and rewrites it whole.
	 */
	private final static File OUTPUT_CONFIG_FILE = new File("Resources" + FileManagerConstants.SYSTEM_FILE_SEPARATOR + "sample_finder_config.txt");
	
	/**
	 * Supplies every list's entries. It stays null when getOpenToxPojo throws IOException;
	 * populateMenuValues and constructFullSetOfTimePoints then return early and the lists keep
	 * empty models.
	 */
	private OpetToxFormPojo formPojo = null;
	
	//Init elements
	private OpenToxSelectionList organismlist;
	private OpenToxSelectionList doseLevelList;
	private JLabel cellTypeLabel;
	private OpenToxSelectionList cellTypeList;
	private JLabel repeattypeLabel;
	private OpenToxSelectionList repeatTypeList;
	private JLabel timePointLabel;
	private OpenToxSelectionList timePointList;
	private JLabel lblTissue;
	private OpenToxSelectionList tissueList;
	private JLabel compoundLabel;
	private OpenToxSelectionList compountList;
	/**
	 * Holds the model currently on timePointList. updateTimePointEntry swaps in a fresh model
	 * rather than clearing this one, so the old selection is discarded with it.
	 */
	private DefaultListModel<String> timePointModel;
	/**
	 * Numerically sorted union of the in vitro, in vivo single and in vivo repeat time points. It
	 * is shown whenever cell type or repeat type has anything other than exactly one selection.
	 */
	private List<String> fullSetOfTimePoints;
	/**
	 * Create the panel.
	 */
	public OpenToxConfigForm(String formTitle) {
		super(formTitle);
		try {
			// Needs pojoFactory already set by loadDisplayConfigFile. Only IOException is caught,
			// so a null factory would make this throw out of the constructor.
			formPojo = pojoFactory.getOpenToxPojo();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// initElements must run first, because populateMenuValues and every listener reach the
		// lists through the fields it assigns.
		initElements();
		// Selecting each first entry fires the list listeners, so the file is already rewritten
		// during this call. The cell type listener reaches updateTimePointEntry while
		// fullSetOfTimePoints is still null, and its NullPointerException catch absorbs that.
		populateMenuValues();
		// Leaves the full set of time points empty when formPojo is null.
		constructFullSetOfTimePoints();
		try {
			// Writes the file once more after all lists are filled, so it reflects the first entry
			// of each. With formPojo null, every key is written with an empty value.
			createOutputFile();
		} catch (IOException e) { 
			e.printStackTrace();
		} 
	}
	@Override
	public void loadFileContents(File fileToDisplay) {}

	@Override
	public void clearDisplay() {}

	@Override
	public void incompatibleFile() {}

	@Override
	protected void noDiscoveryRuleExists() {
		// Only reports to standard output; no state of the form changes.
		System.out.println("JSON not loaded");
	}

	@Override
	protected void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException {
		// This is the only place pojoFactory is assigned, and the constructor reads it as soon as
		// super(...) returns.
		pojoFactory = new OpenToxConfigFactory();
	}

	@Override
	public boolean canDiscoverFromGaruda() {
		// Discovery is off for this form, and getDataToDiscover returns null rather than throwing
		// NoDataGeneratedException.
		return false;
	}

	@Override
	public DiscoveryTouple getDataToDiscover() throws NoDataGeneratedException {
		return null;
	}
	
	private void initElements(){
		setBackground(UIConfiguration.getBackgroundColor());
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Labels sit in columns 0 and 2 and lists in columns 1 and 3. Each list spans two rows, so
		// the label/list pairs start on rows 0, 2, 4 and 6.
		gridBagLayout.columnWidths = new int[]{69, 87, 65, 66, 72, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		
		JLabel lblOrganism = new JLabel("Organism");
		lblOrganism.setHorizontalAlignment(SwingConstants.LEFT);
		lblOrganism.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblOrganism = new GridBagConstraints();
		gbc_lblOrganism.anchor = GridBagConstraints.NORTH;
		gbc_lblOrganism.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOrganism.insets = new Insets(10, 5, 5, 0);
		gbc_lblOrganism.gridx = 0;
		gbc_lblOrganism.gridy = 0;
		this.add(lblOrganism, gbc_lblOrganism);
		
		organismlist = new OpenToxSelectionList();
		organismlist.getList().setFixedCellWidth(50);
		organismlist.getList().setVisibleRowCount(2);
		// Every list listener rewrites the whole output file from all seven lists, not just the
		// one that changed.
		organismlist.getList().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				// The early return skips events flagged as still adjusting, so the write happens
				// once the selection settles; all the list listeners below use the same check.
				if (arg0.getValueIsAdjusting()) return;
					try {
						createOutputFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		});
		
		organismlist.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_organismlist = new GridBagConstraints();
		gbc_organismlist.gridheight = 2;
		gbc_organismlist.insets = new Insets(10, 0, 5, 5);
		gbc_organismlist.fill = GridBagConstraints.BOTH;
		gbc_organismlist.gridx = 1;
		gbc_organismlist.gridy = 0;
		this.add(organismlist, gbc_organismlist);
		
		lblTissue = new JLabel("Tissue");
		lblTissue.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblTissue = new GridBagConstraints();
		gbc_lblTissue.fill = GridBagConstraints.BOTH;
		gbc_lblTissue.insets = new Insets(10, 20, 5, 0);
		gbc_lblTissue.gridx = 2;
		gbc_lblTissue.gridy = 0;
		this.add(lblTissue, gbc_lblTissue);
		
		tissueList = new OpenToxSelectionList();
		tissueList.getList().setFixedCellWidth(50);
		tissueList.getList().setVisibleRowCount(2);
		tissueList.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		tissueList.getList().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				try {
					if (arg0.getValueIsAdjusting()) return;
						createOutputFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		GridBagConstraints gbc_tissueList = new GridBagConstraints();
		gbc_tissueList.gridheight = 2;
		gbc_tissueList.insets = new Insets(10, 0, 5, 5);
		gbc_tissueList.fill = GridBagConstraints.BOTH;
		gbc_tissueList.gridx = 3;
		gbc_tissueList.gridy = 0;
		this.add(tissueList, gbc_tissueList);
		
		cellTypeLabel = new JLabel("Cell Type");
		cellTypeLabel.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblCellType = new GridBagConstraints();
		gbc_lblCellType.fill = GridBagConstraints.BOTH;
		gbc_lblCellType.insets = new Insets(10, 5, 5, 0);
		gbc_lblCellType.gridx = 0;
		gbc_lblCellType.gridy = 2;
		this.add(cellTypeLabel, gbc_lblCellType);
		
		cellTypeList = new OpenToxSelectionList();
		cellTypeList.getList().setFixedCellWidth(50);
		cellTypeList.getList().setVisibleRowCount(2);
		cellTypeList.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		// Rebuilding the time point list can fire timePointList's own listener, both when its
		// model is replaced and when index 0 is reselected, so one cell type change can write the
		// file more than once. A NullPointerException skips the write for that event.
		cellTypeList.getList().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				try {
					if (arg0.getValueIsAdjusting()) return;
					updateTimePointEntry();  // update time point before write out file
					createOutputFile();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException  e){e.getMessage();}
			}
		});

		GridBagConstraints gbc_cellTypeList = new GridBagConstraints();
		gbc_cellTypeList.gridheight = 2;
		gbc_cellTypeList.insets = new Insets(10, 0, 5, 5);
		gbc_cellTypeList.fill = GridBagConstraints.BOTH;
		gbc_cellTypeList.gridx = 1;
		gbc_cellTypeList.gridy = 2;
		this.add(cellTypeList, gbc_cellTypeList);

		repeattypeLabel = new JLabel("RepeatType");
		repeattypeLabel.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblRepeatType = new GridBagConstraints();
		gbc_lblRepeatType.fill = GridBagConstraints.BOTH;
		gbc_lblRepeatType.insets = new Insets(10, 20, 5, 0);
		gbc_lblRepeatType.gridx = 2;
		gbc_lblRepeatType.gridy = 2;
		this.add(repeattypeLabel, gbc_lblRepeatType);

		repeatTypeList = new OpenToxSelectionList();
		repeatTypeList.getList().setFixedCellWidth(50);
		repeatTypeList.getList().setVisibleRowCount(2);
		repeatTypeList.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		// Follows the same sequence as the cell type listener, but the NullPointerException catch
		// is silent here, so a failed rebuild leaves the file as it was.
		repeatTypeList.getList().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				try {
					if (arg0.getValueIsAdjusting()) return;
					updateTimePointEntry(); // update time point before write out file
					createOutputFile();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException  e) {}
			}
		});

		GridBagConstraints gbc_repeatTypeList = new GridBagConstraints();
		gbc_repeatTypeList.gridheight = 2;
		gbc_repeatTypeList.insets = new Insets(10, 0, 5, 5);
		gbc_repeatTypeList.fill = GridBagConstraints.BOTH;
		gbc_repeatTypeList.gridx = 3;
		gbc_repeatTypeList.gridy = 2;
		this.add(repeatTypeList, gbc_repeatTypeList);

		timePointLabel = new JLabel("Time Point");
		timePointLabel.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblTimePoint = new GridBagConstraints();
		gbc_lblTimePoint.fill = GridBagConstraints.BOTH;
		gbc_lblTimePoint.insets = new Insets(10, 5, 5, 0);
		gbc_lblTimePoint.gridx = 0;
		gbc_lblTimePoint.gridy = 4;
		this.add(timePointLabel, gbc_lblTimePoint);

		timePointList = new OpenToxSelectionList();
		timePointList.getList().setFixedCellWidth(50);
		timePointList.getList().setVisibleRowCount(3);
		timePointList.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		
		timePointList.getList().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				try {
					if (arg0.getValueIsAdjusting()) return;
						createOutputFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		GridBagConstraints gbc_timePointList = new GridBagConstraints();
		gbc_timePointList.gridheight = 2;
		gbc_timePointList.insets = new Insets(10, 0, 5, 5);
		gbc_timePointList.fill = GridBagConstraints.BOTH;
		gbc_timePointList.gridx = 1;
		gbc_timePointList.gridy = 4;
		this.add(timePointList, gbc_timePointList);

		JLabel lblDoseLevel = new JLabel("Dose Level");
		lblDoseLevel.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblDoseLevel = new GridBagConstraints();
		gbc_lblDoseLevel.insets = new Insets(10, 5, 5, 0);
		gbc_lblDoseLevel.fill = GridBagConstraints.BOTH;
		gbc_lblDoseLevel.gridx = 0;
		gbc_lblDoseLevel.gridy = 6;
		this.add(lblDoseLevel, gbc_lblDoseLevel);

		doseLevelList = new OpenToxSelectionList();
		doseLevelList.getList().setFixedCellWidth(50);
		doseLevelList.getList().setVisibleRowCount(3);
		doseLevelList.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		doseLevelList.getList().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				try {
					if (arg0.getValueIsAdjusting()) return;
						createOutputFile();
					} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		GridBagConstraints gbc_doseLevelList = new GridBagConstraints();
		gbc_doseLevelList.gridheight = 2;
		gbc_doseLevelList.insets = new Insets(10, 0, 5, 5);
		gbc_doseLevelList.fill = GridBagConstraints.BOTH;
		gbc_doseLevelList.gridx = 1;
		gbc_doseLevelList.gridy = 6;
		this.add(doseLevelList, gbc_doseLevelList);
		
		compoundLabel = new JLabel("Compound");
		compoundLabel.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		GridBagConstraints gbc_lblCompound = new GridBagConstraints();
		gbc_lblCompound.fill = GridBagConstraints.BOTH;
		gbc_lblCompound.insets = new Insets(10, 20, 5, 0);
		gbc_lblCompound.gridx = 2;
		gbc_lblCompound.gridy = 6;
		this.add(compoundLabel, gbc_lblCompound);	
		
		compountList = new OpenToxSelectionList();
		// The compound list always shows its vertical scroll bar and has wider cells (150 against
		// 50) than the other lists.
		compountList.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		compountList.getList().setFixedCellWidth(150);
		compountList.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		compountList.getList().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				try {
					if (arg0.getValueIsAdjusting()) return;
						createOutputFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});


		GridBagConstraints gbc_compoundList = new GridBagConstraints();
		// The compound list spans two columns and three rows from cell (3,6), the largest area in
		// the grid.
		gbc_compoundList.gridheight = 3;
		gbc_compoundList.gridwidth = 2;
		gbc_compoundList.insets = new Insets(10, 0, 5, 0);
		gbc_compoundList.fill = GridBagConstraints.BOTH;
		gbc_compoundList.gridx = 3;
		gbc_compoundList.gridy = 6;
		this.add(compountList, gbc_compoundList);
	}
	
	private void populateMenuValues(){
		// Without a pojo, the lists keep JList's default empty models and no selection.
		if (formPojo == null) return;
		DefaultListModel<String> organismListModel = new DefaultListModel<String>();
		organismlist.getList().setModel(organismListModel);
		for (String str :  formPojo.getOrganism().toArray(new String[0])){
			organismListModel.addElement(str);
		}
		// setSelectedIndex ignores an index past the model size, so an empty set leaves the list
		// unselected. Each call here fires that list's listener and rewrites the file.
		organismlist.getList().setSelectedIndex(0);
		
		DefaultListModel<String> doseLevelListModel = new DefaultListModel<String>();
		doseLevelList.getList().setModel(doseLevelListModel);
		for (String str :  formPojo.getDoseLevel().toArray(new String[0])){
			doseLevelListModel.addElement(str);
		}
		doseLevelList.getList().setSelectedIndex(0);
		
		DefaultListModel<String> cellLinkModel = new DefaultListModel<String>();
		cellTypeList.getList().setModel(cellLinkModel);
		for (String str :  formPojo.getCellType().toArray(new String[0])){
			cellLinkModel.addElement(str);
		}
		cellTypeList.getList().setSelectionInterval(0, 0); 
		
		DefaultListModel<String> repeatLevelModel = new DefaultListModel<String>();
		repeatTypeList.getList().setModel(repeatLevelModel);
		for (String str :  formPojo.getRepeatType().toArray(new String[0])){
			repeatLevelModel.addElement(str);
		}
		repeatTypeList.getList().setSelectedIndex(0);
		
		DefaultListModel<String> tissueModel = new DefaultListModel<String>();
		tissueList.getList().setModel(tissueModel);
		for (String str :  formPojo.getTissue().toArray(new String[0])){
			tissueModel.addElement(str);
		}
		tissueList.getList().setSelectedIndex(0);
		
		// The initial time points are the in vivo single set. updateTimePointEntry picks the same
		// set for cell type index 0 with repeat type index 0, which are the defaults selected
		// above.
		timePointModel = new DefaultListModel<String>();
		timePointList.getList().setModel(timePointModel);
		for (String str :  formPojo.getInVivoSingeTimePoint().toArray(new String[0])){
			timePointModel.addElement(str);
		}
		timePointList.getList().setSelectedIndex(0);
		
		DefaultListModel<String> compountModel = new DefaultListModel<String>();
		compountList.getList().setModel(compountModel);
		for (String str :  formPojo.getCompoundName().toArray(new String[0])){
			compountModel.addElement(str);
		}
		compountList.getList().setSelectedIndex(0);
	}
	
	/**
	 * Writes seven lines in a fixed order: organism, tissue, repeatType, cellType, timepointHr,
	 * doseLevel, compoundName. Multiple selections are joined with commas in list order. For
	 * example, organism selections "a" and "b" give "organism=a,b\n", and no selection gives
	 * "organism=\n".
	 */
	private void createOutputFile() throws IOException {
		StringBuilder outputContent;
		try {
			outputContent = new StringBuilder();
			outputContent.append("organism=");
			if (organismlist.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
				
			for (int valueCounter = 0; valueCounter < organismlist.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(organismlist.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != organismlist.getList().getSelectedValuesList().size()-1){
					outputContent.append(",");
				} else {
					outputContent.append("\n");
				}
			}
			
			outputContent.append("tissue=");
			if (tissueList.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
			for (int valueCounter = 0; valueCounter < tissueList.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(tissueList.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != tissueList.getList().getSelectedValuesList().size() - 1){
					outputContent.append(",");
				} else {
					outputContent.append("\n");
				}
				
			}
			
			outputContent.append("repeatType=");
			if (repeatTypeList.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
			for (int valueCounter = 0; valueCounter < repeatTypeList.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(repeatTypeList.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != repeatTypeList.getList().getSelectedValuesList().size() - 1){
					outputContent.append(",");
				} else {
					outputContent.append("\n");
				}
			}
			
			outputContent.append("cellType=");
			if (cellTypeList.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
			for (int valueCounter = 0; valueCounter < cellTypeList.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(cellTypeList.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != cellTypeList.getList().getSelectedValuesList().size() - 1){
					outputContent.append(",");
				} else {
					outputContent.append("\n");
				}
			}
			
			outputContent.append("timepointHr=");
			if (timePointList.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
			for (int valueCounter = 0; valueCounter < timePointList.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(timePointList.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != timePointList.getList().getSelectedValuesList().size() - 1){
					outputContent.append(",");
				} else {
					outputContent.append("\n");
				}
			}
			
			outputContent.append("doseLevel=");
			if (doseLevelList.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
			for (int valueCounter = 0; valueCounter < doseLevelList.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(doseLevelList.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != doseLevelList.getList().getSelectedValuesList().size() - 1){
					outputContent.append(",");
				} else {
					outputContent.append("\n");
				}
			}
			
			outputContent.append("compoundName=");
			if (compountList.getList().getSelectedValuesList().size() == 0) outputContent.append("\n");
			// Unlike the other keys, compoundName gets no trailing newline, so the file ends
			// directly after the last selected compound.
			for (int valueCounter = 0; valueCounter < compountList.getList().getSelectedValuesList().size(); valueCounter++){
				outputContent.append(compountList.getList().getSelectedValuesList().get(valueCounter));
				if (valueCounter != compountList.getList().getSelectedValuesList().size() - 1){
					outputContent.append(",");
				}
			}
			
			// FileOutputStream truncates any existing file. IOUtils.write(String, OutputStream)
			// encodes with the platform default charset. An IOException from opening or writing
			// propagates to the caller, which prints it.
			FileOutputStream fos = new FileOutputStream(OUTPUT_CONFIG_FILE);
			IOUtils.write(outputContent.toString(), fos);
			fos.close();
			
		} catch (IndexOutOfBoundsException  ex) {
			ex.printStackTrace();
		}

	}
	
	private void constructFullSetOfTimePoints(){
		// The list is reset before the null check, so fullSetOfTimePoints is non-null once this
		// has run, even without a pojo.
		fullSetOfTimePoints = new ArrayList<String>();
		if (formPojo == null) return;
		List<Integer> unsorted = new ArrayList<Integer>();
		
		// Integer.valueOf rejects non-integer strings, and those are silently dropped from the
		// full set. Duplicates across the three sets are kept. For example, {"2","24"}, {"24","3"}
		// and {"x"} yield "2","3","24","24".
		for (String str : formPojo.getInVitroTimePoint()){
			try {
				Integer value = Integer.valueOf(str);
				unsorted.add(value);
			} catch (NumberFormatException ex){}
		}
		
		for (String str : formPojo.getInVivoSingeTimePoint()){
			try {
				Integer value = Integer.valueOf(str);
				unsorted.add(value);
			} catch (NumberFormatException ex){}
		}
		
		for (String str : formPojo.getInVivoRepeatTimePoint()){
			try {
				Integer value = Integer.valueOf(str);
				unsorted.add(value);
			} catch (NumberFormatException ex){}
		}
		
		// Sorting the Integer values orders them numerically, so "3" comes before "24"; a string
		// sort would put "24" first.
		Collections.sort(unsorted);
		
		for (Integer value : unsorted){
			fullSetOfTimePoints.add(String.valueOf(value));
		}
		
	}
	
	/**
	 * The choice is made by list position, not by entry text. With exactly one cell type and one
	 * repeat type selected: index 1 gives in vitro whatever the repeat type; index 0 with repeat 0
	 * gives in vivo single; index 0 with repeat 1 gives in vivo repeat. Any other index pair
	 * leaves the list empty.
	 */
	private void updateTimePointEntry(){
		timePointModel = new DefaultListModel<String>();
		timePointList.getList().setModel(timePointModel);
		
		if (cellTypeList.getList().getSelectedIndices().length ==1 && repeatTypeList.getList().getSelectedIndices().length == 1){		
			if (cellTypeList.getList().getSelectedIndex()==1){
				for (String str :  formPojo.getInVitroTimePoint()){
					timePointModel.addElement(str);
				}
			} else if (cellTypeList.getList().getSelectedIndex()==0 && repeatTypeList.getList().getSelectedIndex() ==0){
				for (String str :  formPojo.getInVivoSingeTimePoint()){
					timePointModel.addElement(str);
				}
			} else if (cellTypeList.getList().getSelectedIndex()== 0 && repeatTypeList.getList().getSelectedIndex() ==1){
				for (String str :  formPojo.getInVivoRepeatTimePoint()){
					timePointModel.addElement(str);
				}
			} 
			// Unlike setSelectedIndex, setSelectionInterval does not check the index against the
			// model size, so index 0 is marked even when the chosen set is empty.
			timePointList.getList().setSelectionInterval(0, 0); 
		} else {
			// A multiple or empty selection in either list shows the full set. This branch needs
			// fullSetOfTimePoints, which is null until constructFullSetOfTimePoints has run.
			for (String str : fullSetOfTimePoints){
				timePointModel.addElement(str);
			}
			timePointList.getList().setSelectionInterval(0, 0); 
		}
	}
}
