package jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping;

import java.util.List;

/**
 * Represents a BioModels Database Taxonomy group, which owns:
 * 
 * - The taxonomy id from the NCBI.
 * - The taxonomy name
 * - A list of BioModels ids that belongs to this taxonomic group.
 *
 */
public class TaxonomyGrouping {

	private int taxonomyId;
	private String taxonomyName;
	private List<String> modelIds;
	
	/**
	 * The list is stored as given, not copied, so later changes by the caller show through
	 * getModelIds.
	 */
	public TaxonomyGrouping(int taxId, String taxName, List<String> modelIdList){
		this.taxonomyId = taxId;
		this.taxonomyName = taxName;
		this.modelIds = modelIdList;
	}

	public int getTaxonomyId() {
		return this.taxonomyId;
	}

	public String getTaxonomyName() {
		return this.taxonomyName;
	}

	public List<String> getModelIds() {
		return this.modelIds;
	}
	
	
	
}
