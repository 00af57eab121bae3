package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel;

import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable.GTableConstants;

/**
 * The Excel view uses the same colours as the table view.
 */
public class GExcelConstants extends GTableConstants {
}
