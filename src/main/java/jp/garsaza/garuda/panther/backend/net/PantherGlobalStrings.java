/*
 * Holds shared string constants, each a distinct dotted name under one common prefix, for tab
 * selection, result readiness, completion of queued searches, saving to a file, notification
 * messages and filter changes. Code that matches on these names depends on the exact text, so
 * changing a value changes which receivers match it.
 */
package jp.garsaza.garuda.panther.backend.net;

public class PantherGlobalStrings
{
	public static final String GENE_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.geneTabSelected";
	public static final String FAMILY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.familyTabSelected";
	public static final String PATHWAY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected";
	public static final String CATEGORY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.categoryTabSelected";
	
	public static final String RESULT_READY_TO_POPULATE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate";
	public static final String ALL_QUEUED_ITEMS_SEARCHED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.allQueuedItemsSearched";
	
	public static final String SAVE_DATA_TO_FILE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.saveDataToFile";
	
	public static final String MESSAGE_TO_NOTIFICATION_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.messageToNotification";
	
	public static final String FILTER_VALUE_CHANGED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.filterValueChanged";
}
