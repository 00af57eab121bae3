/*
 * Holds string constants that are used as event property names, plus the download status values.
 * Every string shares the same prefix and ends with a distinct suffix, so a listener can tell the
 * events apart by comparing the property name. No behavior lives here, and adding an ID means
 * choosing a suffix that does not clash with an existing one.
 */
package jp.garsaza.garuda.panther.UI;

public class PantherGlobalStrings {

	/**
	 * These four IDs name the selection of each of the four tabs, matching the values of TabTypes.
	 */
	public static final String GENE_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.geneTabSelected";
	public static final String FAMILY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.familyTabSelected";
	public static final String PATHWAY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected";
	public static final String CATEGORY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.categoryTabSelected";
	
	/**
	 * These IDs name requests and state changes that pass between the panels and the code that
	 * handles them.
	 */
	public static final String RESULT_READY_TO_POPULATE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate";
	public static final String SAVE_DATA_TO_FILE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.saveDataToFile";
	public static final String QUERY_TO_GARUDA_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.queryToGaruda";
	public static final String PREPARE_TO_QUERY_TO_GARUDA_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda";
	public static final String MESSAGE_TO_NOTIFICATION_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.messageToNotification";
	public static final String FILTER_VALUE_CHANGED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.filterValueChanged";
	public static final String SHOW_GARUDA_PANEL_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.showGarudaPanel";
	public static final String SHOW_GARUDA_HELP_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.showHelpPanel";
	public static final String SAVE_PATHWAY_TO_FILE_ID = "jp.garsaza.garuda.panther.backend.UI.savePathwayToFile";
	public static final String MODEL_DOWNLOAD_START_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.modelDownloadStart";
	public static final String MODEL_DOWNLOAD_STOP_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.modelDownloadStop";
	/**
	 * These two constants omit the PROPERTY_ID suffix but follow the same prefix rule. The suffix
	 * of CLEAR_DATA_VIEW's value differs from its constant name.
	 */
	public static final String STOP_QUEUE = "jp.garsaza.garuda.panther.backend.UI.stopQueue";
	public static final String CLEAR_DATA_VIEW = "jp.garsaza.garuda.panther.backend.UI.clearList";

	/**
	 * The gene list renderer has cases with these same three names and draws O, X and "..." for
	 * them.
	 */
	public static enum DOWNLOAD_STATUS {
		RESULTS_FOUND, NO_RESULTS, DOWNLOADING
	}
	
		
}
