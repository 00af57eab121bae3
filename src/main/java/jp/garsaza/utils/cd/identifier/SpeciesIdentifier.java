/*
 * Wraps a PluginSpecies, together with a caller-supplied compartment name and complex flag, as a
 * key whose equality is tuned by compareType bits and a case flag. equals always compares the
 * name, the complex flag and both settings. It adds the compartment under TYPE_COMPARTMENT and an
 * alias-type overlap test under TYPE_SPECIES_TYPE. hashCode mirrors the name and compartment
 * parts, lower-casing them when matching ignores case.
 */
package jp.garsaza.utils.cd.identifier;

import java.util.Comparator;

import jp.garsaza.celldesigner.plugin.PluginListOf;
import jp.garsaza.celldesigner.plugin.PluginSpecies;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;

/**
 * PluginSpeciesのIdentifier
 *
 */
public class SpeciesIdentifier implements SpeciesCompareType {
  private PluginSpecies ps;
  private String compartmentName;
  private boolean includedInComplex;
  private int compareType;
  private boolean caseSensitive;

  public SpeciesIdentifier(PluginSpecies ps, String compartmentName, boolean includedInComplex) {
    this(ps, compartmentName, includedInComplex, SpeciesCompareType.TYPE_SPECIES_NAME | SpeciesCompareType.TYPE_COMPARTMENT, true);
  }

  public SpeciesIdentifier(PluginSpecies ps, String compartmentName, boolean includedInComplex, int compareType, boolean caseSensitive) {
    this.ps = ps;
    this.compartmentName = compartmentName;
    this.includedInComplex = includedInComplex;
    this.compareType = compareType;
    this.caseSensitive = caseSensitive;
  }

  public String getSpeciesName() {
    return ps.getName();
  }

  public String getCompartmentName() {
    return compartmentName;
  }

  public boolean isIncludedInComplex() {
    return includedInComplex;
  }

  public int getCompareType() {
    return compareType;
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  /**
   * Changing the compartment changes equals and hashCode under TYPE_COMPARTMENT, so do not change
   * it while the instance is a hash key.
   */
  public void setCompartmentName(String compartmentName) {
    this.compartmentName = compartmentName;
  }

  public static Comparator<SpeciesIdentifier> createComparator(final boolean isCaseSensitive) {
    return new Comparator<SpeciesIdentifier> () {
      public int compare(SpeciesIdentifier o1, SpeciesIdentifier o2) {
       // Identifiers that are not equal are ordered by toString, whose text starts with the
       // species name and then gives the compartment, flags and compareType.
       return  o1.equals(o2) ? 0
                : isCaseSensitive ? o1.toString().compareTo(o2.toString())
                    : o1.toString().compareToIgnoreCase(o2.toString());
      }
    };
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SpeciesIdentifier [");
    sb.append("Species[").append(ps.getName()).append("] ");
    sb.append("Compartment[").append(compartmentName).append("] ");
    sb.append("includedInComplex[").append(isIncludedInComplex()).append("] ");
    sb.append("compareType[").append(compareType).append("] ");
    sb.append("caseSensitive[").append(caseSensitive).append("]");
    sb.append("]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if ( this == obj ) return true;
    if ( !(obj instanceof SpeciesIdentifier) ) return false;
    SpeciesIdentifier target = (SpeciesIdentifier)obj;
    boolean isSame = true;

    // Identifiers built with different settings never compare equal, even for the same species.
    isSame = isSame && (caseSensitive == target.caseSensitive);
    isSame = isSame && (compareType == target.compareType);
    isSame = isSame && (includedInComplex == target.includedInComplex);

    // For example, with compareType 3 and case-insensitive matching, "Ras" in "cytosol" equals
    // "ras" in "Cytosol". With compareType 1 the compartment is skipped, so "Ras" in two different
    // compartments is equal when the complex flags also match.
    if( ( (compareType & TYPE_COMPARTMENT) >0 )) {
      isSame = isSame && isSame(compartmentName, target.compartmentName, caseSensitive );
    }

    //この属性は必ず保持する
    isSame = isSame && isSame(getSpeciesName(), target.getSpeciesName(), caseSensitive );

    if( ( (compareType & TYPE_SPECIES_TYPE) >0 )) {
      // The species-type test is not part of the hash; it only narrows equality, so equal objects
      // still share a hash.
      isSame = isSame && isSame(ps, target.ps);
    }

    return isSame;
  }

  @Override
  public int hashCode() {
    final int m = 31;
    int result = 1;

    // Lower-casing when case is ignored lets names that differ only in letter case, such as "Ras"
    // and "RAS", hash alike.
    if( caseSensitive ) {
      result = result * m + (ps.getName() == null ? 0 : ps.getName().hashCode());
      // The compartment is hashed only when TYPE_COMPARTMENT is set, as in equals.
      if( (compareType & TYPE_COMPARTMENT) > 0 ) {
        result = result * m + (compartmentName == null ? 0 : compartmentName.hashCode());
      }
    } else {
      result = result * m + (ps.getName() == null ? 0 : ps.getName().toLowerCase().hashCode());
      if( (compareType & TYPE_COMPARTMENT) > 0 ) {
        result = result * m + (compartmentName == null ? 0 : compartmentName.toLowerCase().hashCode());
      }
    }
    result = result * m + (includedInComplex ? 1 : 0);
    result = result * m + compareType;
    result = result * m + (caseSensitive ? 1 : 0);

    return result;
  }

  private boolean isSame(String s1, String s2, boolean caseSensitive) {
    if ( s1 == null || s2 == null ) return s1 == s2;
    return caseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2);
  }

  /**
   * 両方のSpeciesのエイリアスに同じ型のものがあればtrueを返す
   */
  private boolean isSame(PluginSpecies ps1, PluginSpecies ps2) {
    // True when any alias of the first species shares a type with any alias of the second. A
    // species with no aliases never matches, so under TYPE_SPECIES_TYPE it equals only itself.
    PluginListOf listOf1 = ps1.getListOfSpeciesAlias();
    PluginListOf listOf2 = ps2.getListOfSpeciesAlias();

    for( int i=0;i < listOf1.size(); i++ ) {
      PluginSpeciesAlias alias1 = (PluginSpeciesAlias)listOf1.get(i);
      for( int j=0;j < listOf2.size(); j++ ) {
        PluginSpeciesAlias alias2 = (PluginSpeciesAlias)listOf2.get(j);
        if(alias1.getType().equals(alias2.getType())) return true;
      }
    }
    return false;
  }
}
