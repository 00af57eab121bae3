/*
 * Jackson bean for one pathway in the content service's reply: the mapper fills fields through the
 * setters and reads them through the getters, matching JSON keys to bean property names.
 */
package jp.garsaza.garuda.reactome2.POJOS;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One pathway of the content service's answer for a gene.
 */
public class ReactomeResultPojo {

	private int dbId;

	private String displayName;

	private String speciesName;

	private boolean hasDiagram;

	private boolean inDisease;

	private boolean inferred;

	public int getDbId() {
		return dbId;
	}

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSpeciesName() {
		return speciesName;
	}

	public void setSpeciesName(String speciesName) {
		this.speciesName = speciesName;
	}

	public boolean isHasDiagram() {
		return hasDiagram;
	}

	public void setHasDiagram(boolean hasDiagram) {
		this.hasDiagram = hasDiagram;
	}

	/**
	 * Without the annotation Jackson would name this property inDisease from the is-getter; the
	 * JSON key is isInDisease, so the getter and setter are both pinned to it.
	 */
	@JsonProperty("isInDisease")
	public boolean isInDisease() {
		return inDisease;
	}

	@JsonProperty("isInDisease")
	public void setInDisease(boolean inDisease) {
		this.inDisease = inDisease;
	}

	/**
	 * Same key pinning as isInDisease, here for the isInferred key.
	 */
	@JsonProperty("isInferred")
	public boolean isInferred() {
		return inferred;
	}

	@JsonProperty("isInferred")
	public void setInferred(boolean inferred) {
		this.inferred = inferred;
	}
}
