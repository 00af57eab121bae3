/*
 * Defines the names of user-interface property-change events: selection of the gene, family,
 * pathway and category tabs, results ready to populate, saving to file, preparing and sending a
 * query to Garuda, notification messages, filter changes and showing the control or help panel.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

public class BiocompendiumAnalyticsGlobalStrings {
	public static final String GENE_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.geneTabSelected";
	public static final String FAMILY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.familyTabSelected";
	public static final String PATHWAY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected";
	public static final String CATEGORY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.categoryTabSelected";
	
	/**
	 * Every value here is distinct, so a listener can tell events apart by name; a new key that
	 * repeats an existing string would merge the two events.
	 */
	public static final String RESULT_READY_TO_POPULATE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate";
	public static final String SAVE_DATA_TO_FILE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.saveDataToFile";
	public static final String QUERY_TO_GARUDA_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.queryToGaruda";
	public static final String PREPARE_TO_QUERY_TO_GARUDA_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda";
	public static final String MESSAGE_TO_NOTIFICATION_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.messageToNotification";
	
	public static final String FILTER_VALUE_CHANGED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.filterValueChanged";
	
	public static final String SHOW_CONTROL_PANEL_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.showControlPanel";
	public static final String SHOW_HELP_PANEL_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.showHelpPanel";
}
