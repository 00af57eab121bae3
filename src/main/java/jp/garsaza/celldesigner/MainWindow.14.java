package jp.garsaza.celldesigner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.draw.GLinkedShape;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.util.DebugPrinter;
import jp.garsaza.celldesigner.symbol.color.CompartmentColorScheme;
import jp.garsaza.celldesigner.symbol.color.ReactionColorScheme;
import jp.garsaza.celldesigner.symbol.color.SpeciesColorScheme;
import jp.garsaza.sbw.SBWUtil;

public class MainWindow extends JFrame
implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener,ItemListener
{
    private SBModelFrame currentSBFrame = null;

    private boolean isSaveEnabled = true;

    private GMouseInterpreter mouseInterpreter;

    private CloseAction closeAction;
    private CloseAllAction closeAllAction;
    private SaveAction saveAction;
    private SaveAsAction saveAsAction;
    private SaveAllAction saveAllAction;
    private ExportListAsCSVAction exportListAsCSVAction;
    private ExportPureLevel1Version2Action exportL1V2Action;
    private ExportPureLevel2Version1Action exportL2V1Action;
    private ExportPureLevel2Version2Action exportL2V2Action;
    private ExportPureLevel2Version3Action exportL2V3Action;
    private ExportPureLevel2Version4Action exportL2V4Action;
    private ExportSBGNMLAction exportSBGNMLAction;
    private ExportImageAction exportImageAction;
    private PrintAction printAction;

    public abstract class MyAbstractAction extends AbstractAction {
        public MyAbstractAction(String text, String description, KeyStroke accelarator) {
            super(text);
            putValue("ShortDescription", description);
            if (accelarator != null) {
                putValue("AcceleratorKey", accelarator);
            }
            // The first instance of each action class is registered; later instances are kept as duplicates.
            if (actionReservoir.get(getClass()) == null) {
                actionReservoir.put(getClass(), this);
            } else if (actionDuplication.get(getClass()) == null) {
                Vector value = new Vector();
                value.add(this);
                actionDuplication.put(getClass(), value);
            } else {
                Vector value = (Vector) actionDuplication.get(getClass());
                value.add(this);
                actionDuplication.put(getClass(), value);
            }
        }
    }

    private FindSpeciesAction findSpeciesAction;
    private ModelInformationAction modelInformationAction;
    private ModelDescriptionAction modelDescriptionAction;
    private ModelMiriamInfoEnhanceEditorAction modelMiriamInfoEnhanceEditorAction;
    private ModelNotesAction modelNotesAction;
    private ZoomFitAction zoomFitAction;
    private ZoomResetAction zoomResetAction;
    private MoveToFrontAction moveToFrontAction;
    private MoveToBackAction moveToBackAction;
    private ShowBirdsEyeViewAction showBirdsEyeAction;

    private PaletteToolBar layerSymbolToolBar;

    private JMenu menuSBW;

    /**
     * The new grid size updates both the mouse snapping and Preference.gridSnapSize. A repaint
     * happens only when a model frame is open.
     */
    void changeGridSize(double w, double h){
        mouseInterpreter.setGridWidth(w);
        mouseInterpreter.setGridHeight(h);
        jp.garsaza.celldesigner.Preference.gridSnapSize = new Point2D.Double(w,h);
        if (currentSBFrame != null)
            currentSBFrame.repaintFrameContents();
    }


    /**
     * Resets every species, compartment and reaction to the current color-scheme defaults for its
     * type code. With no open model it does nothing.
     */
    void applyDefaultToAll(){
        if(currentSBFrame==null){
            return;
        }

        GStructure gstruct = currentSBFrame.getSBModel().getGStructure();
        Vector speciesAliases = gstruct.getAtoms();
        for (int i = 0; i < speciesAliases.size(); i++) {
            SpeciesAlias alias = (SpeciesAlias) speciesAliases.elementAt(i);
            SpeciesProperty speciesproperty = ((SpeciesShape) alias.getGFramedShape()).getProperty();
            if (speciesproperty instanceof MonoSpeciesProperty) {
                MonoSpeciesProperty property = (MonoSpeciesProperty) speciesproperty;
                MonoSpeciesShape mono = (MonoSpeciesShape) alias.getGFramedShape();
                // A protein's type takes precedence over the species' own type when choosing the
                // scheme.
                String code = property.getType();
                if (property.getProtein() != null) {
                    code = property.getProtein().getType();
                }
                mono.setLineWidth(SpeciesColorScheme.getLineWidth(code));
                mono.setColor(SpeciesColorScheme.getColor(code));
                mono.setPaintScheme(SpeciesColorScheme.getScheme(code));
            }
            // Complex species are restyled through their inner aliases, each of which is cast to a
            // mono species.
            if (speciesproperty instanceof ComplexSpeciesProperty) {
                ComplexSpeciesProperty property = (ComplexSpeciesProperty) speciesproperty;
                Vector inneraliases = property.getSpeciesAliases();
                for (int j = 0; j < inneraliases.size(); j++) {
                    SpeciesAlias inneralias = (SpeciesAlias) inneraliases.elementAt(j);
                    MonoSpeciesProperty innerproperty = (MonoSpeciesProperty)((SpeciesShape) inneralias.getGFramedShape()).getProperty();
                    MonoSpeciesShape mono = (MonoSpeciesShape) inneralias.getGFramedShape();
                    String code = innerproperty.getType();
                    if (innerproperty.getProtein() != null) {
                        code = innerproperty.getProtein().getType();
                    }
                    mono.setLineWidth(SpeciesColorScheme.getLineWidth(code));
                    mono.setColor(SpeciesColorScheme.getColor(code));
                    mono.setPaintScheme(SpeciesColorScheme.getScheme(code));
                }
            }
        }
        Vector compartmentAliases = gstruct.getContainers();
        for (int i = 0; i < compartmentAliases.size(); i++) {
            CompartmentAlias alias = (CompartmentAlias) compartmentAliases.elementAt(i);
            SBSymbol symbol = alias.getSymbol();
            String code = symbol.getCode();
            CompartmentShapePainting painting = new CompartmentShapePainting(
                    CompartmentColorScheme.getMembrane(code), CompartmentColorScheme.getColor(code),
                    CompartmentColorScheme.getScheme(code));
            ((CompartmentSymbol) symbol).setCompartmentShapePainting(painting);
            // The painting is applied to the symbol, and then each alias kind refreshes its own
            // shape.
            if (alias instanceof ClosedCompartmentAlias) {
                ((ClosedCompartmentAlias) alias).update();
            } else if (alias instanceof OpenedCompartmentAlias) {
                ((OpenedCompartmentAlias) alias).update();
            }
        }
        Vector links = gstruct.getLinks();
        for (int i = 0; i < links.size(); i++) {
            ReactionLink link = (ReactionLink) links.elementAt(i);
            SBSymbol symbol = link.getSymbol();
            String code = symbol.getCode();
            GLinkedShape linkedShape = link.getGLinkedShape();
            linkedShape.setColor(ReactionColorScheme.getColor(code));
            linkedShape.setLineWidth(ReactionColorScheme.getLineWidth(code));
            linkedShape.setLineType(ReactionColorScheme.getLineType(code));
            // update() runs after all three style values are set, so the link is redrawn with the
            // new styling in one pass.
            link.update();
        }

        currentSBFrame.repaintFrameContents();
        // The model is marked changed so the reset must be saved like any other edit.
        currentSBFrame.setChanged(true);
    }

    public class ApplyComponentSettingsToAllAction extends MyAbstractAction {
        ApplyComponentSettingsToAllAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        /**
         * currentSBFrame is used without a null check. This relies on multiwindowStateChanged
         * disabling the action whenever no model is open.
         */
        public void actionPerformed(ActionEvent e) {
            // Unsaved edits block the action because applying it cannot be undone. The model must
            // be saved first so the file keeps the prior state.
            if (currentSBFrame.hasChanged()) {
                String message = "Cannot UNDO applying the current settings to all components. \n"
                        + "Please save the model before applying.";
                String title = "Save before applying";
                JOptionPane.showMessageDialog(MainWindow.this, message, title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            String message = "Cannot UNDO applying the current settings to all components. \n" + "Apply anyway?";
            String title = "Cannot UNDO";
            Object[] options = { "Apply", "Cancel" };
            // Cancel is the default button. Closing the dialog also returns something other than
            // YES_OPTION, so only an explicit Apply proceeds.
            int option = JOptionPane.showOptionDialog(MainWindow.this, message, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            if (option != JOptionPane.YES_OPTION)
                return;

            applyDefaultToAll();
        }
    }


	private void changeSBWMenuEnability()
	{
		// The SBW menu is usable only when a model is open and sbwUtil has been set.
		menuSBW.setEnabled(currentSBFrame != null && sbwUtil != null);
	}

	private static SBWUtil sbwUtil = null;

	public void setupSBWMenu() {
        // The register item is added only when an SBW module object is present. Registration
        // failures are printed and not rethrown.
        if (SBWUtil.getSBWModuleObject() != null) {

            JMenuItem registerToSBWMenuItem = new JMenuItem("Register with SBW");
            menuSBW.add(registerToSBWMenuItem);
            registerToSBWMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                        try {
                                SBWUtil.registerToSBW();
                        } catch (Exception e) {
                                System.out.println("Cannot register CellDesigner to SBW");
                                System.out.println(e.toString());
                        }
                }
            });
        }
		// The separator is added even when no register item precedes it.
		menuSBW.addSeparator();

        // The menu is handed to SBW only when sbwUtil is non-null. Failures are logged and the
        // menu is left as built.
        if (sbwUtil != null) {
			try {
				SBWUtil.registerJMenu(menuSBW);
			} catch (Exception e) {
				System.out.println("SBW-cannot register JMenu");
				DebugPrinter.println(1, e.toString());
			}
		}

	}

    private ApplyComponentSettingsToAllAction applyToAllAction;

    private void createTheOtherActions() {


        applyToAllAction = new ApplyComponentSettingsToAllAction("Apply To All",
                "Apply the current setting to all components.", null);

    }





    private PaletteToolBar palettetoolbars[] = null;

    private void multiwindowStateChanged() {

        boolean modelExist = (currentSBFrame != null);

        // Every action listed here must already exist, since each one is enabled or disabled in
        // turn; applyToAllAction comes from createTheOtherActions.
        Action[] actions = new Action[] {
                closeAction, closeAllAction, saveAction, saveAsAction, saveAllAction, exportListAsCSVAction,
                exportL1V2Action, exportL2V1Action, exportL2V2Action, exportL2V3Action, exportL2V4Action,
                exportSBGNMLAction, exportImageAction, printAction, findSpeciesAction,

                modelInformationAction, modelDescriptionAction, modelMiriamInfoEnhanceEditorAction, modelNotesAction,
                zoomFitAction, zoomResetAction,
                moveToFrontAction, moveToBackAction,
                showBirdsEyeAction, applyToAllAction };
        for (int i = 0; i < actions.length; ++i) {
            actions[i].setEnabled(modelExist);
        }

        // This runs after the loop so the save actions stay disabled even when a model is open;
        // moving it earlier would let the loop switch them back on.
        if (isSaveEnabled == false) {
            saveAction.setEnabled(false);
            saveAsAction.setEnabled(false);
            saveAllAction.setEnabled(false);
        }

        // palettetoolbars starts as null and must be assigned before this method runs.
        for(int i=0; i<palettetoolbars.length; i++ ) {
            palettetoolbars[i].setEnabledAllButtons(modelExist);
            // The layer symbol toolbar is always disabled here, after the common enable call,
            // whether or not a model is open.
            if ((palettetoolbars[i] == layerSymbolToolBar)) {
                layerSymbolToolBar.setEnabledAllButtons(false);
            }
        }
    }

   
}
