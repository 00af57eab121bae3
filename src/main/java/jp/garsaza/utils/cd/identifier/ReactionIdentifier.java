/*
 * Wraps a PluginReaction as a key whose equality depends on the reaction name, the compareType
 * value and the case flag. Unlike SpeciesIdentifier, this class compares compareType only as a
 * whole number and never uses its bits to pull in extra fields.
 */
package jp.garsaza.utils.cd.identifier;

import java.util.Comparator;

import jp.garsaza.celldesigner.plugin.PluginReaction;

/**
 * PluginReactionのIdentifier
 *
 */
public class ReactionIdentifier implements SpeciesCompareType {
  private PluginReaction ps;
  private int compareType;
  private boolean caseSensitive;

  public ReactionIdentifier(PluginReaction ps) {
    // Defaults to the name plus compartment bits (value 3), with case-sensitive matching.
    this(ps, SpeciesCompareType.TYPE_SPECIES_NAME | SpeciesCompareType.TYPE_COMPARTMENT, true);
  }

  public ReactionIdentifier(PluginReaction ps, int compareType, boolean caseSensitive) {
    this.ps = ps;
    this.compareType = compareType;
    this.caseSensitive = caseSensitive;
  }

  public String getSpeciesName() {
    return ps.getName();
  }

  public int getCompareType() {
    return compareType;
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public static Comparator<ReactionIdentifier> createComparator(final boolean isCaseSensitive) {
    return new Comparator<ReactionIdentifier> () {
      public int compare(ReactionIdentifier o1, ReactionIdentifier o2) {
       // Equal identifiers give 0; any others are ordered by their toString text, ignoring case
       // when the comparator was built with false.
       return  o1.equals(o2) ? 0
                : isCaseSensitive ? o1.toString().compareTo(o2.toString())
                    : o1.toString().compareToIgnoreCase(o2.toString());
      }
    };
  }

  @Override
  public String toString() {
    return super.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if ( this == obj ) return true;
    if ( !(obj instanceof ReactionIdentifier) ) return false;
    ReactionIdentifier target = (ReactionIdentifier)obj;
    boolean isSame = true;

    // Both settings must match exactly, so a case-sensitive and a case-insensitive identifier for
    // the same name are never equal.
    isSame = isSame && (caseSensitive == target.caseSensitive);
    isSame = isSame && (compareType == target.compareType);

    //この属性は必ず保持する
    isSame = isSame && isSame(getSpeciesName(), target.getSpeciesName(), caseSensitive );

    return isSame;
  }

  @Override
  public int hashCode() {
    final int m = 31;
    int result = 1;

    // Lower-cases the name when caseSensitive is false, so names differing only in case hash
    // alike, as in SpeciesIdentifier.
    result = result * m + (ps.getName() == null ? 0
        : caseSensitive ? ps.getName().hashCode() : ps.getName().toLowerCase().hashCode());
    // compareType and the case flag are mixed into the hash because equals requires both of them
    // to match.
    result = result * m + compareType;
    result = result * m + (caseSensitive ? 1 : 0);

    return result;
  }

  private boolean isSame(String s1, String s2, boolean caseSensitive) {
    // Two nulls count as equal, while a single null never matches.
    if ( s1 == null || s2 == null ) return s1 == s2;
    return caseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2);
  }
}
