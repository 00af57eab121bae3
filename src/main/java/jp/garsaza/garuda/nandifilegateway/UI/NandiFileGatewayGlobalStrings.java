/*
 * Holds public string constants that serve as identifiers. Their values are all distinct, so code
 * comparing against one constant never matches another.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

public class NandiFileGatewayGlobalStrings {

	/**
	 * The values carry no behaviour of their own. Sender and receiver must use the same constant,
	 * because editing a value changes what every comparison against it matches.
	 */
	public static final String FILE_CONTENTS_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.geneTabSelected";
	public static final String GUIDE_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.familyTabSelected";
	public static final String PATHWAY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected";
	public static final String CATEGORY_TAB_SELECTED_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.UI.categoryTabSelected";
	public static final String RESULT_READY_TO_POPULATE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate";
	public static final String SAVE_DATA_TO_FILE_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.saveDataToFile";
	public static final String QUERY_TO_GARUDA_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.queryToGaruda";
	public static final String PREPARE_TO_QUERY_TO_GARUDA_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda";
	public static final String MESSAGE_TO_NOTIFICATION_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.messageToNotification";
	public static final String FILE_SELECTION_VALUE_CHANGED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.UI.fileSelectionValueChanged";
}
