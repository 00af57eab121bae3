package jp.garsaza.algobuilder2.backend.garudahandler;

/**
 * 
 * Constant values for garuda 
 */
public class GarudaConstants {

	/** The Garuda name. */
	public static final String GARUDA_NAME = "AlgoBuilder 2.0";
	
	/** The Garuda id. */
	public static final String GARUDA_ID = "tempAlgoBuilder";
}
