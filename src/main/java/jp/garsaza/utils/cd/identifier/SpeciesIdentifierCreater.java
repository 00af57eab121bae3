/*
 * Builds species identifiers from PluginSpecies using the current compareType and case flag, which
 * setters can change between calls. Both builders derive the same compartment name from the
 * species' first alias and the model. They use the complex name when CDUtilities returns one, else
 * the compartment name, else "default".
 */
package jp.garsaza.utils.cd.identifier;

import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.plugin.PluginCompartment;
import jp.garsaza.celldesigner.plugin.PluginModel;
import jp.garsaza.celldesigner.plugin.PluginSpecies;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;
import jp.garsaza.utils.cd.CDUtilities;

/**
 * SpeciesIdentifierのコンポーネント情報を取得する為、
 * 比較タイプがユーザによって変更されるたびにcompareTypeのみを変更するだけで
 * 良いように作られたファクトリークラス
 */
public class SpeciesIdentifierCreater {
  private SBModelFrame frame;
  private PluginModel pm;
  private int compareType;
  private boolean caseSensitive;

  public SpeciesIdentifierCreater(SBModelFrame frame, PluginModel pm, int compareType, boolean caseSensitive) {
    this.frame = frame;
    this.pm = pm;
    this.compareType = compareType;
    this.caseSensitive = caseSensitive;
  }

  public SpeciesIdentifier create(PluginSpecies ps) {
    PluginCompartment pc = pm.getCompartment(ps.getCompartment());
    // Only alias 0 is consulted, so a species with several aliases is placed according to its
    // first one.
    PluginSpeciesAlias psa = ps.getSpeciesAlias(0);
    String complexName = CDUtilities.getIncludedSpeciesComplexName(frame, psa);
    boolean isIncludedInComplex = complexName != null;
    // For example, a species in a compartment with an empty name and no complex gets "default" and
    // isIncludedInComplex false.
    String compartmentName = (complexName == null) ? (pc == null ? "default" : ((pc.getName() == null) || (pc.getName().length() == 0) ? "default" : pc.getName())) : complexName;

    return new SpeciesIdentifier(ps, compartmentName, isIncludedInComplex, compareType, caseSensitive);
  }

  public Identifier createSingleModelIdentifier(PluginSpecies ps){
    PluginCompartment pc = pm.getCompartment(ps.getCompartment());
    PluginSpeciesAlias psa = ps.getSpeciesAlias(0);
    String complexName = CDUtilities.getIncludedSpeciesComplexName(frame, psa);
    boolean isIncludedInComplex = complexName != null;
    String compartmentName = (complexName == null) ? (pc == null ? "default" : ((pc.getName() == null) || (pc.getName().length() == 0) ? "default" : pc.getName())) : complexName;
    // compareType and caseSensitive are not passed on; this identifier matches by species ID
    // alone.
    return new SingleModelSpeciesIdentifier(ps, compartmentName, isIncludedInComplex);
  }

  public SBModelFrame getFrame() {
    return frame;
  }

  public void setFrame(SBModelFrame frame) {
    this.frame = frame;
  }

  public PluginModel getPm() {
    return pm;
  }

  public void setPm(PluginModel pm) {
    this.pm = pm;
  }

  public int getCompareType() {
    return compareType;
  }

  public void setCompareType(int compareType) {
    // This affects only identifiers created afterwards; existing ones keep the values they were
    // built with.
    this.compareType = compareType;
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }
}
