/*
 * Data holder for one project's descriptive fields, all kept as strings, with a getter and a
 * setter for each field and no other logic.
 */
package jp.garsaza.platform.widget.percellome.backend;

public class Project {

	/**
	 * The fields have package access, so other classes in this package can read and write them
	 * directly without going through the setters.
	 */
	String id;
	String Title;
	String Species;
	String Dose;
	String DoseUnit;
	String Time;
	String TimeUnit;
	String Vehicle;
	String Decription;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getSpecies() {
		return Species;
	}
	public void setSpecies(String species) {
		Species = species;
	}
	public String getDose() {
		return Dose;
	}
	public void setDose(String dose) {
		Dose = dose;
	}
	public String getDoseUnit() {
		return DoseUnit;
	}
	public void setDoseUnit(String doseUnit) {
		DoseUnit = doseUnit;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getTimeUnit() {
		return TimeUnit;
	}
	public void setTimeUnit(String timeUnit) {
		TimeUnit = timeUnit;
	}
	public String getVehicle() {
		return Vehicle;
	}
	public void setVehicle(String vehicle) {
		Vehicle = vehicle;
	}
	public String getDecription() {
		return Decription;
	}
	public void setDecription(String decription) {
		Decription = decription;
	}
	
	
}
