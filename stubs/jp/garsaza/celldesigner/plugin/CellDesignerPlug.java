// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin;

import jp.garsaza.celldesigner.SpeciesAlias;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

public interface CellDesignerPlug {
    boolean isStarted();

    void SBaseAdded(SBase a0);

    void SBaseAdded(SpeciesAlias a0, Species a1);

    void SBaseChanged(SBase a0);

    void SBaseChanged(SpeciesAlias a0, Species a1);

    void SBaseDeleted(SBase a0);

    void SBaseDeleted(SpeciesAlias a0, Species a1);

    void modelOpened(SBase a0);

    void SBaseSelected();

    void modelSelectChanged(SBase a0);

    void modelClosed(SBase a0);
}
