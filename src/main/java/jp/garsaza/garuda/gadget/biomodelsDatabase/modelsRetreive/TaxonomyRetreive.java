/*
 * Declares a class that has no fields, methods or behaviour.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.modelsRetreive;

public class TaxonomyRetreive {
}
