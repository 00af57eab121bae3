/*
 * Builds SpeciesAliasIdentifiers from plugin aliases using the current compareType and case flag;
 * setters can change these between calls without affecting identifiers already built. create
 * resolves the alias to CellDesigner's own SpeciesAlias through the species annotation and checks
 * whether any complex in the model's GStructure lists it. When one does, the complex name is used
 * in place of the compartment name.
 */
package jp.garsaza.utils.cd.identifier;

import java.util.Vector;

import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.ComplexSpeciesAlias;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.plugin.PluginCompartment;
import jp.garsaza.celldesigner.plugin.PluginModel;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;
import jp.garsaza.celldesigner.sbmlExtension.SpeciesAnnotation;
import jp.garsaza.sbml.util.LibSBMLUtil;

import org.sbml.libsbml.Species;

/**
 * SpeciesAliasIdentifierのコンポーネント情報を取得する為、
 * 比較タイプがユーザによって変更されるたびにcompareTypeのみを変更するだけで
 * 良いように作られたファクトリークラス
 */
public class SpeciesAliasIdentifierCreater {
  private SBModelFrame frame;
  private PluginModel pm;
  private int compareType;
  private boolean caseSensitive;
  private Vector<PluginSpeciesAlias> includedList;

  public SpeciesAliasIdentifierCreater(SBModelFrame frame, PluginModel pm, int compareType, boolean caseSensitive) {
    this.frame = frame;
    this.pm = pm;
    this.compareType = compareType;
    this.caseSensitive = caseSensitive;
  }

  public SpeciesAliasIdentifier create(PluginSpeciesAlias psa) {
    // A missing compartment is allowed here: pc stays null and falls back to "default" below.
    PluginCompartment pc = pm.getCompartment(psa.getSpecies().getCompartment());
    boolean isIncludedInComplex = false;
    String compartmentName = null;

    String complexName = getIncludedSpeciesCompartmentName(psa);
    isIncludedInComplex = complexName != null;
    // The complex name wins; otherwise the compartment name is used, or "default" when the
    // compartment is absent or its name is null or empty. For example, an alias inside complex
    // "C1" gets "C1" with isIncludedInComplex true, while a free alias in an unnamed compartment
    // gets "default".
    compartmentName = (complexName == null) ? (pc == null ? "default" : ((pc.getName() == null) || (pc.getName().length() == 0) ? "default" : pc.getName())) : complexName;

    return new SpeciesAliasIdentifier(psa, compartmentName, isIncludedInComplex, compareType, caseSensitive);
  }

  /**
   * PluginSpeciesAliasが属するcomplexがあれば、そのcomplexの名前を返す。
   * @param psa
   */
  public String getIncludedSpeciesCompartmentName(PluginSpeciesAlias psa) {
    SpeciesAlias sa = getRealSpeciesAlias(frame.getSBModel(), psa);
    // When no matching real alias is found, the alias is treated as not being inside any complex.
    if (sa == null) return null;

    GStructure structure = frame.getSBModel().getGStructure();

    // Complexes are searched in structure order, and the first one whose targets include an alias
    // of the same name is returned; null is returned if there is none.
    Vector<ComplexSpeciesAlias> containables = structure.getContainableAtoms();
    // Returns the complex that holds this very alias, matched by its alias name.
    for (ComplexSpeciesAlias csa : containables) {
      Vector<SpeciesAlias> inners = csa.getTargets();
      for(SpeciesAlias a : inners) {
        if(a.getName().equals(sa.getName()))
          return csa.getName();
      }
    }
    return null;
  }

  /**
   * PluginSpeciesAliasに対応するSpeciesAliasをモデルから探して返す。見つからなければnullを返す。
   */
  public static final SpeciesAlias getRealSpeciesAlias(SBModel sbModel, PluginSpeciesAlias pSpeciesAlias) {
    SpeciesAlias alias = null;
    try{
      // Looks up the species in the libSBML model by ID, then scans the aliases listed in its
      // CellDesigner annotation for one whose name equals the plugin alias ID.
      Species origin = sbModel.getModel().getSpecies(pSpeciesAlias.getSpecies().getId());
      if (origin == null) return alias;
      SpeciesAnnotation annotation = (SpeciesAnnotation) (Object) LibSBMLUtil.getAnnotation(sbModel, origin, null);
      @SuppressWarnings("unchecked")
      Vector<SpeciesAlias> listOfReferingAliases = annotation.getReferingAliases();
      for ( int i=0;i<listOfReferingAliases.size();i++) {
        SpeciesAlias aliass = listOfReferingAliases.get(i);
        if (aliass.getName().equals(pSpeciesAlias.getAliasID())) {
          alias = aliass;
          break;
        }
      }
      return alias;
    } catch( Exception myErr ) {
      return null;
    }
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
    this.compareType = compareType;
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }
}
