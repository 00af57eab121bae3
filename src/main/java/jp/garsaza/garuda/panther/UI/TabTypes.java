/*
 * Lists the four tab kinds: gene, family, pathway and category.
 */
package jp.garsaza.garuda.panther.UI;

public enum TabTypes {Gene, Family, Pathway, Category}
