/*
 * Bit flags combined with OR into a compareType; SpeciesIdentifier tests TYPE_COMPARTMENT and
 * TYPE_SPECIES_TYPE.
 */
package jp.garsaza.utils.cd.identifier;

public interface SpeciesCompareType {
  /**
   * 種の名前のみで同定し、Box内での分子同士のComplex/Nested内に関しては同定しない
   */
  int TYPE_SPECIES_NAME = 1;

  /**
   * 種の名前と属するCompartment名を同定する。Box内での分子のポジションに関しては同定しない
   */
  int TYPE_COMPARTMENT = 2;

  /**
   * 種の名前と属する型（Protein/Gene/RNA/Complex/Nested)同士の同定。ComplexやNested内のポジションに関しては同定しない
   */
  int TYPE_SPECIES_TYPE = 4;
}
