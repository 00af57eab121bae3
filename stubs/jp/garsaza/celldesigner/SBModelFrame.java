// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Rectangle;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import jp.caldatra.graphics.draw.GElement;
import jp.caldatra.graphics.draw.GStructureEditor;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.multiwindow.ZoomFrame;
import jp.caldatra.io.util.FilePather;
import jp.co.mki.celldesigner.simulation.controlpanel.ControlPanelMainWindow;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.sbml.autoLayout.y.HierarchicLayoutModule;
import jp.garsaza.sbml.autoLayout.y.OrganicLayoutModule;
import jp.garsaza.sbml.autoLayout.y.YAutoLayout;
import org.sbml.libsbml.SBase;

public class SBModelFrame extends ZoomFrame implements SBDiagram {
    private final SBModel sbModel;
    private boolean changed;

    /** Read by name by the plugin helpers. */
    private final GStructureEditor editor = new GStructureEditor();

    /** The stand-in draws no view to scroll. */
    public void scrollToShow(GElement element, boolean center) {
    }

    public Rectangle getCurrentLogicalViewArea() {
        return getLogicalViewArea();
    }

    public double getZoomScale() {
        return 1.0;
    }

    public SBModelFrame(SBModel sbModel, String filename) {
        super(filename);
        this.sbModel = sbModel;
    }

    public SBModel getSBModel() {
        return sbModel;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean hasChanged() {
        return changed;
    }

    /** 1: the editor, 2: the SBGN viewer. */
    public int getUIType() {
        return 1;
    }

    public void finalize() {
    }

    public void repaintLogicalArea(Rectangle a0) {
    }

    public void setToolTipTextString(String a0) {
    }

    public boolean isWindowDeactivatedIgnored() {
        return false;
    }

    public void exportImage(FilePather a0, Object a1, Object a2, Object a3) {
    }

    public void printOut() {
    }

    public void doPaste() {
    }

    public void doDelete() {
    }

    public void doCreateOrReleaseGroup() {
    }

    public void setGridSnaped(boolean a0) {
    }

    public void repaintFrameContents() {
    }

    public void setGridShowing(boolean a0) {
    }

    public void doCut() {
    }

    public boolean isAbleToPaste() {
        return false;
    }

    public void doCopy() {
    }

    public void doAlignmentLeft() {
    }

    public void doAlignmentHorizontalCenter() {
    }

    public void doAlignmentRight() {
    }

    public void doAlignmentTop() {
    }

    public void doAlignmentVerticalCenter() {
    }

    public void doAlignmentBottom() {
    }

    public void doAlignmentHorizontal() {
    }

    public void doAlignmentVertical() {
    }

    public void doFinetuning(int a0) {
    }

    public void doSelectAll() {
    }

    public void doSBOTermValueChange(JCheckBoxMenuItem a0, JCheckBoxMenuItem a1, JCheckBoxMenuItem a2, int a3) {
    }

    public void showFindDialog() {
    }

    public void showIdentityDialog() {
    }

    public void showResourceOfDescriptionOfReactionDialog() {
    }

    public void showUnitInfoDialog() {
    }

    public void showChangeShapeDialog(boolean a0) {
    }

    private Object selectedObject;

    /** What a click on the drawing selects (a SpeciesAlias, CompartmentAlias or ReactionLink). */
    public void setSelectedObject(Object selectedObject) {
        this.selectedObject = selectedObject;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public SBase getSelectedProteinEtc() {
        return null;
    }

    public void changeSelectedComplexView(int a0) {
    }

    public boolean isAbleToShowChangeShapeDialog() {
        return false;
    }

    public void showModelDialog() {
    }

    public void showModelDescriptionFrm() {
    }

    public boolean isEditingModelNotesDialog() {
        return false;
    }

    public void showModelNotesDialog() {
    }

    public boolean isEditingNotesDialog() {
        return false;
    }

    public void showNotesDialog() {
    }

    public boolean isEditingProteinNotesDialog() {
        return false;
    }

    public void showProteinNotesDialog() {
    }

    public void showChangeShapeDialogForLayerCompartmentInner() {
    }

    public void addLayerTextSymbol(Object a0, LayerManager a1) {
    }

    public boolean isComplexViewChangiable() {
        return false;
    }

    public void zoomFit() {
    }

    public void zoomReset() {
    }

    public void zoomByInput(double a0) {
    }

    public Rectangle getLogicalViewArea() {
        return null;
    }

    public void doIncrementalHierarchicLayout() {
    }

    public void doHierarchicLayout() {
        runLayout(new HierarchicLayoutModule());
    }

    public void doSmartOrganicLayout() {
        runLayout(new OrganicLayoutModule(OrganicLayoutModule.SMART_ORGANIC));
    }

    public void doOrganicLayout() {
        runLayout(new OrganicLayoutModule(OrganicLayoutModule.ORGANIC));
    }

    /** Runs a layout module with its default options on this model's diagram. */
    private void runLayout(YAutoLayout layout) {
        try {
            if (layout.doLayout(null, sbModel.getGStructure()).isLayout()) {
                setChanged(true);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        repaintFrameContents();
    }

    public void doOrthogonalEdgeRouter() {
    }

    public void doOrganicEdgeRouter() {
    }

    public void doOrthogonalLayout() {
    }

    public void doCircularLayout() {
    }

    public void doTreeLayout() {
    }

    public void addToControlPanelList(ControlPanelMainWindow a0) {
    }

    public boolean isAbleToShowChangeInnerShapeDialog() {
        return false;
    }

    public boolean isAbleToCopy() {
        return false;
    }

    public boolean isAbleToDelete() {
        return false;
    }

    public boolean isAbleToAlignmentOf2Points() {
        return false;
    }

    public boolean isAbleToAlignmentOf3Points() {
        return false;
    }

    public boolean isAbleToFinetuning() {
        return false;
    }

    public int getPossibleActionToGroup() {
        return 0;
    }

    public boolean isAbleToShowIdentityDialog() {
        return false;
    }

    public boolean isAbleToShowChangeSpeciesNameFontSizeDialog() {
        return false;
    }

    public boolean isAbleToShowProteinNotes() {
        return false;
    }

    public boolean isAbleToShowGeneNotes() {
        return false;
    }

    public boolean isAbleToShowRNANotes() {
        return false;
    }

    public boolean isAbleToShowAntisenseRNANotes() {
        return false;
    }

    public int getSelectedObjectSignature() {
        return 0;
    }

    public String getSelectedObjectsInfomation() {
        return null;
    }

    public SBase getSelectedSBase() {
        return null;
    }

    public boolean isEbleToZoomUp() {
        return false;
    }

    public boolean isEbleToZoomDown() {
        return false;
    }

    public boolean isAbleToGetName() {
        return false;
    }

    public Vector getSelectedProteinEtcVector(String a0) {
        return new Vector();
    }

    public void releasePrevPasteArea() {
    }

    public void setGMouseInterpreter(GMouseInterpreter a0) {
    }

    public Vector getSBModelFrameDialogList() {
        return new Vector();
    }
}
