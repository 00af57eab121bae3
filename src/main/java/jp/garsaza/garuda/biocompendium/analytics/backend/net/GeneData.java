/*
 * Groups a gene name with four lists of string-array rows for gene, family, pathway and category
 * data. The constructor stores the list references as passed and the getters return those same
 * lists, so a change made through one side shows on the other.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

import java.util.List;

public class GeneData {
	private String geneName;
	
	private List<String[]> gene;
	private List<String[]> family;
	private List<String[]> pathway;	
	private List<String[]> category;	
	
	
	public GeneData(String geneName,
			List<String[]> gene, List<String[]> family, List<String[]> pathway,
			List<String[]> category) {
		this.geneName = geneName;
		
		this.gene = gene;
		this.family = family;
		this.pathway = pathway;
		this.category = category;
	}
	
	public String getGeneName() {
		return geneName;
	}

	public List<String[]> getGene() {
		return gene;
	}
	public List<String[]> getFamily() {
		return family;
	}
	public List<String[]> getPathway() {
		return pathway;
	}
	public List<String[]> getCategory() {
		return category;
	}
}
