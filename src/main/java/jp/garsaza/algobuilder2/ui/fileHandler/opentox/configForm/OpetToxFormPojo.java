/*
 * Holds nine independent string lists, each behind a plain getter and setter, with no logic tying
 * them together. Every list starts as an empty ArrayList, so a new instance returns empty lists
 * rather than null. Callers can either fill the returned lists in place or swap in lists of their
 * own.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.opentox.configForm;

import java.util.ArrayList;
import java.util.List;

public class OpetToxFormPojo {

	/**
	 * Each field is initialised here, so a getter returns null only after its setter was given
	 * null.
	 */
	private List<String> organism = new ArrayList<String>();
	private List<String> doseLevel = new ArrayList<String>();
	private List<String> cellType = new ArrayList<String>();
	private List<String> repeatType = new ArrayList<String>();
	private List<String> tissue = new ArrayList<String>();

	private List<String> inVitroTimePoint = new ArrayList<String>();
	private List<String> inVivoSingeTimePoint = new ArrayList<String>();
	private List<String> inVivoRepeatTimePoint = new ArrayList<String>();

	private List<String> compoundName = new ArrayList<String>();

	/**
	 * Returns the stored list itself, so adding to or clearing it changes this object.
	 */
	public List<String> getOrganism() {
		return organism;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up through the getter.
	 */
	public void setOrganism(List<String> organism) {
		this.organism = organism;
	}

	public List<String> getDoseLevel() {
		return doseLevel;
	}

	public void setDoseLevel(List<String> doseLevel) {
		this.doseLevel = doseLevel;
	}

	public List<String> getCellType() {
		return cellType;
	}

	public void setCellType(List<String> cellType) {
		this.cellType = cellType;
	}

	public List<String> getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(List<String> repeatType) {
		this.repeatType = repeatType;
	}

	public List<String> getTissue() {
		return tissue;
	}

	public void setTissue(List<String> tissue) {
		this.tissue = tissue;
	}

	public List<String> getInVitroTimePoint() {
		return inVitroTimePoint;
	}

	public void setInVitroTimePoint(List<String> inVitroTimePoint) {
		this.inVitroTimePoint = inVitroTimePoint;
	}

	public List<String> getInVivoSingeTimePoint() {
		return inVivoSingeTimePoint;
	}

	public void setInVivoSingeTimePoint(List<String> inVivoSingeTimePoint) {
		this.inVivoSingeTimePoint = inVivoSingeTimePoint;
	}

	public List<String> getInVivoRepeatTimePoint() {
		return inVivoRepeatTimePoint;
	}

	public void setInVivoRepeatTimePoint(List<String> inVivoRepeatTimePoint) {
		this.inVivoRepeatTimePoint = inVivoRepeatTimePoint;
	}

	public List<String> getCompoundName() {
		return compoundName;
	}

	public void setCompoundName(List<String> compoundName) {
		this.compoundName = compoundName;
	}

}
