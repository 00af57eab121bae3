/*
 * Declares a class whose only member is an empty no-argument constructor.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.modelsRetreive;

public class RetreiveAllPubMedDetails {

	public RetreiveAllPubMedDetails() {
	}

}
