/*
 * Identifies a PluginSpecies within one model by its species ID: equals and hashCode use only
 * ps.getId(), and compartmentName and includedInComplex are stored but never compared. The
 * comparator from createBasicComparator orders by name and then by ID, and createComparator
 * returns a comparator built the same way for the Identifier interface.
 */
package jp.garsaza.utils.cd.identifier;

import java.util.Comparator;

import jp.garsaza.celldesigner.plugin.PluginSpecies;

/**
 * PluginSpeciesのIdentifier
 */
public class SingleModelSpeciesIdentifier implements Identifier
, SpeciesCompareType {
  private PluginSpecies ps;
  private String compartmentName;
  private boolean includedInComplex;

  public SingleModelSpeciesIdentifier(PluginSpecies ps, String compartmentName, boolean includedInComplex) {
    this.ps = ps;
    this.compartmentName = compartmentName;
    this.includedInComplex = includedInComplex;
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

  public static Comparator<SingleModelSpeciesIdentifier> createBasicComparator() {
    return new Comparator<SingleModelSpeciesIdentifier> () {
      final boolean isCaseSensitive = true;
      public int compare(SingleModelSpeciesIdentifier o1, SingleModelSpeciesIdentifier o2) {
        // A shared ID returns 0 at once, so two species with the same ID tie even when their names
        // differ.
        if( o1.equals(o2) ) return 0;

        // Null names and IDs become empty strings, which sort before any non-empty text. For
        // example, names "A" and "B" are ordered by name, while two species both named "X" with
        // IDs "s1" and "s2" fall through to the ID, and s1 comes first.
        String n1 = nullEscape(o1.getSpeciesName());
        String n2 = nullEscape(o2.getSpeciesName());
        int resultByName = n1.compareTo(n2);
        if(resultByName != 0) return resultByName;

        //分子名が同じであればIDで比較する
        String i1 = nullEscape(o1.ps.getId());
        String i2 = nullEscape(o2.ps.getId());
        int resultById = i1.compareTo(i2);
        if(resultById != 0) return resultById;
        return 0;
      }
      private String nullEscape(String string) {
        return string ==null ? "" : string;
      }
    };
  }

  @Override
  public Comparator<? extends Identifier> createComparator() {
    return createBasicComparator();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SingleModelSpeciesIdentifier [");
    sb.append("ps.id=").append(ps.getId()).append("] ");
    sb.append("[ps.name=").append(ps.getName()).append("]");
    return sb.toString();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hashes only the ID, which matches what equals compares.
    result = prime * result + ((ps == null) ? 0 : ps.getId().hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    SingleModelSpeciesIdentifier other = (SingleModelSpeciesIdentifier) obj;
    if (ps == null) {
      if (other.ps != null) return false;
    } else if (!ps.getId().equals(other.ps.getId())) return false;
    return true;
  }
}
