/*
 * Holds one model's identity fields, which are set at construction, plus publication details that
 * are filled in later through setters. The publication text fields start as empty strings and the
 * author list starts empty, so their getters return non-null values until a setter stores null.
 * getPubMedUrl builds a PubMed search link on each call, and only when the stored PubMed id parses
 * as an int.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class hold the very basic information about a model.
 * It stores:
 * - The model id.
 * - The model name.
 * - The PubMed associated id.
 * - The model last modification date.
 * 
 *
 */
public class VerySimpleModel implements Serializable {

	private String modelId;
	private String pubMedId;
	private String modelName;
	private String lastModified;
	
	/**
	 * Starts empty rather than null, and stays so until a setter supplies a value.
	 */
	private String description = "";
	private String publicationDate = "";
	private List<String> authors;
	private String journal = "";
	private String abstractText = "";
	private String pubMedUrl = "";
	private String publicationName = "";
	
	private static final String PUBMED_URL_PREFIX = "http://www.ncbi.nlm.nih.gov/pubmed?term=";
	
	public VerySimpleModel(String id, String modelName,String pubMedId, String lastModifiedDate) {
		
		this.modelId = id;
		this.pubMedId = pubMedId; 
		this.modelName = modelName;
		this.lastModified = lastModifiedDate;
		// Each instance gets its own list, and getAuthors returns this same list, so callers can
		// add to it in place; setAuthors replaces it outright.
		this.authors = new ArrayList<String>();
	}

	public String getModelId() {
		return modelId;
	}

	public String getPubMedId() {
		return pubMedId;
	}

	public String getModelName() {
		return modelName;
	}

	public String getLastModified() {
		return lastModified;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublicationDate() {
		return publicationDate;
	}

	public void setPublicationDate(String publicationDate) {
		this.publicationDate = publicationDate;
	}

	public List<String> getAuthors() {
		return authors;
	}

	public void setAuthors(List<String> authors) {
		this.authors = authors;
	}

	public String getJournal() {
		return journal;
	}

	public void setJournal(String journal) {
		this.journal = journal;
	}

	public String getAbstractText() {
		return abstractText;
	}

	public void setAbstractText(String abstractText) {
		this.abstractText = abstractText;
	}

	public String getPubMedUrl() {
		try{
			// Integer parsing rejects blanks, decimals and values beyond int range, and the parsed
			// number rather than the raw text is appended, so "00123" yields the prefix followed
			// by 123.
			Integer pubMedIdInteger = Integer.parseInt(this.pubMedId);
			return PUBMED_URL_PREFIX + pubMedIdInteger;
		}
		catch(NumberFormatException exc){
			// Non-numeric ids, and a null id, come back unchanged, so the result may be plain text
			// or null rather than a link.
			return pubMedId;
		}
	}

	/**
	 * A new id also changes what getPubMedUrl returns, since the link is rebuilt on every call.
	 */
	public void setPubMedId(String pubMedId) {
		this.pubMedId = pubMedId;
	}

	public void setPublicationName(String publicationName) {
		this.publicationName = publicationName;
	}
	
	public String getPublicationName(){
		return this.publicationName;
	}
	
}
