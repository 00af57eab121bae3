package jp.garsaza.platform.widget.percellome.backend;

/**
 * The kinds of query sent to the Percellome REST tools.
 */
public enum QUERY_TYPE {
	PROJECT, PROBE_SET_ID, GENE_INFORMATION, GROUP_AVERAGE_DATA, GROUP_SD_DATA, GROUP_MEDIAN_DATA, INDIVIDUAL_DATA, SURFACE_GRAPH
}
