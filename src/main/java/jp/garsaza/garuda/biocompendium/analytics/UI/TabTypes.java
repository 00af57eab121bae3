/*
 * Kinds of result table; TablePanel sends its kind with export events.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

public enum TabTypes {
	
	Gene,
	Family,
	Pathway,
	Category
}
