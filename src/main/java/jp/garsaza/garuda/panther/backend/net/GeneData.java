/*
 * Holds the four result tables for one keyword, each a list of rows of string fields, keeping the
 * lists it is given rather than copies. hasResults reports whether every table has at least one
 * row.
 */
package jp.garsaza.garuda.panther.backend.net;

import java.util.List;

public class GeneData
{
	private String geneName;
	private List<String[]> gene;
	private List<String[]> family;
	private List<String[]> pathway;
	private List<String[]> category;
	
	public GeneData(String geneName, List<String[]> gene, List<String[]> family, List<String[]> pathway, List<String[]> category)
	{
		this.geneName = geneName;
		this.gene = gene;
		this.family = family;
		this.pathway = pathway;
		this.category = category;
	}

	// Getters
	
	public String getGeneName(){return this.geneName;}

	public List<String[]> getGene(){return this.gene;}

	public List<String[]> getFamily(){return this.family;}

	public List<String[]> getPathway(){return this.pathway;}

	public List<String[]> getCategory(){return this.category;}

	public boolean hasResults()
	{
		// One empty table is enough to give false, e.g. gene rows present but no pathway rows.
		if(category.size() != 0 && gene.size() != 0 && family.size() != 0 && pathway.size() != 0)
		{
			return true;
		}
		
		return false;
	}
}
