/*
 * Lists fifteen file type names as lower-case enum constants.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

/**
 * File types authorized.
 * 
 * 
 */
public enum Garuda_File_Types {
	xml,sbml,celldesigner,phml,cellml,sedml,plain,kegg,ensemble,csv,tsv,dat,html,htm,genelist;
}
