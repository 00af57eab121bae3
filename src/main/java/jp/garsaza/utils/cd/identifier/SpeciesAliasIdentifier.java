/*
 * Identifies one species alias by pairing its alias ID with a SpeciesIdentifier built from that
 * alias's species. The name, compartment, complex flag, compareType and case flag all come from
 * the inner identifier. Equality therefore needs the two inner identifiers to be equal and the
 * alias IDs to match exactly.
 */
package jp.garsaza.utils.cd.identifier;

import java.util.Comparator;

import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;

/**
 * PluginSpeciesAliasのIdentifier
 */
public class SpeciesAliasIdentifier implements SpeciesCompareType {
  private PluginSpeciesAlias psa;
  private SpeciesIdentifier si;

  public SpeciesAliasIdentifier(PluginSpeciesAlias psa, String compartmentName, boolean includedInComplex) {
    // Defaults to the name plus compartment (value 3), with case-sensitive matching.
    this(psa, compartmentName, includedInComplex, SpeciesCompareType.TYPE_SPECIES_NAME | SpeciesCompareType.TYPE_COMPARTMENT, true);
  }

  public SpeciesAliasIdentifier(PluginSpeciesAlias psa, String compartmentName, boolean includedInComplex, int compareType, boolean caseSensitive) {
    this.psa = psa;
    // The caller supplies the compartment name and complex flag; they are not read from the alias,
    // and SpeciesAliasIdentifierCreater.create derives them from the model.
    this.si = new SpeciesIdentifier(psa.getSpecies(), compartmentName, includedInComplex, compareType, caseSensitive);
  }

  public String getSpeciesName() {
    return si.getSpeciesName();
  }

  public String getCompartmentName() {
    return si.getCompartmentName();
  }

  public boolean isIncludedInComplex() {
    return si.isIncludedInComplex();
  }

  public int getCompareType() {
    return si.getCompareType();
  }

  public boolean isCaseSensitive() {
    return si.isCaseSensitive();
  }

  public void setCompartmentName(String compartmentName) {
    // This changes the inner identifier's compartment, which alters both equals and hashCode when
    // TYPE_COMPARTMENT is set, so change it only while the instance is not a key in a hash-based
    // collection.
    si.setCompartmentName(compartmentName);
  }

  public static Comparator<SpeciesAliasIdentifier> createComparator(final boolean isCaseSensitive) {
    return new Comparator<SpeciesAliasIdentifier> () {
      public int compare(SpeciesAliasIdentifier o1, SpeciesAliasIdentifier o2) {
       // Identifiers that are not equal are ordered by toString, whose text starts with the alias
       // ID and then gives the inner identifier's text.
       return  o1.equals(o2) ? 0
                : isCaseSensitive ? o1.toString().compareTo(o2.toString())
                    : o1.toString().compareToIgnoreCase(o2.toString());
      }
    };
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SpeciesAliasIdentifier [");
    sb.append("SpeciesAlias[").append(psa.getAliasID()).append("] ");
    sb.append("Species[").append(si).append("]");
    sb.append("]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if ( this == obj ) return true;
    if ( !(obj instanceof SpeciesAliasIdentifier) ) return false;
    SpeciesAliasIdentifier target = (SpeciesAliasIdentifier)obj;
    boolean isSame = true;

    isSame = isSame && si.equals(target.si);
    // The alias ID is always compared case-sensitively, whatever the inner case flag says.
    isSame = isSame && isSame(psa.getAliasID(), target.psa.getAliasID(), true );

    return isSame;
  }

  @Override
  public int hashCode() {
    final int m = 31;
    int result = 1;

    result = result * m + si.hashCode();
    result = result * m + (psa.getAliasID() == null ? 0 : psa.getAliasID().hashCode());

    return result;
  }

  private boolean isSame(String s1, String s2, boolean caseSensitive) {
    if ( s1 == null || s2 == null ) return s1 == s2;
    return caseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2);
  }
}
