/*
 * Holds one row of pathway output as strings: Ensembl and KEGG gene ids, KEGG pathway id and name,
 * gene name and adjusted p-value. The backend fills instances through Gson from the
 * hyphen-stripped JSON reply. It exports them through getData and getDataAsStringRow in the same
 * column order as PATHWAYS_COLLUMN_NAMES.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

public class PathwayResult {
	/**
	 * Field names must equal the JSON keys after hyphen removal, since Gson matches them by name;
	 * a renamed field stays null after parsing.
	 */
	private String KeggPathwayID;
	private String KeggPathwayName;
	private String GeneName;
	private String KeggGeneId;
	private String EnsemblGeneId;
	private String AdjustedPValue;
	
	public PathwayResult(String keggPathwayId,
			String keggPathwayName, String geneName, String keggGeneId,
			String ensemblGeneId, String adjustedPValue) {
		KeggPathwayID = keggPathwayId;
		KeggPathwayName = keggPathwayName;
		GeneName = geneName;
		KeggGeneId = keggGeneId;
		EnsemblGeneId = ensemblGeneId;
		AdjustedPValue = adjustedPValue;
	}
	
	public String getKeggPathwayId() {
		return KeggPathwayID;
	}
	
	public String getKeggPathwayName() {
		return KeggPathwayName;
	}
	
	public String getGeneName() {
		return GeneName;
	}
	
	public String getKeggGeneId() {
		return KeggGeneId;
	}
	
	public String getEnsemblGeneId() {
		return EnsemblGeneId;
	}
	
	public String getAdjustedPValue() {
		return AdjustedPValue;
	}


	public void setKeggPathwayId(String keggPathwayId) {
		KeggPathwayID = keggPathwayId;
	}

	public void setKeggPathwayName(String keggPathwayName) {
		KeggPathwayName = keggPathwayName;
	}

	public void setGeneName(String geneName) {
		GeneName = geneName;
	}

	public void setKeggGeneId(String keggGeneId) {
		KeggGeneId = keggGeneId;
	}

	public void setEnsemblGeneId(String ensemblGeneId) {
		EnsemblGeneId = ensemblGeneId;
	}

	public void setAdjustedPValue(String adjustedPValue) {
		AdjustedPValue = adjustedPValue;
	}

	/**
	 * Order differs from the constructor: index 0 is the Ensembl id and 5 the KEGG gene id,
	 * matching the export headers.
	 */
	public String[] getData() {
		String[] toReturn = new String[6];
		
		toReturn[0] = EnsemblGeneId;
		toReturn[1] = KeggPathwayID;
		toReturn[2] = KeggPathwayName;
		toReturn[3] = AdjustedPValue;
		toReturn[4] = GeneName;
		toReturn[5] = KeggGeneId;
		
		return toReturn;
	}
	
	/**
	 * Tab-joined in getData's order; a null field appears as the text "null".
	 */
	public String getDataAsStringRow() {
		return EnsemblGeneId + "\t" + KeggPathwayID + "\t" + KeggPathwayName + "\t" + AdjustedPValue + "\t" + GeneName + "\t" + KeggGeneId;
	}
}
