/*
 * Lets a user search the SABIO-RK web service for kinetic laws and import one into the reaction
 * selected in the open model. A search builds a query from the search box and the organism and
 * tissue fields, posts it on a worker thread, keeps only result reactions whose reactant, product
 * and modifier counts match the selected reaction, and lists them by numeric record id. An import
 * downloads the chosen law and has the user map SABIO species to model species in a modal dialog.
 * It then renames clashing function definitions, unit definitions and metaIds with an "_x" suffix,
 * shows a tabbed preview and writes the confirmed items into the model. Static fields tie together
 * the result table, the result list and a progress bar whose repaint thread runs only while it is
 * the current one.
 */
package jp.garsaza.celldesigner.database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import jp.co.mki.celldesigner.simulation.util.MyProgressBar;
import jp.garsaza.celldesigner.CompartmentAlias;
import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.NameTranslator;
import jp.garsaza.celldesigner.Preference;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.util.ColumnResizer;
import jp.garsaza.celldesigner.util.IncrementalComboKeyHandler;
import jp.garsaza.sbml.util.LibSBMLUtil;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;

import net.miginfocom.swing.MigLayout;

import org.sbml.libsbml.ASTNode;
import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.FunctionDefinition;
import org.sbml.libsbml.KineticLaw;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.ListOfParameters;
import org.sbml.libsbml.ListOfReactions;
import org.sbml.libsbml.ListOfSpecies;
import org.sbml.libsbml.ListOfSpeciesReferences;
import org.sbml.libsbml.ListOfUnitDefinitions;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.ModifierSpeciesReference;
import org.sbml.libsbml.OStringStream;
import org.sbml.libsbml.Parameter;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLReader;
import org.sbml.libsbml.Species;
import org.sbml.libsbml.SpeciesReference;
import org.sbml.libsbml.UnitDefinition;
import org.sbml.libsbml.libsbml;

public class SabioRKRestful extends JDialog implements ActionListener, HyperlinkListener
{
    private static final long serialVersionUID = 6403624846626471049L;

    /**
     * Set by isSabioUp. It becomes true after a failed status check, and from then on
     * connectToSabio reports success without contacting the service or reloading the organism and
     * tissue lists.
     */
    private boolean isOffline = false;

    /**
     * Dialog title, also used as the title of the connection-error and not-found messages.
     */
    private final String TITLE = "Import kineticLaw from SABIO-RK";

    /**
     * Holds the one dialog handed out by createInstance. postProcess disposes the dialog but does
     * not clear this field, so later calls reuse the same dialog.
     */
    private static SabioRKRestful singletonInstance = null;

    private final boolean enableDebugMappingMath = false;

    // for Sabio Web Service
    private static final String URL_BASE = "http://sabiork.h-its.org/sabioRestWebServices/";
    /**
     * Search endpoint, whose answer is an SBML document holding the matching reactions. doSearch
     * sends the query text as the request body rather than in the address.
     */
    private static final String URL_SEARCH = URL_BASE + "searchKineticLaws/sbml/";
    /**
     * Suggestion endpoint; getListOfGeneric appends "Tissues" or "Organisms" to it.
     */
    private static final String URL_SUGGEST = URL_BASE + "suggestions/";
    /**
     * Single-law endpoint; generateSBMLFromSelectedReaction appends the SABIO record id.
     */
    private static final String URL_KINETICLAW = URL_BASE + "kineticLaws/";
    /**
     * Web page shown in the HTML pane when a result row is clicked; the record id is appended.
     */
    private static final String URL_SABIOWEB = "http://sabiork.h-its.org/kindatadirectiframe.jsp?newinterface=true&kinlawid=";

    /**
     * Per-user preference folder under the home directory that holds the suggestion caches.
     */
    private static final String prefDirPath = System.getProperty("user.home")
            + System.getProperty("file.separator") + ".celldesigner";

    /**
     * Cache of tissue suggestions. The version suffix gives each application version its own file,
     * so a new version downloads the list again.
     */
    private static final String fileTissuesList = prefDirPath + System.getProperty("file.separator") + "tissueList" + Preference.cdVersion + ".ser";

    private static final String fileOrganismsList = prefDirPath + System.getProperty("file.separator") + "organismList" + Preference.cdVersion + ".ser";

    /**
     * Model window whose selected reaction drives the search filter and receives imports.
     * actionPerformed overwrites it from the main window on every button or Enter event.
     */
    private SBModelFrame currentSBFrame;

    /**
     * Search results in the same order as the table rows, so a selected row index is also an index
     * into this list. It is static and is replaced by postConstructor and doSearch.
     */
    private static ArrayList<SabioReaction> reactionsList;

    /**
     * Organism suggestions that fill the combo box; connectToSabio replaces it with the cached or
     * downloaded list.
     */
    private static ArrayList<String> organismsList;

    private static ArrayList<String> tissuesList;

    /**
     * Main content panel built by createReactionPanel and placed in the centre of the dialog.
     */
    private JPanel reactionPanel;

    private JComboBox cmbTissue;

    private JComboBox cmbOrganism;

    /**
     * Editor component of the tissue combo box. doSearch reads the text typed here, not the combo
     * selection.
     */
    private JTextField txtFieldTissue;

    private JTextField txtFieldOrganism;

    /**
     * Row i always shows reactionsList entry i, because the rows are filled from the list in
     * order.
     */
    private JTable reactionsTable;

    private DefaultTableModel tblModelReactions;

    private JTextField textEnzymeSearch;

    private JButton btnEnzymeSearchByName;

    /**
     * Disabled until a table row is selected; its event starts the import path in
     * SabioRequestHandler.run.
     */
    private JButton btnImportKineticLaw;

    private JButton btnClose;

    private JScrollPane reactionScrollpane;

    /**
     * Shows the SABIO page of a clicked record. Link events from it go to hyperlinkUpdate.
     */
    private JEditorPane htmlPane;

    private JScrollPane htmlTableScrollpane;

    /**
     * Result document of the last search, already reduced to matching reactions.
     * generateSBMLFromSelectedReaction prunes it further to the chosen reaction.
     */
    private SBMLDocument sabioSBML;

    /**
     * Shared by all instances. startProgressBarTask and stopProgressBarTask change its text and
     * state through the event queue, so any thread may call them.
     */
    private static MyProgressBar progressBar = new MyProgressBar(0, 100);
    /**
     * Runnable created by createProgressBar. Until that has run it is null, and a thread started
     * on it does nothing.
     */
    private static ProgressBarTask progressBarTask;
    /**
     * The repaint thread that is currently allowed to run. ProgressBarTask loops only while it is
     * this reference, so replacing or clearing the field ends the previous repaint thread.
     */
    private static Thread progressBarThread;

    private JPanel progressBarPanel;

    /**
     * Non-null while a SabioRequestHandler thread is running. createHandlerThread refuses to start
     * another request then, and the handler's finally block clears it.
     */
    Thread handlerThread = null;

    /**
     * Builds the dialog on the first call only. Later calls return the same dialog and ignore
     * their argument, so callers use setCurrentSBFrame to point it at another model window.
     */
    public static synchronized SabioRKRestful createInstance(final SBModelFrame currentSBFrame)
    {
        if (singletonInstance == null)
            singletonInstance = new SabioRKRestful(currentSBFrame);
        return singletonInstance;
    }

    /**
     * Synchronized like createInstance. actionPerformed also overwrites this field from the main
     * window on each event.
     */
    public synchronized void setCurrentSBFrame(final SBModelFrame currentSBFrame)
    {
        this.currentSBFrame = currentSBFrame;
    }

    // for Singleton Pattern
    protected SabioRKRestful(final SBModelFrame currentSBFrame)
    {
        // Owned by the main window. postConstructor sets the title and resets the static result
        // and suggestion lists before the model frame is stored.
        super(MainWindow.getLastInstance());
        postConstructor();
        this.currentSBFrame = currentSBFrame;
        setBounds(10, 10, 650, 600);
    }

    /**
     * Creates a dialog with no owner and no model frame, as main uses it.
     */
    public SabioRKRestful()
    {
        postConstructor();
    }

    /**
     * Called by both constructors. The lists are static, so a new instance discards earlier
     * results and suggestions held by any other instance.
     */
    private void postConstructor()
    {
        setTitle(TITLE);

        reactionsList = new ArrayList<SabioReaction>();

        organismsList = new ArrayList<String>();
        tissuesList = new ArrayList<String>();
    }

    /**
     * createDialog contacts the service and builds the UI. The dialog is shown only if that
     * succeeds; otherwise a connection error message is shown instead.
     */
    public void init(final JFrame frame)
    {
        if (createDialog())
            showDialog(frame);
        else
            showErrorDialog(frame);
    }

    // Returns the SABIO-RK kinetic record id from the kineticLaw's MIRIAM annotation.
    public String getSabioRKKineticRecord(final Reaction r)
    {
        // Scans each CV term's resource URIs in order. It returns the text after the last colon of
        // the first URI with the kinetic-record prefix, e.g.
        // "urn:miriam:sabiork.kineticrecord:123" yields "123", and returns null when there is no
        // such URI. The reaction must already have a kinetic law.
        final KineticLaw kl = r.getKineticLaw();

        for (long i = 0; i < kl.getCVTerms().getSize(); i++) {

            for (long j = 0; j < kl.getCVTerm(i).getResources().getLength(); j++) {

                final String uri = kl.getCVTerm(i).getResourceURI(j);

                if (uri.startsWith("urn:miriam:sabiork.kineticrecord")) {
                    final String[] strArray = uri.split(":");
                    final String rtn = strArray[strArray.length - 1];
                    return rtn;
                }
            }
        }

        return null;
    }

    // 指定されたReaction以外を除去する。
    private void removeReactionsExceptOne(final Reaction r)
    {
        // Walks backwards, so removing index i never shifts an entry still to be visited.
        // Reactions are compared by id, and only the one with r's id stays.
        final ListOfReactions lr = sabioSBML.getModel().getListOfReactions();
        for (long i = lr.size() - 1; i >= 0; i--) {
            final Reaction r2 = ((Reaction) lr.get(i));
            if (!r.getId().equals(r2.getId()))
                lr.remove(i);
        }
    }

    /**
     * Runs on the request thread. The selected row indexes reactionsList, and the cached search
     * document is cut down to that reaction and its species. The full kinetic law is then fetched
     * by record id as SBML Level 2 Version 4 and merged into the model. Nothing happens when no
     * row is selected.
     */
    private void generateSBMLFromSelectedReaction()
    {
        // (1) このRection以外を除去する !
        final int row = reactionsTable.getSelectedRow();
        // getSelectedRow gives -1 when no row is selected.
        if (row != -1) {
            try {
                final SabioReaction sr = (SabioReaction) reactionsList.get(row);
                // Pruning first leaves sabioSBML holding only the chosen reaction and the species
                // it still refers to.
                removeReactionsExceptOne(sr.getReaction());
                removeUnusedSBaseFromSBML(sabioSBML);

                // Starting a new indicator replaces the "Searching" one the handler started,
                // because startProgressBarTask installs a new current repaint thread.
                startProgressBarTask("Downloading");

                // The request body asks for SBML Level 2 Version 4, the same format the search
                // requests.
                final String sbml = getXmlStringBySendRequest(URL_KINETICLAW + sr.getSabioId(), "level=2&version=4");

                stopProgressBarTask();

                // The service answers an unknown record with a plain text message that starts with
                // "No result" instead of SBML.
                if (sbml.startsWith("No result")) {
                    showNotFoundDialog(MainWindow.getLastInstance());
                }
                else {
                    addSBMLInfoToModel(sbml);
                }

            }
            catch (final Exception e) {
                // Any failure, including every precondition thrown by addSBMLInfoToModel, ends
                // here and is shown to the user as its message text.
                final StringWriter stw = new StringWriter();
                final PrintWriter pw = new PrintWriter(stw);
                e.printStackTrace(pw);
                final String errMsg = e.getMessage();
                e.printStackTrace();

                JOptionPane.showMessageDialog(null, errMsg, "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Parses the downloaded SBML, validates it, and merges the first reaction that has a kinetic
     * law into the reaction selected in the model window. The user maps species in
     * MappingSpeciesReferenceIdDialog and then confirms in a preview; cancelling either one
     * returns without changing the model. Each failed precondition is thrown as an Exception whose
     * message the caller shows.
     */
    private void addSBMLInfoToModel(final String sbmlString) throws Exception
    {
        boolean editFlag = false;

        final SBMLReader r = new SBMLReader();
        // The string is read into a new document, separate from the cached search document.
        final SBMLDocument d = r.readSBMLFromString(sbmlString);

        // Check SBMLDocument is valid.
        if (d.getNumErrors() > 0) {
            // Any error the reader records rejects the whole document, not only fatal ones, and
            // the reader's error text is appended to the message.
            final OStringStream oss = new OStringStream();
            d.printErrors(oss);
            throw new Exception("SABIO's SBML file is invalid" + oss.str());
        }

        // Check SBMLDocument has reaction.
        final Model m = d.getModel();
        Reaction reacSabio = null;
        // Only the first reaction carrying a kinetic law is used; any later ones are ignored.
        for (int i = 0; i < m.getNumReactions(); i++) {
            if (m.getReaction(i).isSetKineticLaw()) {
                reacSabio = m.getReaction(i);
                break;
            }
        }
        if (reacSabio == null) {
            throw new Exception("No reaction returned by SABIO.");
        }

        // Check the reaction has kineticLaw.
        if (reacSabio.getKineticLaw() == null) {
            throw new Exception("No KineticLaw in a reaction returned by SABIO.");
        }

        // Check the kineticLaw has math.
        if (reacSabio.getKineticLaw().getMath() == null) {
            throw new Exception("No math of KineticLaw in a reaction returned by SABIO.");
        }

        // Merge SBML
        KineticLaw mappedKineticLaw = null;
        Reaction reacSelected = null;

        // Check whether there's a current model.
        if (currentSBFrame == null) {
            throw new Exception("No model is opened.");
        }

        // The selection is read when the import runs, not when the search ran, so it reflects
        // whatever the user has selected since.
        final Object obj = currentSBFrame.getSelectedObject();

        // Check whether anything is selected.
        if (obj == null) {
            throw new Exception("No reaction selected in the current model.");

        }

        // Check whether a selected SBase is a reaction.
        if (obj instanceof ReactionLink) {
            // The graphical link's parent reaction is the SBML reaction that receives the law.
            reacSelected = ((ReactionLink) obj).getParentReaction();

            if (reacSelected == null) {
                throw new Exception("Null selected reaction.");
            }

            // Append a mapped KineticLaw to a reaction in the main model.
            mappedKineticLaw = getMappedKineticLaw(reacSabio, reacSelected);

            // User canceled the merge operation.
            if (mappedKineticLaw == null) {
                // Null means the mapping dialog was cancelled or closed from its title bar; the
                // model is left unchanged.
                return;
            }

            // Mapping Arguments
            final ASTNode importKlMath = mappedKineticLaw.getMath();
            final HashMap<String, String> kinArg = new HashMap<String, String>();

            int indexReact = 0;
            for (int i = 0; i < importKlMath.getNumChildren(); i++) {
                final ASTNode argMath = importKlMath.getChild(i);

                if (enableDebugMappingMath && argMath != null) {
                    final String argId = argMath.getName();

                    final SpeciesReference sprProd = reacSelected.getProduct(argId);
                    if (sprProd != null) {
                        final SpeciesReference sprReact = reacSelected.getReactant(indexReact++);
                        if (sprReact != null) {
                            kinArg.put(sprProd.getSpecies(), sprReact.getSpecies());
                        }
                    }
                }
            }

            // Search for the species ID and replace in the math
            // kinArg.put ( FromId, ToId );

            final Iterator<Map.Entry<String, String>> itKinArg = kinArg.entrySet().iterator();
            while (itKinArg.hasNext()) {
                final Map.Entry<String, String> ent = (Map.Entry<String, String>) itKinArg.next();
                final String prodId = (String) ent.getKey();
                final String reactId = (String) ent.getValue();

                LibSBMLUtil.changeASTNodeName(importKlMath, prodId, reactId, 0);
            }

            // mathTagに含まれている、FunctionDefinitionとUnitDefinitionの idをメインモデルの
            // Function/UnitDefinition の Idと突き合わせ、
            // 差分があるものについてはIdの変更を行う。

            // ------------------------------------------------
            // Check same Functions/Unit id
            // ------------------------------------------------
            final SBModel sbModel = currentSBFrame.getSBModel();
            if (sbModel == null) {
                throw new Exception("[FATAL] Null SBModel");
            }

            final SBMLPanelLists sbmlPanelLists = sbModel.getSBMLPanelLists();
            if (sbmlPanelLists == null) {
                throw new Exception("[FATAL] Null SBMLPanelLists");
            }

            // Clash checks below look ids up in this model. Definitions from SABIO are only
            // collected here and are added after the user confirms.
            final Model curModel = currentSBFrame.getSBModel().getModel();

            // for update-dialog and import into current-model
            ArrayList<FunctionDefinition> addedFunctionDefinitions = new ArrayList<FunctionDefinition>();
            ArrayList<UnitDefinition> addedUnitDefinitions = new ArrayList<UnitDefinition>();

            // check and modify function definition
            if (m.getNumFunctionDefinitions() > 0) {
                // A function with the same id and the same formula text as one in the model is
                // reused and not added again. One with the same id but different math is renamed
                // by appending "_x" and then more "x" until the id is free, e.g. with f and f_x
                // taken the import becomes f_xx, and the kinetic law's math is rewritten to the
                // new name.
                final ListOf lof = m.getListOfFunctionDefinitions();
                for (int i = 0; i < lof.size(); i++) {
                    final FunctionDefinition fd = (FunctionDefinition) lof.get(i);

                    final FunctionDefinition existingFD = curModel.getFunctionDefinition(fd.getId());

                    if (existingFD != null) {
                        // Math is compared as formula text, so equivalent bodies written
                        // differently count as different and are renamed.
                        final String existingMathStr = libsbml.formulaToString(existingFD.getMath());
                        final String newMathStr = libsbml.formulaToString(fd.getMath());

                        if (newMathStr.equals(existingMathStr)) {
                            continue;
                        }

                        else {
                            // 既にIdが存在するから...
                            // sbase.setId(oldId + "_x") という操作をやる. これより長くなるときは "x"をapp.
                            final String oldId = fd.getId();
                            final StringBuffer newUSId = new StringBuffer(oldId + "_x");
                            while (curModel.getFunctionDefinition(newUSId.toString()) != null) {
                                newUSId.append("x");
                            }
                            final String newId = newUSId.toString();
                            // Update SBase.
                            fd.setId(newId);

                            // Reflect the change of ID into mathML.
                            final ASTNode newMath = mappedKineticLaw.getMath();
                            // Rewrites references to the old id in the mapped law's math, so the
                            // law calls the renamed function.
                            LibSBMLUtil.changeASTNodeName(newMath, oldId, newId, 4);
                        }
                    }
                    // Reached for new ids and renamed ones alike, so both are shown in the preview
                    // and added on OK.
                    addedFunctionDefinitions.add(fd);
                }
            }

            // check and modify unit definition
            if (m.getNumUnitDefinitions() > 0) {
                // Units use the same rename scheme, but sameness is decided by
                // UnitDefinition.areEquivalent instead of text. A rename is carried into the units
                // attribute of the law's local parameters instead of into the math.
                final ListOfUnitDefinitions lof = m.getListOfUnitDefinitions();
                for (int i = 0; i < lof.size(); i++) {
                    final UnitDefinition ud = (UnitDefinition) lof.get(i);

                    final UnitDefinition existingUD = curModel.getUnitDefinition(ud.getId());

                    if (existingUD != null) {
                        // サーバから取得したものと既存（カレントモデル）のものの同値性をチェックする。
                        if (UnitDefinition.areEquivalent(existingUD, ud)) {
                            continue;
                        }

                        else {
                            // 既にIdが存在するから...
                            // sbase.setId(oldId + "_x") という操作をやる. これより長くなるときは "x"をapp.
                            final String oldId = ud.getId();
                            final StringBuffer newUSId = new StringBuffer(oldId + "_x");
                            while (curModel.getUnitDefinition(newUSId.toString()) != null) {
                                newUSId.append("x");
                            }
                            final String newId = newUSId.toString();
                            // Update SBase.
                            ud.setId(newId);

                            // Reflect the change of ID into all Units of Parameter.
                            final ListOfParameters lop = (ListOfParameters) mappedKineticLaw.getListOfParameters();
                            for (int k = 0; k < lop.size(); k++) {
                                final Parameter lp = (Parameter) lop.get(k);
                                if (lp.getUnits().equals(oldId)) {
                                    lp.setUnits(newId);
                                }
                            }
                        }
                    }
                    addedUnitDefinitions.add(ud);
                }
            }

            // ---------------------------------------------------------
            // Show Import KineticLaw Dialog with Function/Unit Tab.
            // ---------------------------------------------------------
            final String title = "Confirmation Dialog";
            // Order matters: index 1 is "OK", and the preview returns the index of the option
            // chosen.
            final String options[] = { "Cancel", "OK" };
            // The SABIO dialog is passed as parent, so the preview opens over it.
            final int selected = showConfirmationDialogForKineticLaw(title, reacSelected, mappedKineticLaw, addedFunctionDefinitions, addedUnitDefinitions,
                    JOptionPane.WARNING_MESSAGE, this, options);

            // Anything but OK aborts before the model is touched, including closing the preview
            // window, which yields 0.
            if (selected != 1) {
                return;
            }

            // -----------------------------------------------
            // Reflect in current model.
            // -----------------------------------------------
            //
            if (addedFunctionDefinitions.size() > 0 || addedUnitDefinitions.size() > 0) {
                editFlag = true;
            }

            // a.1 Add all items in addedFunctionDefinitions
            Iterator<FunctionDefinition> itFd = addedFunctionDefinitions.iterator();
            // Definitions enter the model only now, after confirmation.
            while (itFd.hasNext()) {
                final FunctionDefinition fd = itFd.next();
                currentSBFrame.getSBModel().getModel().addFunctionDefinition(fd);
            }
            // a.2 Add all items in addedUnitDefinitions
            Iterator<UnitDefinition> itUd = addedUnitDefinitions.iterator();
            while (itUd.hasNext()) {
                final UnitDefinition ud = (UnitDefinition) itUd.next();
                currentSBFrame.getSBModel().getModel().addUnitDefinition(ud);
            }

            // --------------------------------------------------
            // Update UI
            // --------------------------------------------------
            // get Function/UnitDefinition SBaseListPanel
            final SBaseListPanel spPanelOfFunctionDefinition = sbmlPanelLists.getSBaseListPanel(0);
            if (spPanelOfFunctionDefinition == null) {
                throw new Exception("[FATAL] SBaseListPanel of FunctionDefinition is null.");
            }
            spPanelOfFunctionDefinition.updateDialog();

            final SBaseListPanel spPanelOfUnitDefinition = sbmlPanelLists.getSBaseListPanel(1);
            if (spPanelOfUnitDefinition == null) {
                throw new Exception("[FATAL] SBaseListPanel of UnitDefinition is null.");
            }
            spPanelOfUnitDefinition.updateDialog();

            // (1) metaId
            String metaIdKl = mappedKineticLaw.getMetaId();
            // check dup metaId
            if (metaIdKl.equals("")) {
                // 設定不要
            }
            else {
                // A non-empty metaId on the imported law is kept as it is when the reaction has no
                // law yet or its law already uses that metaId. Otherwise, if LibSBMLUtil reports
                // the metaId as taken in the model, it is renamed with the same "_x" scheme.
                final KineticLaw curKl = reacSelected.getKineticLaw();
                if (curKl == null) {
                    // OK.
                }
                else if (curKl != null && curKl.getMetaId().equals(metaIdKl)) {
                    // not force overwrite
                }
                else {
                    // 新しいIDをつける
                    String newMetaId = mappedKineticLaw.getMetaId();

                    if (LibSBMLUtil.checkDuplicatedMetaId(newMetaId, curModel)) {
                        final StringBuffer modMetaId = new StringBuffer(newMetaId + "_x");
                        while (LibSBMLUtil.checkDuplicatedMetaId(modMetaId.toString(), curModel)) {
                            modMetaId.append("x");
                        }
                        newMetaId = modMetaId.toString();
                    }
                    mappedKineticLaw.setMetaId(newMetaId);
                }
            }

            // Replaces any kinetic law the reaction already had.
            reacSelected.setKineticLaw(mappedKineticLaw);
            editFlag = true;

            // (2) Attach Annotation..from Sabio-RKReaction
            // Copy Meta-Information to Main model if exist.
            if (reacSabio.getAnnotation() != null) {
                // Duplication check & update MetaId...
                if (!reacSabio.getMetaId().equals("")) {
                    // The SABIO reaction's metaId is carried over with the same clash renaming,
                    // unless the selected reaction already has it. Its annotation is then copied
                    // onto the selected reaction, replacing that reaction's own annotation.
                    String newMetaId = reacSabio.getMetaId();
                    if (!reacSelected.getMetaId().equals(newMetaId)) {

                        if (LibSBMLUtil.checkDuplicatedMetaId(newMetaId, curModel)) {
                            final StringBuffer modMetaId = new StringBuffer(newMetaId + "_x");
                            while (LibSBMLUtil.checkDuplicatedMetaId(modMetaId.toString(), curModel)) {
                                modMetaId.append("x");
                            }
                            newMetaId = modMetaId.toString();
                        }
                        reacSelected.setMetaId(newMetaId);
                    }
                }
                reacSelected.setAnnotation(reacSabio.getAnnotation());
            }
            final SBaseListPanel spPanelOfReaction = sbmlPanelLists.getSBaseListPanel(6);
            if (spPanelOfReaction == null) {
                throw new Exception("[FATAL] SBaseListPanel of Reaction is null.");
            }
            spPanelOfReaction.updateDialog();

            // (3) local parameter
            final SBaseListPanel spPanelOfParameter = sbmlPanelLists.getSBaseListPanel(4);
            if (spPanelOfParameter == null) {
                throw new Exception("[FATAL] SBaseListPanel of Parameter is null.");
            }
            // Each local parameter of the newly set law gets an annotation that
            // LibSBMLUtil.addEnclosedAnnotationTags builds from the parent reaction id.
            final ListOfParameters lop = (ListOfParameters) reacSelected.getKineticLaw().getListOfParameters();

            final String parentReactionId = reacSelected.getId();

            for (int i = 0; i < lop.size(); i++) {
                final Parameter localParameter = (Parameter) lop.get(i);
                // annotationにParentReactionIdを付加する
                localParameter.setAnnotation(LibSBMLUtil.addEnclosedAnnotationTags(parentReactionId));
            }

            spPanelOfParameter.updateDialog();

            JOptionPane.showMessageDialog(null, "Kinetic information is successfully imported.", "Result", JOptionPane.INFORMATION_MESSAGE);
            // Marks the model as modified; editFlag has been set true by the time any path reaches
            // here.
            currentSBFrame.getSBModel().setChanged(editFlag);
        }
        else {
            // Reached when the selection is something other than a reaction link, e.g. a species
            // alias.
            throw new Exception("No reaction selected in the current model.");
        }
    }

    /**
     * Checks that the SABIO law and its math exist, then opens the modal mapping dialog, which
     * blocks in setVisible until Apply, Cancel or a window close. The result is the dialog's
     * mapped law: set by Apply, null after Cancel or a title-bar close. Building the dialog throws
     * when the two reactions match in neither direction, and that exception propagates with its
     * message.
     */
    private KineticLaw getMappedKineticLaw(final Reaction reacFrom, final Reaction reacTo) throws Exception
    {
        KineticLaw mappedKineticLaw = reacFrom.getKineticLaw();
        final String errMsgHeader = "Selected SABIO-RK's kineticlaw can't be imported to the selected Reaction (" + reacTo.getId() + ") in CellDesigner.\n";

        // null kinetic law
        if (mappedKineticLaw == null) {
            throw new Exception(errMsgHeader + "The SABIO-RK's kineticlaw is null.");
        }

        // kinetic law doesn't have math
        if (mappedKineticLaw.getMath() == null) {
            throw new Exception(errMsgHeader + "A math of the SABIO-RK's kineticlaw is null.");
        }

        mappedKineticLaw.getMath();

        final String title = "Mapping SpeciesReferences ID";
        final boolean isModal = true;
        final MappingSpeciesReferenceIdDialog dialog;

        try {
            // The constructor computes the candidate maps and throws if neither orientation fits.
            dialog = new MappingSpeciesReferenceIdDialog(this, title, isModal, reacFrom, reacTo);
        }
        catch (final Exception e) {
            // Fails to create the dialog.
            throw e;
        }

        // Keeps the mapping dialog above the owning SABIO dialog while it blocks.
        dialog.setAlwaysOnTop(true);

        // This method will wait until the dialog is closed.
        dialog.setVisible(true);

        // Read after the modal dialog has closed, so Apply or Cancel has already set or cleared
        // it.
        mappedKineticLaw = dialog.getMappedKineticLaw();

        return mappedKineticLaw;
    }

    /**
     * Each instance handles one request: the constructor stores and starts its own thread, and run
     * picks import or search from the event source.
     */
    class SabioRequestHandler implements Runnable
    {
        Object srcObject = null;

        public SabioRequestHandler(final ActionEvent ev)
        {
            // The source component is kept so run can tell import from search. The thread starts
            // before the constructor returns.
            srcObject = ev.getSource();

            handlerThread = new Thread(this);
            handlerThread.start();
        }

        public String doSearch()
        {
            // clear the table
            removeAllElements(tblModelReactions);

            // delete reaction list and build a new one
            if (reactionsList != null) {
                reactionsList = null;
                // A fresh list keeps row indexes aligned with the table that was just cleared.
                reactionsList = new ArrayList<SabioReaction>();
            }

            htmlPane.setText("");

            // Builds the query and posts it. The enzyme text is trimmed and lower-cased, and
            // organism and tissue are added only when non-blank. For example, "Hexokinase" with
            // organism "Homo sapiens" gives level=2&version=4&annotation=miriam&q="hexokinase" AND
            // hasKineticData:true AND Organism:"Homo sapiens".
            String query = "level=2&version=4&annotation=miriam&q=";

            if (textEnzymeSearch.getText().trim().length() != 0)
                query += "\"" + textEnzymeSearch.getText().trim().toLowerCase() + "\" AND ";
            // only entries that have kinetic data

            query += "hasKineticData:true";

            if (!txtFieldOrganism.getText().trim().equals(""))
                query += " AND Organism:\"" + txtFieldOrganism.getText() + "\"";

            if (!txtFieldTissue.getText().trim().equals(""))
                query += " AND Tissue:\"" + txtFieldTissue.getText() + "\"";

            final String sbml = getXmlStringBySendRequest(URL_SEARCH, query);

            // Empty also covers a failed connection, because convertStreamToString returns "" for
            // a null stream. doSearch returns null after showing the not-found message.
            if (sbml.startsWith("No result") || sbml.equals("")) {
                stopProgressBarTask();
                showNotFoundDialog(MainWindow.getLastInstance());
                return null;
            }
            return sbml;
        }

        @Override
        public void run()
        {
            try {

                // An import starts its own "Downloading" indicator later, which takes over from
                // this one.
                startProgressBarTask("Searching");

                if (srcObject == btnImportKineticLaw) {
                    generateSBMLFromSelectedReaction();
                }

                else if (srcObject == btnEnzymeSearchByName || srcObject == textEnzymeSearch) {
                    // Search controls stay disabled until the end of run, so no second search can
                    // start while this one is parsed.
                    setEnabledSearchGUI(false);
                    final String sbml = doSearch();

                    // Switches the indicator text before parsing; the new repaint thread ends the
                    // previous one.
                    startProgressBarTask("Parsing results");
                    // now parse this file with libsbml
                    if (sbml != null && !sbml.equals("")) {
                        // parseResultSBML returns the new document, which replaces the cached one
                        // used by later imports.
                        sabioSBML = parseResultSBML(sbml, sabioSBML);
                    }
                }

            }
            catch (final Exception e) {
                // Errors from either action are printed to the error stream only.
                e.printStackTrace();
            }
            finally {
                // Cleared in finally, so a failed request still lets the next click start a new
                // thread.
                handlerThread = null;
            }
            setEnabledSearchGUI(true);
            stopProgressBarTask();
        }
    }

    /**
     * Applies to the search text field, the Search button and both combo boxes; the import button
     * and the table are left as they are.
     */
    private void setEnabledSearchGUI(final boolean b)
    {
        btnEnzymeSearchByName.setEnabled(b);
        textEnzymeSearch.setEditable(b);
        cmbOrganism.setEnabled(b);
        cmbTissue.setEnabled(b);

    }

    /**
     * Removes from the last row down, so each removal leaves the lower indexes unchanged.
     */
    private void removeAllElements(final DefaultTableModel dataModel)
    {
        for (int i = dataModel.getRowCount() - 1; i >= 0; i--)
            dataModel.removeRow(i);
    }

    /**
     * Needs a reaction selected in the model window, because its reactant, product and modifier
     * counts decide which SABIO reactions are kept. The document parameter is replaced by the
     * parsed document, which is returned. Each kept reaction becomes a SabioReaction with readable
     * equation text, the list is sorted by numeric record id and the table is refilled.
     */
    public SBMLDocument parseResultSBML(final String sbml, SBMLDocument d) throws Exception
    {
        // get stoichiometric conditions of the selected Reaction in current model
        Reaction reacSelected = null;
        // 1. Check whether has a current model.
        if (currentSBFrame == null) {
            throw new Exception("No model is opened.");
        }

        // 2. Check whether selected object is a Reaction
        final Object obj = currentSBFrame.getSelectedObject();
        if (obj == null) {
            throw new Exception("No reaction selected in the current model.");
        }
        if (obj instanceof ReactionLink) {
            reacSelected = ((ReactionLink) obj).getParentReaction();
            if (reacSelected == null) {
                throw new Exception("Null selected reaction.");
            }
        }
        else {
            throw new Exception("No reaction selected in the current model.");
        }
        // Counts are compared exactly. For example, a selected reaction with 2 reactants, 1
        // product and 1 modifier keeps only SABIO reactions with those same three counts.
        final long numProd = reacSelected.getNumProducts();
        final long numReac = reacSelected.getNumReactants();
        final long numMod = reacSelected.getNumModifiers();

        // Replaces whatever document was passed in.
        d = libsbml.readSBMLFromString(sbml);
        final ListOfReactions lr = d.getModel().getListOfReactions();

        final long orgNumReac = lr.size();
        // The backwards walk lets non-matching reactions be removed by index without skipping any.
        // reactionsList is therefore filled in reverse document order, and the sort below sets the
        // final order.
        for (long i = lr.size() - 1; i >= 0; i--) {
            final Reaction reacSabio = ((Reaction) lr.get(i));
            if (reacSabio.getNumReactants() == numReac && reacSabio.getNumProducts() == numProd && reacSabio.getNumModifiers() == numMod) {
                // Equation text joins species names with " + " and puts a double arrow between the
                // sides when the reaction is reversible and a single arrow otherwise, e.g. "ATP +
                // glucose  --->  ADP + glucose 6-phosphate".
                String equation = "";
                for (long j = 0; j < reacSabio.getNumReactants(); j++) {
                    final String sid = reacSabio.getReactant(j).getSpecies();
                    if (j != 0) {
                        equation += " + ";
                    }
                    // Each reference's species is looked up in the SABIO document to show its
                    // name.
                    equation += (d.getModel().getSpecies(sid).getName());
                }
                if (reacSabio.getReversible()) {
                    equation += "  <-->  ";
                }
                else {
                    equation += "  --->  ";
                }
                for (long j = 0; j < reacSabio.getNumProducts(); j++) {
                    final String sid = reacSabio.getProduct(j).getSpecies();
                    if (j != 0) {
                        equation += " + ";
                    }
                    equation += (d.getModel().getSpecies(sid).getName());
                }
                final SabioReaction sr = new SabioReaction(getSabioRKKineticRecord(reacSabio), equation, reacSabio);

                reactionsList.add(sr);
            }
            else {
                lr.remove(i);
            }
        }

        // Sort by SabioRKID. (Asc)
        Collections.sort(reactionsList, new SabioReactionComparator());

        // Remove unused species if reactions were removed.
        if (lr.size() != orgNumReac) {
            // The sort must come before createReactionTable, because rows are filled in list order
            // and later looked up by row index. Unused species are pruned only when at least one
            // reaction was dropped.
            d = removeUnusedSBaseFromSBML(d);
        }

        // fill the reaction table with the results

        createReactionTable();

        return d;
    }

    /**
     * Collects every species id that a remaining reaction names as reactant, product or modifier,
     * then deletes the listed species outside that set, walking backwards so removal by index
     * skips nothing. The same document is modified and returned.
     */
    private SBMLDocument removeUnusedSBaseFromSBML(final SBMLDocument d)
    {
        // * removeUnusedSpecies
        // 1st: build species reference list from all reactions.
        final ListOfReactions lr = d.getModel().getListOfReactions();

        final HashSet<String> speciesRefSet = new HashSet<String>();

        for (long i = lr.size() - 1; i >= 0; i--) {
            final Reaction r = ((Reaction) lr.get(i));

            for (long j = 0; j < r.getNumReactants(); j++) {
                final String sid = r.getReactant(j).getSpecies();
                speciesRefSet.add(sid);
            }

            for (long j = 0; j < r.getNumProducts(); j++) {
                final String sid = r.getProduct(j).getSpecies();
                speciesRefSet.add(sid);
            }

            for (long j = 0; j < r.getNumModifiers(); j++) {
                final String sid = r.getModifier(j).getSpecies();
                speciesRefSet.add(sid);
            }
        }
        // 2nd: remove if species which is not referred by any reaction.
        final ListOfSpecies ls = d.getModel().getListOfSpecies();
        for (long i = ls.size() - 1; i >= 0; i--) {
            final String id = ((Species) ls.get(i)).getId();
            if (!speciesRefSet.contains(id)) {
                ls.remove(i);
            }
        }

        return d;
    }

    /**
     * Synchronized, so two quick clicks cannot both see that no request is running. Returns false,
     * and the event is dropped, while handlerThread is still set.
     */
    public synchronized boolean createHandlerThread(final ActionEvent ev)
    {
        if (handlerThread == null) {
            new SabioRequestHandler(ev);
            return true;
        }
        return false;
    }

    /**
     * Shared by the Search button, Enter in the search box and the import button. Each event first
     * re-reads the current model window, so an import targets the window that is active at that
     * moment.
     */
    @Override
    public void actionPerformed(final ActionEvent ev)
    {
        currentSBFrame = MainWindow.getLastInstance().getCurrentModel();

        if (ev.getSource() == btnEnzymeSearchByName || ev.getSource() == textEnzymeSearch) {
            // WARNING : no Tissue/Organism is specified:
            // then user should choose

            if (txtFieldOrganism.getText().trim().equals("") && txtFieldTissue.getText().trim().equals("")) {
                // With neither organism nor tissue filled in, the search goes ahead only on an
                // explicit Yes. No, Cancel and closing the prompt all return here.
                final String msg = "You haven't specified Organism nor Tissue.\nThis might take a while to obtain the result.\nDo you wish to proceed the search?";
                final int answer = JOptionPane.showConfirmDialog(null, msg, "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                if (answer != JOptionPane.YES_OPTION) {
                    return;
                }
            }
        }
        // A false result means a request is already running, and the event is ignored.
        if (!createHandlerThread(ev))
            return;
    }

    /**
     * Creates the shared task that startProgressBarTask runs, so it must run before any indicator
     * is meant to animate. The bar sits right-aligned in a 20-pixel strip at the bottom of the
     * dialog.
     */
    private void createProgressBar()
    {
        progressBarTask = new ProgressBarTask(this);
        progressBarPanel = new JPanel(new BorderLayout());
        progressBarPanel.setPreferredSize(new Dimension(getSize().width, 20));
        progressBarPanel.add(progressBar, BorderLayout.EAST);
        getContentPane().add(progressBarPanel, BorderLayout.SOUTH);
    }

    /**
     * Returns false only when connectToSabio fails. Otherwise it builds the search panel and the
     * progress strip and packs the dialog. Closing is routed through confirmExit, because the
     * default close action is turned off.
     */
    public boolean createDialog()
    {
        if (!connectToSabio()) {
            return false;
        }

        // The main window's own progress indicator covers the construction of the UI.
        MainWindow.startProgressBarTask("Preparing for SABIO-RK");

        createReactionPanel();
        getContentPane().add(reactionPanel, BorderLayout.CENTER);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        createProgressBar();
        pack();

        MainWindow.stopProgressBarTask();
        return true;
    }

    /**
     * Lays out the query fields, result table, HTML pane and buttons in a two-column MigLayout.
     * The search text starts with the name of the selected model element, or a placeholder when
     * nothing is selected.
     */
    private void createReactionPanel()
    {
        String objName = getSelectedObjectName();
        objName = convertSBEditStrToSNameStr(objName);

        if (objName == null) {
            objName = "Enzyme Name";
        }
        textEnzymeSearch = new JTextField(objName);
        textEnzymeSearch.setToolTipText("Type in Enzyme name");

        textEnzymeSearch.addActionListener(this);

        // Both combo boxes are editable and start with no selection and an empty editor, so an
        // untouched field adds no filter to the query.
        cmbTissue = new JComboBox(tissuesList.toArray());
        cmbTissue.setEditable(true);

        cmbTissue.setSelectedIndex(-1);

        // An editable combo's editor is a JTextField. doSearch and actionPerformed read its text.
        txtFieldTissue = (JTextField) cmbTissue.getEditor().getEditorComponent();
        txtFieldTissue.setText("");
        txtFieldTissue.addKeyListener(new IncrementalComboKeyHandler(cmbTissue));

        cmbOrganism = new JComboBox(organismsList.toArray());
        cmbOrganism.setEditable(true);
        cmbOrganism.setSelectedIndex(-1);

        txtFieldOrganism = (JTextField) cmbOrganism.getEditor().getEditorComponent();
        txtFieldOrganism.setText("");
        txtFieldOrganism.addKeyListener(new IncrementalComboKeyHandler(cmbOrganism));

        // The second column grows and fills. In the row constraints, the table row and the HTML
        // row share extra height by the weights 25 and 75.
        reactionPanel = new JPanel(new MigLayout("", "[][grow,fill]", "[][][][][c, grow 25, fill][c, grow 75, fill][]"));

        reactionPanel.add(new JLabel("Search query"));
        reactionPanel.add(textEnzymeSearch, "grow, wrap");

        reactionPanel.add(new JLabel("Organism"));
        reactionPanel.add(cmbOrganism, "grow, wrap");

        reactionPanel.add(new JLabel("Tissue"));
        reactionPanel.add(cmbTissue, "grow, wrap");

        btnEnzymeSearchByName = new JButton("Search");
        btnEnzymeSearchByName.addActionListener(this);

        reactionPanel.add(btnEnzymeSearchByName, "wrap");

        // col Ids in colum order.
        tblModelReactions = createTableModelReactions();

        // Any change in selection enables the import button; cells are read-only.
        reactionsTable = new JTable(tblModelReactions) {
            private static final long serialVersionUID = -6060087153395712925L;

            // Enable the import button once a row is selected.
            @Override
            public void valueChanged(final ListSelectionEvent e)
            {
                super.valueChanged(e);
                btnImportKineticLaw.setEnabled(true);
            }

            @Override
            public boolean isCellEditable(final int row, final int col)
            {
                return false;
            }
        };

        reactionScrollpane = new JScrollPane(reactionsTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        reactionScrollpane.setPreferredSize(new Dimension(620, 120));
        // "span" makes the table cover both columns.
        reactionPanel.add(reactionScrollpane, "span, grow, wrap");

        // HTML PANE
        htmlPane = new JEditorPane();
        htmlPane.setContentType("text/html");
        htmlPane.setEditable(false);
        htmlPane.addHyperlinkListener(this);

        this.htmlTableScrollpane = new JScrollPane(htmlPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        htmlTableScrollpane.setPreferredSize(new Dimension(620, 250));
        reactionPanel.add(htmlTableScrollpane, "span, grow, wrap");

        reactionsTable.addMouseListener(new MouseAdapter() {
            // show the kinetic data page of the clicked reaction
            @Override
            public void mouseClicked(final MouseEvent e)
            {
                // Clicking a row shows that record's web page in the HTML pane, looked up with the
                // same row-to-list index the import uses.
                final int row = reactionsTable.getSelectedRow();
                final SabioReaction sr = reactionsList.get(row);
                try {
                    startProgressBarTask("Loading kinetic data");
                    htmlPane.setPage(URL_SABIOWEB + sr.getSabioId());
                    stopProgressBarTask();
                }
                catch (final IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        });

        btnImportKineticLaw = new JButton("Import KineticLaw");
        btnImportKineticLaw.addActionListener(this);
        btnImportKineticLaw.setEnabled(false);

        btnClose = new JButton("Close");
        btnClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent ev)
            {
                confirmExit();
            }
        });
        reactionPanel.add(btnImportKineticLaw, "left");

        reactionPanel.add(btnClose, "right, grow 0");
        // The window's close button and the Close button both go through confirmExit.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(final WindowEvent e)
            {
                confirmExit();
            }
        });

    }

    /**
     * Appends one row per result in list order, so row i shows reactionsList entry i. addRow
     * copies the array into a new row, which lets one array be refilled for each row. Column
     * widths are fitted later on the event thread, after the rows are in the model.
     */
    private void createReactionTable()
    {
        final String[] row = new String[2];
        final Iterator<SabioReaction> it = reactionsList.iterator();

        while (it.hasNext()) {

            final SabioReaction sr = (SabioReaction) it.next();
            row[0] = String.valueOf(sr.getSabioId());
            row[1] = sr.getEquation();
            tblModelReactions.addRow(row);

        }

        // after update reactionsTable, we should pack the column width into appropriate effective length
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                ColumnResizer.adjustColumnPreferredWidthsWithHeader(reactionsTable);
                reactionsTable.revalidate();
            }
        });
    }

    /**
     * Only Yes goes on to postProcess; otherwise the dialog stays open.
     */
    void confirmExit()
    {
        final String msg = "Are you sure you want to close SABIO-RK dialog?";
        final int answer = JOptionPane.showConfirmDialog(this, msg, "Confirm Exit", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            postProcess();
        }
    }

    /**
     * Stops a running request thread, ends the progress animation, re-enables the search controls
     * and disposes the dialog. The singleton stays for createInstance to reuse.
     */
    void postProcess()
    {
        if (handlerThread != null) {
            handlerThread.stop();
            handlerThread = null;

        }

        stopProgressBarTask();
        setEnabledSearchGUI(true);
        dispose();

    }

    /**
     * Adds cmp to panel at grid cell (x, y), spanning w by h cells and filling both directions
     * with 4-pixel insets. gb must be the panel's own layout for the constraints to apply.
     */
    void gridBagAddComponent(final GridBagLayout gb, final JPanel panel, final Component cmp, final int x, final int y, final int w, final int h)
    {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gb.setConstraints(cmp, gbc);
        panel.add(cmp);
    }

    /**
     * Called by the repaint thread every half second and once by stopProgressBarTask to blank the
     * bar.
     */
    public static void paintImmediately()
    {
        progressBar.paintImmediately(progressBar.getVisibleRect());

    }

    /**
     * Creates a new repaint thread and makes it the current one before starting it, so any earlier
     * repaint thread sees it is no longer current and ends at its next check. The label and active
     * state are set later on the event thread.
     */
    public static void startProgressBarTask(final String s)
    {
        progressBarThread = new Thread(progressBarTask);
        final String str = s;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                progressBar.setDrawString(str);
                progressBar.setActive(true);
            }
        });

        progressBarThread.start();

    }

    /**
     * Clearing progressBarThread ends the repaint loop. The bar's text, state and start position
     * are reset and repainted on the event thread.
     */
    public static void stopProgressBarTask()
    {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                progressBar.setDrawString("");
                progressBar.setActive(false);
                progressBar.setDrawStart(0);
                paintImmediately();

            }
        });

        progressBarThread = null;

    }

    /**
     * Repaints every 500 ms for as long as it is the thread named by progressBarThread; an
     * interrupt just moves on to the next check. The constructor does not keep its argument.
     */
    class ProgressBarTask implements Runnable
    {

        public ProgressBarTask(final SabioRKRestful parent)
        {

        }

        @Override
        public void run()
        {
            final Thread currentThread = Thread.currentThread();
            // repaint until this thread is no longer the current progress bar thread
            while (SabioRKRestful.progressBarThread == currentThread) {
                try {
                    paintImmediately();
                    Thread.sleep(500);

                }
                catch (final InterruptedException e) {
                }
            }
        }

    }

    /**
     * Combo-box entry pairing a model species (speciesFrom, as createMainPanel builds it) with a
     * SABIO candidate (speciesTo). Only the SABIO side is shown, as "id(name)".
     */
    class SpeciesListItem
    {
        private Species speciesFrom;
        private Species speciesTo;

        public SpeciesListItem(final Species spFrom, final Species spTo)
        {
            speciesFrom = spFrom;
            speciesTo = spTo;
        }

        public Species getSpeciesFrom()
        {
            return speciesFrom;
        }

        public Species getSpeciesTo()
        {
            return speciesTo;
        }

        /* 表示するオブジェクトを表すstringの生成・返却 */
        @Override
        public String toString()
        {
            final String spTo = speciesTo.getId() + "(" + speciesTo.getName() + ")";
            return new String(spTo);
        }
    }

    /**
     * Modal dialog that pairs each species reference of the selected model reaction with one from
     * the SABIO reaction and rewrites the SABIO law's math to match. It can offer a forward
     * mapping and a reversed one that pairs SABIO products with model reactants and SABIO
     * reactants with model products. Each mapping has its own panel, maps and combo lists, and
     * modifiers are included in both. Callers read the result through getMappedKineticLaw after
     * the dialog closes.
     */
    class MappingSpeciesReferenceIdDialog extends JDialog implements ActionListener
    {
        private static final long serialVersionUID = 4893558705711643572L;

        private JPanel mainPanel;
        private JPanel mainPanelRev;
        private JPanel currentMainPanel;

        private Reaction reacFrom;
        private Reaction reacTo;
        /**
         * Keyed by model species id; each value lists the SABIO species ids that may stand for
         * that species. It is null when that side could not be mapped.
         */
        private HashMap<String, ArrayList<String>> reactIdMap;
        private HashMap<String, ArrayList<String>> productIdMap;
        private HashMap<String, ArrayList<String>> reactIdRevMap;
        private HashMap<String, ArrayList<String>> productIdRevMap;
        private HashMap<String, ArrayList<String>> modifierIdMap;
        private HashMap<String, ArrayList<String>> modifierIdRevMap;

        /**
         * Stays null until Apply, so Cancel and a title-bar close both leave the caller with null.
         */
        private KineticLaw mappedKineticLaw = null;

        private boolean isCanceled = false;

        private ArrayList<JComboBox> reactCBList;
        private ArrayList<JComboBox> productCBList;
        private ArrayList<JComboBox> reactRevCBList;
        private ArrayList<JComboBox> productRevCBList;
        private ArrayList<JComboBox> modifierCBList;
        private ArrayList<JComboBox> modifierRevCBList;

        // JComboBox内のspeciesListItemのListを生成する。
        private ArrayList<SpeciesListItem> getSelectedSPListArray(final ArrayList<JComboBox> arrayJCB)
        {
            // Reads each combo's current SpeciesListItem, in combo order, one entry per combo.
            final ArrayList<SpeciesListItem> array = new ArrayList<SpeciesListItem>();
            final Iterator<JComboBox> iterator = arrayJCB.iterator();
            while (iterator.hasNext()) {
                final JComboBox cb = (JComboBox) iterator.next();
                array.add((SpeciesListItem) cb.getSelectedItem());
            }
            return array;
        }

        /**
         * Takes the SABIO reaction's kinetic law and applies every chosen rename from the
         * reactant, product and modifier combos of either the forward or the reversed panel.
         */
        public void mergeKineticLaw(final boolean isRev)
        {
            mappedKineticLaw = reacFrom.getKineticLaw();
            if (!isRev) {
                changeSpeciesIDInASTNode(reactCBList);
                changeSpeciesIDInASTNode(productCBList);
                changeSpeciesIDInASTNode(modifierCBList);
            }
            else {
                changeSpeciesIDInASTNode(reactRevCBList);
                changeSpeciesIDInASTNode(productRevCBList);
                changeSpeciesIDInASTNode(modifierRevCBList);
            }
        }

        // SpeciesListItemに従ってKineticLawのFormula内のSpeciesの名前を変更する。
        private void changeSpeciesIDInASTNode(final ArrayList<JComboBox> cbList)
        {
            // Each chosen pair is passed to LibSBMLUtil.changeASTNodeName with the SABIO species
            // id first and the model species id second. This is the same old-then-new order used
            // for function renames in addSBMLInfoToModel.
            if (mappedKineticLaw == null)
                return;
            final ASTNode math = mappedKineticLaw.getMath();
            final Iterator<SpeciesListItem> iterator = getSelectedSPListArray(cbList).iterator();
            while (iterator.hasNext()) {
                final SpeciesListItem sl = (SpeciesListItem) iterator.next();
                final String fromId = sl.getSpeciesFrom().getId();
                final String toId = sl.getSpeciesTo().getId();
                LibSBMLUtil.changeASTNodeName(math, toId, fromId, 0);
            }
        }

        // Apply ボタンなどのイベントハンドラです。
        public void postProcess(final boolean isSuccess, final boolean isRev)
        {
            // Apply merges using the orientation of the panel that owns the button; Cancel clears
            // the result.
            if (isSuccess) {
                isCanceled = false;
                mergeKineticLaw(isRev);
            }
            else {
                isCanceled = true;
                mappedKineticLaw = null;
            }
        }

        public boolean isCanceled()
        {
            return isCanceled;
        }

        public KineticLaw getMappedKineticLaw()
        {
            return mappedKineticLaw;
        }

        // JComboBoxのイベントハンドラです。
        @Override
        public void actionPerformed(final ActionEvent ev)
        {
            // Keeps the choices in one section distinct. The free list is the set of SABIO species
            // that section draws from, e.g. products for reversed reactant combos. The new choice
            // leaves the free list. Each other combo keeps and claims its choice if it is still
            // free; otherwise it jumps to the first free candidate, or to index 0 if none is free.
            // For example, with A=X and B=Y, setting A to Y leaves [X] free, so B moves to X.
            if (ev.getSource() instanceof JComboBox) {
                final JComboBox selectedCmb = (JComboBox) ev.getSource();
                final Reaction targetReaction = reacFrom;
                final LinkedList<String> tmpSprefList = new LinkedList<String>();
                ArrayList<JComboBox> cblist;
                // 選択されているコンボボックスの取り出しと、そのリストの作成
                if (reactCBList != null && reactCBList.contains(selectedCmb)) {
                    cblist = reactCBList;
                    for (int i = 0; i < targetReaction.getNumReactants(); i++) {
                        tmpSprefList.add(targetReaction.getReactant(i).getSpecies());
                    }
                }
                else if (productCBList != null && productCBList.contains(selectedCmb)) {
                    cblist = productCBList;
                    for (int i = 0; i < targetReaction.getNumProducts(); i++) {
                        tmpSprefList.add(targetReaction.getProduct(i).getSpecies());
                    }
                }
                else if (modifierCBList != null && modifierCBList.contains(selectedCmb)) {
                    cblist = modifierCBList;
                    for (int i = 0; i < targetReaction.getNumModifiers(); i++) {
                        tmpSprefList.add(targetReaction.getModifier(i).getSpecies());
                    }
                }
                else if (reactRevCBList.contains(selectedCmb)) {
                    cblist = reactRevCBList;
                    for (int i = 0; i < targetReaction.getNumProducts(); i++) {
                        tmpSprefList.add(targetReaction.getProduct(i).getSpecies());
                    }
                }
                else if (productRevCBList.contains(selectedCmb)) {
                    cblist = productRevCBList;
                    for (int i = 0; i < targetReaction.getNumReactants(); i++) {
                        tmpSprefList.add(targetReaction.getReactant(i).getSpecies());
                    }
                }
                else if (modifierRevCBList.contains(selectedCmb)) {
                    cblist = modifierRevCBList;
                    for (int i = 0; i < targetReaction.getNumModifiers(); i++) {
                        tmpSprefList.add(targetReaction.getModifier(i).getSpecies());
                    }
                }
                else {
                    return;
                }
                // 選択されたコンボボックスの操作
                final String sid = ((SpeciesListItem) selectedCmb.getSelectedItem()).getSpeciesTo().getId();
                // The SABIO species just chosen is no longer free for the other combos.
                tmpSprefList.remove(sid);
                // 選択されたコンボボックス以外の操作
                for (int i = 0; i < cblist.size(); i++) {
                    final JComboBox cmb = (JComboBox) cblist.get(i);
                    if (selectedCmb != cmb) {
                        // tmplistにカレントコンボボックスが選択しているspeciesrefのIDが存在するかチェック
                        final SpeciesListItem cursplist = (SpeciesListItem) cmb.getSelectedItem();
                        final String curspid = cursplist.getSpeciesTo().getId();
                        if (!tmpSprefList.contains(curspid)) { // tmpリストに含まれない => 残っている候補を選び直す
                            int sindex = 0;
                            for (int j = 0; j < cmb.getItemCount(); j++) {
                                final SpeciesListItem splist = (SpeciesListItem) cmb.getItemAt(j);
                                final String id = splist.getSpeciesTo().getId();
                                if (tmpSprefList.contains(id)) {
                                    tmpSprefList.remove(id);
                                    sindex = j;
                                    break;
                                }
                            }
                            cmb.setSelectedIndex(sindex);
                        }
                        else { // tmpリストに含まれる => 選択はそのままで残リストから除く
                            tmpSprefList.remove(curspid);
                        }
                    }
                }
            }
        }

        // ==================================
        // Own version of Grid Bag Layout...
        // ==================================
        public void addComponent(final GridBagLayout gb, final JPanel panel, final Component cmp, final int x, final int y, final int w, final int h)
        {
            // Same placement as gridBagAddComponent: cell (x, y), spanning w by h cells, filling
            // both directions with 4-pixel insets.
            final GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(4, 4, 4, 4);
            gbc.gridx = x;
            gbc.gridy = y;
            gbc.gridwidth = w;
            gbc.gridheight = h;
            gb.setConstraints(cmp, gbc);
            panel.add(cmp);
        }

        /**
         * Swaps the forward and reversed panels in place. Packing after the removal and again
         * after the add resizes the window to the new panel. Only reachable through the swap
         * button, which exists only when both mappings exist.
         */
        private void swapPanel()
        {
            // Switch Mode
            getContentPane().remove(currentMainPanel);
            pack();
            if (currentMainPanel == mainPanel) {
                currentMainPanel = mainPanelRev;
            }
            else {
                currentMainPanel = mainPanel;
            }
            getContentPane().add(currentMainPanel);
            pack();
        }

        // メインパネルを生成するメソッドです。
        private JPanel createMainPanel(final HashMap<String, ArrayList<String>> idMapR, final HashMap<String, ArrayList<String>> idMapP,
                final HashMap<String, ArrayList<String>> idMapM,
                final ArrayList<JComboBox> cbListR, final ArrayList<JComboBox> cbListP, final ArrayList<JComboBox> cbListM, final boolean isRev)
        {
            // Builds one panel with a section each for the reactants, products and modifiers that
            // have entries, placing rows by the running y counter. Each model species gets a
            // read-only text field and a combo of SABIO candidates. The combo first picks the
            // first candidate that no earlier combo in that section has taken, e.g. A:[X,Y] and
            // B:[X,Y] give A=X and B=Y, and falls back to index 0 when all are taken. Entries
            // follow HashMap iteration order.
            final JPanel mPanel = new JPanel();
            final GridBagLayout gbLayout = new GridBagLayout();
            mPanel.setLayout(gbLayout);
            int y = 0; // Panel内に動的にコンポーネントをaddするので行位置をここで管理する。

            // Sections with an empty map are skipped, e.g. a reaction with no modifiers gets no
            // modifier section.
            if (idMapR.size() > 0) {
                final JLabel reactLabel = new JLabel("Reactants ID/Name Mapping");
                final JLabel sabioSpLabel = new JLabel("Species id(name) [SABIO-RK]");
                final JLabel celldSpLabel = new JLabel("Species id(name) [CellDesigner]");
                addComponent(gbLayout, mPanel, reactLabel, 0, y++, 1, 1);
                addComponent(gbLayout, mPanel, new JSeparator(), 0, y++, 2, 1);
                addComponent(gbLayout, mPanel, celldSpLabel, 0, y, 1, 1);
                addComponent(gbLayout, mPanel, sabioSpLabel, 1, y++, 1, 1);

                final Iterator<Map.Entry<String, ArrayList<String>>> iterator = idMapR.entrySet().iterator();
                final LinkedList<String> tmpRefList = new LinkedList<String>();
                while (iterator.hasNext()) {
                    String sid;
                    final Map.Entry<String, ArrayList<String>> entry = (Map.Entry<String, ArrayList<String>>) iterator.next();
                    sid = (String) entry.getKey();
                    final ArrayList<String> candidates = (ArrayList<String>) entry.getValue();

                    // The map key is a species id from mappingSpeciesReferenceIDs, used here to
                    // find the model reference.
                    final SpeciesReference spr = reacTo.getReactant(sid);
                    final Species sp = reacTo.getModel().getSpecies(spr.getSpecies());
                    // Main側の種の取り出し・表示
                    final JTextField spLabel = new JTextField(sp.getId() + " (" + sp.getName() + ")");
                    spLabel.setEditable(false);
                    // Add to Panel manually here and increment.
                    addComponent(gbLayout, mPanel, spLabel, 0, y, 1, 1);

                    // Sabioからの種のリスト作成
                    final DefaultComboBoxModel model = new DefaultComboBoxModel();

                    int sindex = 0;
                    boolean flag = false; // 未使用の候補が見つかったか
                    for (int i = 0; i < candidates.size(); i++) {
                        final String id = candidates.get(i);
                        // Candidates are looked up in the SABIO reaction's own model.
                        model.addElement(new SpeciesListItem(sp, reacFrom.getModel().getSpecies(id)));
                        if (!flag && !tmpRefList.contains(id)) { // 最初の状態＆tmpリストに要素が含まれない
                            flag = true;
                            sindex = i;
                            tmpRefList.add(id);
                        }
                    }
                    final JComboBox combobox = new JComboBox(model);
                    // The selection is set before the listener is added, so the initial pick does
                    // not trigger the de-duplication in actionPerformed.
                    combobox.setSelectedIndex(sindex);
                    combobox.addActionListener(this);
                    cbListR.add(combobox);
                    addComponent(gbLayout, mPanel, combobox, 1, y, 1, 1);
                    y++;
                }
                addComponent(gbLayout, mPanel, new JSeparator(), 0, y++, 2, 1);
            }

            if (idMapP.size() > 0) {
                final JLabel productLabel = new JLabel("Products ID/Name Mapping");
                final JLabel sabioSpLabel = new JLabel("Species id(name) [SABIO-RK]");
                final JLabel celldSpLabel = new JLabel("Species id(name) [CellDesigner]");
                addComponent(gbLayout, mPanel, productLabel, 0, y++, 1, 1);
                addComponent(gbLayout, mPanel, new JSeparator(), 0, y++, 2, 1);
                addComponent(gbLayout, mPanel, celldSpLabel, 0, y, 1, 1);
                addComponent(gbLayout, mPanel, sabioSpLabel, 1, y++, 1, 1);

                final Iterator<Map.Entry<String, ArrayList<String>>> iterator = idMapP.entrySet().iterator();
                final LinkedList<String> tmpRefList = new LinkedList<String>();
                while (iterator.hasNext()) {
                    String sid;

                    final Map.Entry<String, ArrayList<String>> entry = (Map.Entry<String, ArrayList<String>>) iterator.next();

                    sid = (String) entry.getKey();

                    final ArrayList<String> candidates = (ArrayList<String>) entry.getValue();

                    final SpeciesReference spr = reacTo.getProduct(sid);
                    final Species sp = reacTo.getModel().getSpecies(spr.getSpecies());
                    // Main側の種の取り出し・表示
                    final JTextField spLabel = new JTextField(sp.getId() + " (" + sp.getName() + ")");
                    spLabel.setEditable(false);

                    // Sabioからの種のリスト作成
                    final DefaultComboBoxModel model = new DefaultComboBoxModel();

                    int sindex = 0;
                    boolean flag = false; // 未使用の候補が見つかったか
                    for (int i = 0; i < candidates.size(); i++) {
                        final String id = candidates.get(i);
                        model.addElement(new SpeciesListItem(sp, reacFrom.getModel().getSpecies(id)));
                        if (!flag && !tmpRefList.contains(id)) { // 最初の状態＆tmpリストに要素が含まれない
                            flag = true;
                            sindex = i;
                            tmpRefList.add(id);
                        }
                    }
                    final JComboBox combobox = new JComboBox(model);
                    combobox.setSelectedIndex(sindex);
                    combobox.addActionListener(this);
                    cbListP.add(combobox);
                    addComponent(gbLayout, mPanel, spLabel, 0, y, 1, 1);
                    addComponent(gbLayout, mPanel, combobox, 1, y, 1, 1);
                    y++;
                }
                addComponent(gbLayout, mPanel, new JSeparator(), 0, y++, 2, 1);
            }



            if (idMapM.size() > 0) {
                final JLabel modifierLabel = new JLabel("Modifiers ID/Name Mapping");
                final JLabel sabioSpLabel = new JLabel("Species id(name) [SABIO-RK]");
                final JLabel celldSpLabel = new JLabel("Species id(name) [CellDesigner]");
                addComponent(gbLayout, mPanel, modifierLabel, 0, y++, 1, 1);
                addComponent(gbLayout, mPanel, new JSeparator(), 0, y++, 2, 1);
                addComponent(gbLayout, mPanel, celldSpLabel, 0, y, 1, 1);
                addComponent(gbLayout, mPanel, sabioSpLabel, 1, y++, 1, 1);

                final Iterator<Map.Entry<String, ArrayList<String>>> iterator = idMapM.entrySet().iterator();
                final LinkedList<String> tmpRefList = new LinkedList<String>();
                while (iterator.hasNext()) {
                    String sid;

                    final Map.Entry<String, ArrayList<String>> entry = (Map.Entry<String, ArrayList<String>>) iterator.next();

                    sid = (String) entry.getKey();

                    final ArrayList<String> candidates = (ArrayList<String>) entry.getValue();

                    final ModifierSpeciesReference mspr = reacTo.getModifier(sid);
                    final Species sp = reacTo.getModel().getSpecies(mspr.getSpecies());
                    // Main側の種の取り出し・表示
                    final JTextField spLabel = new JTextField(sp.getId() + " (" + sp.getName() + ")");
                    spLabel.setEditable(false);

                    // Sabioからの種のリスト作成
                    final DefaultComboBoxModel model = new DefaultComboBoxModel();

                    int sindex = 0;
                    boolean flag = false; // 未使用の候補が見つかったか
                    for (int i = 0; i < candidates.size(); i++) {
                        final String id = candidates.get(i);
                        model.addElement(new SpeciesListItem(sp, reacFrom.getModel().getSpecies(id)));
                        if (!flag && !tmpRefList.contains(id)) { // 最初の状態＆tmpリストに要素が含まれない
                            flag = true;
                            sindex = i;
                            tmpRefList.add(id);
                        }
                    }
                    final JComboBox combobox = new JComboBox(model);
                    combobox.setSelectedIndex(sindex);
                    combobox.addActionListener(this);
                    cbListM.add(combobox);
                    addComponent(gbLayout, mPanel, spLabel, 0, y, 1, 1);
                    addComponent(gbLayout, mPanel, combobox, 1, y, 1, 1);
                    y++;
                }
                addComponent(gbLayout, mPanel, new JSeparator(), 0, y++, 2, 1);
            }

            // Captured for the button listeners, which need the dialog and this panel's
            // orientation.
            final MappingSpeciesReferenceIdDialog myself = this;
            final boolean isRevF = isRev;

            // 1 button
            if (enableSwap) {
                final JPanel btnPanel = new JPanel();
                btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));

                final JButton swapBtn = new JButton("Swap Reactants/Products");
                swapBtn.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e)
                    {
                        myself.swapPanel();
                    }
                });

                btnPanel.add(swapBtn);
                addComponent(gbLayout, mPanel, btnPanel, 0, y++, 1, 1);
            }

            // 2 button
            final JPanel btnPanel = new JPanel();
            btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
            final JButton okBtn = new JButton("Apply");
            final JButton cancelBtn = new JButton("Cancel");

            okBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    // Apply merges using this panel's orientation and then closes the dialog,
                    // which releases the blocked setVisible in getMappedKineticLaw.
                    myself.postProcess(true, isRevF);
                    myself.dispose();
                }
            });
            cancelBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    myself.postProcess(false, isRevF);
                    myself.dispose();
                }
            });

            btnPanel.add(okBtn);
            btnPanel.add(cancelBtn);

            addComponent(gbLayout, mPanel, btnPanel, 1, y, 1, 1);

            return mPanel;
        }

        /**
         * True only when both orientations map. It decides whether createMainPanel adds the swap
         * button.
         */
        boolean enableSwap = false;

        /**
         * Builds every candidate map first. An orientation counts only if both its reactant map
         * and its product map exist; when neither does, the constructor throws with both
         * reactions' counts in the message. The forward panel is shown first when it exists, and
         * the reversed one otherwise.
         */
        public MappingSpeciesReferenceIdDialog(final Dialog owner, final String title, final boolean isModal, final Reaction rFrom,
                final Reaction rTo) throws Exception
        {
            super(owner, title, isModal);

            reacFrom = rFrom;
            reacTo = rTo;

            boolean isMapped = false;
            boolean isRevMapped = false;

            // Derived -> Main
            reactIdMap = mappingSpeciesReferenceIDs(reacFrom.getListOfReactants(), reacTo.getListOfReactants());
            // Forward maps pair SABIO reactants with model reactants and SABIO products with model
            // products.
            productIdMap = mappingSpeciesReferenceIDs(reacFrom.getListOfProducts(), reacTo.getListOfProducts());

            // Reversed maps pair SABIO products with model reactants and SABIO reactants with
            // model products.
            reactIdRevMap = mappingSpeciesReferenceIDs(reacFrom.getListOfProducts(), reacTo.getListOfReactants());
            productIdRevMap = mappingSpeciesReferenceIDs(reacFrom.getListOfReactants(), reacTo.getListOfProducts());

            // Modifiers are matched the same way in both orientations.
            modifierIdMap = mappingModifierSpeciesReferenceIDs(reacFrom.getListOfModifiers(), reacTo.getListOfModifiers());
            modifierIdRevMap = mappingModifierSpeciesReferenceIDs(reacFrom.getListOfModifiers(), reacTo.getListOfModifiers());

            if (reactIdMap != null && productIdMap != null) {
                isMapped = true;
            }

            if (reactIdRevMap != null && productIdRevMap != null) {
                isRevMapped = true;
            }

            if (!isMapped && !isRevMapped) {
                final String errMsgHeader = "Selected SABIO-RK's kineticlaw can't be imported to the selected Reaction (" + reacTo.getId() + ") in CellDesigner.\n";
                final String errMsg = "The number of reactants/products and modifiers are mismatched\n" + "[SABIO-RK]   (reactant/product) " + reacFrom.getNumReactants() + "/" + reacFrom.getNumProducts() + " (modifier) " + reacFrom.getNumModifiers()
                        + "\n" +
                        "[CellDesigner] (reactant/product) " + reacTo.getNumReactants() + "/" + reacTo.getNumProducts() + " (modifier) " + reacTo.getNumModifiers()
                        + "\n";
                throw new Exception(errMsgHeader + errMsg);
            }

            if (isMapped && isRevMapped) {
                enableSwap = true;
            }

            getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

            // ----------------------------------
            // create both main panel
            // ----------------------------------
            if (isMapped) {
                reactCBList = new ArrayList<JComboBox>();
                productCBList = new ArrayList<JComboBox>();
                modifierCBList = new ArrayList<JComboBox>();

                mainPanel = createMainPanel(reactIdMap, productIdMap, modifierIdMap, reactCBList, productCBList, modifierCBList, false);
                currentMainPanel = mainPanel;

            } // ----------------------------------
            if (isRevMapped) {
                reactRevCBList = new ArrayList<JComboBox>();
                productRevCBList = new ArrayList<JComboBox>();
                modifierRevCBList = new ArrayList<JComboBox>();

                mainPanelRev = createMainPanel(reactIdRevMap, productIdRevMap, modifierIdRevMap, reactRevCBList, productRevCBList, modifierRevCBList, true);

                if (currentMainPanel == null) {
                    currentMainPanel = mainPanelRev;
                }
            }

            // デフォルトのパネルをaddする
            getContentPane().add(currentMainPanel);

            // packをしてウインドウの大きさを指定する。
            pack();

        }

        /**
         * Returns null when the lists differ in length or when some model reference has no SABIO
         * reference with exactly the same stoichiometry. Otherwise each model species id maps to
         * every SABIO species with equal stoichiometry. For example, model A(1), B(2) with SABIO
         * X(1), Y(2) gives A:[X] and B:[Y], while model A(1), B(1) with SABIO X(1), Y(1) gives
         * A:[X,Y] and B:[X,Y]. Two references to one species share a single key.
         */
        private HashMap<String, ArrayList<String>> mappingSpeciesReferenceIDs(final ListOfSpeciesReferences fromList, final ListOfSpeciesReferences toList)
        {
            // only lists of the same length can be mapped
            if (fromList.size() != toList.size()) {
                return null;
            }

            final HashMap<String, ArrayList<String>> idMap = new HashMap<String, ArrayList<String>>();
            // every species of fromList with the same stoichiometry becomes a candidate
            int i = 0;

            // toList .. the species references of the main model
            while (i < toList.size()) {
                final SpeciesReference srTo = (SpeciesReference) toList.get(i);
                final String toReactId = srTo.getSpecies();
                final double toSMath = srTo.getStoichiometry();
                final ArrayList<String> sidCandidates = new ArrayList<String>();
                boolean match = false;

                for (int j = 0; j < fromList.size(); j++) {
                    final SpeciesReference srFrom = (SpeciesReference) fromList.get(j);
                    final String fromReactId = srFrom.getSpecies();
                    final double fromSMath = srFrom.getStoichiometry();
                    // Exact double comparison: 1.0 and 1 match, but 0.5 and 0.50001 do not.
                    if (toSMath == fromSMath) {
                        sidCandidates.add(fromReactId);
                        match = true;
                    }
                }

                // A single model reference without a candidate rules out the whole orientation.
                if (match) {
                    idMap.put(toReactId, sidCandidates);
                }
                else {
                    // no candidate for this species reference
                    return null;
                }

                i++;
            }

            // For Debug
            System.err.println("Candidates for SpeciesReferences : ");

            // Prints the candidates to the error stream; this has no effect on the result.
            final Iterator<Map.Entry<String, ArrayList<String>>> iter = idMap.entrySet().iterator();
            int c = 0;
            while (iter.hasNext()) {
                final Map.Entry<String, ArrayList<String>> entry = (Map.Entry<String, ArrayList<String>>) iter.next();
                final String toId = (String) entry.getKey();
                final ArrayList<String> fromIdList = (ArrayList<String>) entry.getValue();
                System.err.println("[" + c + "] " + "(" + toId + ")");
                for (int j = 0; j < fromIdList.size(); j++) {
                    System.err.println("   [" + j + "] " + fromIdList.get(j));
                }
                c++;
            }

            return idMap;
        }

        /**
         * With equal counts, every SABIO modifier becomes a candidate for each model modifier, and
         * no stoichiometry is compared. Unequal counts give null.
         */
        private HashMap<String, ArrayList<String>> mappingModifierSpeciesReferenceIDs(final ListOfSpeciesReferences fromList, final ListOfSpeciesReferences toList)
        {

            // 同じ長さのリストのみマッチングさせる。
            if (fromList.size() != toList.size()) {
                return null;
            }

            final HashMap<String, ArrayList<String>> idMap = new HashMap<String, ArrayList<String>>();
            // すべてのmodifierを候補とする。
            for (int i = 0; i < toList.size(); i++) {
                final ModifierSpeciesReference msrTo = (ModifierSpeciesReference) toList.get(i);
                final String toReactId = msrTo.getSpecies();
                final ArrayList<String> sidCandidates = new ArrayList<String>();

                for (int j = 0; j < toList.size(); j++) {
                    final ModifierSpeciesReference msrFrom = (ModifierSpeciesReference) fromList.get(j);
                    final String fromReactId = msrFrom.getSpecies();
                    sidCandidates.add(fromReactId);
                }
                idMap.put(toReactId, sidCandidates);
            }

            System.err.println("Candidates for ModifierSpeciesReferences : ");

            final Iterator<Map.Entry<String, ArrayList<String>>> iter = idMap.entrySet().iterator();
            int c = 0;
            while (iter.hasNext()) {
                final Map.Entry<String, ArrayList<String>> entry = (Map.Entry<String, ArrayList<String>>) iter.next();
                final String toId = (String) entry.getKey();
                final ArrayList<String> fromIdList = (ArrayList<String>) entry.getValue();
                System.err.println("[" + c + "] " + "(" + toId + ")");
                for (int j = 0; j < fromIdList.size(); j++) {
                    System.err.println("   [" + j + "] " + fromIdList.get(j));
                }
                c++;
            }

            return idMap;
        }
    } // end of inner class

    /**
     * Refreshes a reused dialog: search text from the current selection or empty, a fresh empty
     * result model and a blank HTML pane. The static reactionsList is left as it is until the next
     * search replaces it.
     */
    public void resetReactionPanel()
    {
        final String defaultEnzyme = "";
        String objName = getSelectedObjectName();
        objName = convertSBEditStrToSNameStr(objName);
        if (objName == null) {
            objName = defaultEnzyme;
        }

        textEnzymeSearch.setText(objName);
        tblModelReactions = createTableModelReactions();
        reactionsTable.setModel(tblModelReactions);
        htmlPane.setText("");

    }

    /**
     * Null passes through. Otherwise the name goes through NameTranslator.sname2sbedit. The
     * translated text, with each "~" turned into a space, is used only if it contains "~"; any
     * other translation is discarded and the input is returned unchanged.
     */
    private String convertSBEditStrToSNameStr(String objName)
    {
        if (objName == null)
            return objName;

        final String objSBName = NameTranslator.sname2sbedit(objName);
        if (objSBName != null && objSBName.contains("~")) {
            objName = objSBName.replace("~", " ");
        }
        return objName;
    }

    /**
     * A species alias or compartment alias gives its original element's name, and a reaction gives
     * the name of the species behind its first modifier. Anything else, or no model frame, gives
     * null.
     */
    private String getSelectedObjectName()
    {
        String name = null;

        if (currentSBFrame != null) {

            final Object obj = currentSBFrame.getSelectedObject();

            if (obj instanceof SpeciesAlias) {
                final SpeciesAlias sa = (SpeciesAlias) obj;
                Species species = sa.getOriginalSpecies();
                name = species.getName();
            }
            else if (obj instanceof CompartmentAlias) {
                Compartment compartment = ((CompartmentAlias) obj).getOriginalCompartment();
                name = compartment.getName();
            }
            else if (obj instanceof ReactionLink) {
                Reaction reaction = ((ReactionLink) obj).getParentReaction();
                ListOf lom = reaction.getListOfModifiers();

                // Assume the first modifier as enzyme name.
                if (lom.size() > 0) {

                    // The first modifier's species name is used to seed the search text.
                    String sid = ((ModifierSpeciesReference) lom.get(0)).getSpecies();
                    name = currentSBFrame.getSBModel().getModel().getSpecies(sid).getName();
                }
            }
        }

        return name;
    }

    /**
     * Posts an empty body to the status endpoint and treats exactly "UP" as reachable. Any other
     * answer, including the empty string from a failed connection, sets isOffline.
     */
    public boolean isSabioUp()
    {
        final String res = getXmlStringBySendRequest(URL_BASE + "status", "");
        if (res.equals("UP")) {
            isOffline = false;
            return true;
        }
        isOffline = true;
        return false;
    }

    /**
     * A fresh two-column model holding the SABIO record id and the equation.
     */
    private DefaultTableModel createTableModelReactions()
    {
        final DefaultTableModel tm = new DefaultTableModel();
        tm.addColumn("id");
        tm.addColumn("Equation");
        return tm;
    }

    /**
     * Orders SabioReactions by record ids read as integers, so "9" comes before "10". The sort
     * field flips the order, and nulls go last in ascending order.
     */
    class SabioReactionComparator implements Comparator<Object>
    {
        public final static int ASC = 1;
        public final static int DESC = -1;
        private int sort = ASC;

        public SabioReactionComparator()
        {

        }

        public SabioReactionComparator(final int sort)
        {
            this.sort = sort;
        }

        @Override
        public int compare(final Object arg0, final Object arg1)
        {
            if ((arg0 == null) && (arg1 == null)) {
                return 0;
            }
            else if (arg0 == null) {
                return 1 * sort;
            }
            else if (arg1 == null) {
                return (-1) * sort;
            }
            else {
                // Both ids must parse as integers.
                final int id0 = Integer.parseInt(((SabioReaction) arg0).getSabioId());
                final int id1 = Integer.parseInt(((SabioReaction) arg1).getSabioId());

                return (int) ((id0 - id1) * sort);
            }
        }
    }

    /**
     * One search hit: the record id, the equation text shown in the table, and the reaction from
     * the cached search document.
     */
    public class SabioReaction
    {
        private String sabioId;
        private String equation;
        private Reaction reaction;

        @Override
        public String toString()
        {
            final String s = "[" + sabioId + ", " + equation + ", " + reaction + "]";
            return s;
        }

        public Reaction getReaction()
        {
            return reaction;
        }

        public void setReaction(final Reaction reaction)
        {
            this.reaction = reaction;
        }

        public SabioReaction()
        {
        }

        public SabioReaction(final String sabioId, final String equation, final Reaction reaction)
        {
            this.sabioId = sabioId;
            this.equation = equation;
            this.reaction = reaction;

        }

        public int compare(final SabioReaction arg0, final SabioReaction arg1)
        {
            final int id0 = Integer.parseInt(arg0.getSabioId());
            final int id1 = Integer.parseInt(arg1.getSabioId());
            final int t = id0 - id1;
            return t;

        }

        public String getEquation()
        {
            return equation;
        }

        public String getSabioId()
        {
            return sabioId;
        }

        public void setSabioId(final String id)
        {
            this.sabioId = id;
        }
    }

    /**
     * Returns true at once when the service is already marked offline. Otherwise it checks the
     * status endpoint, showing an error if the service is down, and then loads the tissue and
     * organism suggestions from the cache or the service. It returns false only when one of these
     * steps throws.
     */
    private boolean connectToSabio()
    {
        if (isOffline) {
            return true;
        }

        try {
            if (!isSabioUp()) {
                showErrorDialog(MainWindow.getLastInstance());
            }
            tissuesList = getListOfTissues();
            organismsList = getListOfOrganisms();

        }
        catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Sends postString as the request body with fixed user-agent and language headers and returns
     * the response stream. It returns null after logging a malformed URL or any I/O error.
     */
    public InputStream sendRequest(final String urlString, final String postString)
    {

        InputStream is = null;
        try {

            final URL url = new URL(urlString);
            final URLConnection uc = url.openConnection();
            // Allowing output lets the body be written; for an HTTP connection this also turns the
            // request into a POST.
            uc.setDoOutput(true);

            uc.setRequestProperty("User-Agent", "CellDesigner4.4.1");

            uc.setRequestProperty("Accept-Language", "en");

            final OutputStream os = uc.getOutputStream();

            final PrintStream ps = new PrintStream(os);
            ps.print(postString);
            // Closing the print stream finishes the body before the response is requested.
            ps.close();

            is = uc.getInputStream();
        }
        catch (final MalformedURLException e) {
            System.err.println("Invalid URL format: " + urlString);
        }
        catch (final IOException e) {
            System.err.println("404 not found. " + urlString + "?" + postString);
        }

        return is;
    }

    /**
     * Returns "" when no stream could be opened, because convertStreamToString maps null to the
     * empty string, and null only when reading the stream fails.
     */
    public String getXmlStringBySendRequest(final String urlString, final String postString)
    {
        String xmlString = null;
        try {
            xmlString = convertStreamToString(sendRequest(urlString, postString));// sendRequestメソッドでInputStreamを取得
        }
        catch (final IOException e) {
            e.printStackTrace();
        }
        return xmlString;

    }

    /**
     * Decodes the stream as UTF-8 in 1024-character chunks until read returns -1, and closes the
     * input stream even on error. A null stream gives the empty string.
     */
    public String convertStreamToString(final InputStream is) throws IOException
    {
        /*
         * To convert the InputStream to String we use the Reader.read(char[] buffer) method. We iterate until the Reader return -1 which means
         * there's no more data to read. We use the StringWriter class to produce the string.
         */
        if (is != null) {
            final Writer writer = new StringWriter();

            final char[] buffer = new char[1024];
            try {
                final Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            }
            finally {
                is.close();
            }
            return writer.toString();
        }
        else {
            return "";
        }
    }

    /**
     * Reads the cached list from the preference folder when the file is readable. Otherwise it
     * downloads the suggestions, appends them to the current static list and writes the cache for
     * next time. Any argument other than "Tissue" or "Organism" returns null. This method does not
     * store the returned list; callers assign it.
     */
    public ArrayList<String> getListOfGeneric(final String arg) throws Exception
    {
        ArrayList<String> alist;
        String filename;
        if (arg.equals("Tissue")) {
            alist = tissuesList;
            filename = fileTissuesList;
        }
        else if (arg.equals("Organism")) {
            alist = organismsList;
            filename = fileOrganismsList;
        }
        else {
            return null;
        }

        // チェックする（in preference dir）
        final File file = new File(filename);
        // このキャッシュは、CellDesignerのバージョンごとに保存される。

        if (file.canRead()) {
            // ObjectInputStreamを開きます
            final FileInputStream inFile = new FileInputStream(file);
            // Reads back the single serialized list that serializeListToFile wrote.
            final ObjectInputStream inObject = new ObjectInputStream(inFile);
            // リストを読み込みます
            alist = (ArrayList<String>) inObject.readObject();

            inObject.close();
            inFile.close();
        }
        else {

            MainWindow.startProgressBarTask("Downloading from SABIO-RK");

            // The endpoint name is the plural of arg, and each element named arg in the answer is
            // one entry, e.g. "Tissue" reads the "Tissue" elements from the "Tissues" suggestions.
            final InputStream in = sendRequest(URL_SUGGEST + arg + "s", "");
            generateListFromXMLStream(in, alist, arg);

            serializeListToFile(alist, filename);

            MainWindow.stopProgressBarTask();
        }

        return alist;
    }

    private void serializeListToFile(final List<String> list, final String file) throws Exception
    {
        // Creates the preference folder if needed before writing.
        new File(file).getParentFile().mkdirs();
        // ObjectOutputStreamを開きます
        final FileOutputStream outFile = new FileOutputStream(file);
        final ObjectOutputStream outObject = new ObjectOutputStream(outFile);
        // リストを書き出します
        outObject.writeObject(list);

        outObject.close();
        outFile.close();
    }

    public ArrayList<String> getListOfTissues() throws Exception
    {
        return getListOfGeneric("Tissue");
    }

    public ArrayList<String> getListOfOrganisms() throws Exception
    {
        return getListOfGeneric("Organism");
    }

    /**
     * Streams the XML with StAX, with external entities turned off. The text of each element whose
     * local name equals target is appended to lo, which is also returned. A parse error is
     * printed, and the entries read so far stay in the list.
     */
    public ArrayList<String> generateListFromXMLStream(final InputStream in, final ArrayList<String> lo, final String target)
    {

        try {
            final XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            final XMLEventReader eventReader = inputFactory.createXMLEventReader(in);

            while (eventReader.hasNext()) {
                final XMLEvent event = eventReader.nextEvent();

                if (event.isStartElement()) {
                    final StartElement startElement = event.asStartElement();

                    if (startElement.getName().getLocalPart().equals(target)) {
                        // getElementText reads the element's text and leaves the reader after its
                        // end tag.
                        lo.add(eventReader.getElementText());

                    }
                }
            }

        }
        catch (final XMLStreamException e) {

            e.printStackTrace();
        }
        return lo;
    }

    /**
     * The frame argument is unused; the dialog keeps the owner set at construction.
     */
    public void showDialog(final JFrame frame)
    {
        setVisible(true);
    }

    public void showErrorDialog(final JFrame frame)
    {
        JOptionPane.showMessageDialog(frame, "Can't connect to SABIO-RK web service.", TITLE, JOptionPane.INFORMATION_MESSAGE);
    }

    public void showNotFoundDialog(final JFrame frame)
    {
        JOptionPane.showMessageDialog(frame, "Sorry, we found no results for your query...", TITLE, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Maps a unit id to the name of the matching imported unit definition, so the preview shows
     * names. Ids that are not among the imports come back unchanged.
     */
    public static String getUnitNameFromId(final String id, final ArrayList<UnitDefinition> udList)
    {
        final Iterator<UnitDefinition> itUnit = udList.iterator();
        while (itUnit.hasNext()) {
            final UnitDefinition ud = itUnit.next();
            if (ud.getId().equals(id)) {
                return ud.getName();
            }
        }
        return id;
    }

    // For KineticLaw import confirmation dialog.
    //
    public static int showConfirmationDialogForKineticLaw(
            final String title,
            final Reaction reacSelected,
            final KineticLaw mappedKineticLaw,
            final ArrayList<FunctionDefinition> fdList,
            final ArrayList<UnitDefinition> udList,
            final int mtype,
            final Component parent,
            final Object[] options)
    {

        // Shows a modal preview of what will be imported and returns the index in options of the
        // button pressed, or 0 when the window is closed without a choice. The first tab always
        // shows the law's formula, plus its local parameters when it has any. Function and unit
        // definition tabs appear only for non-empty lists.
        final String description = "\n\n  The following KineticLaw (in Reaction \"" + reacSelected.getId() + "\") and its dependent elements (if any)\n" +
                "  will be imported by clicking \"OK\" button below.\n\n";

        // Switch...
        final boolean textBased = false;

        final int xsize = 640;
        final int ysize = 320;

        JTextArea tareaKineticLawMath = null;
        JTextArea tareaKineticLawParameter = null;
        JTextArea tareaFunctionDefinition = null;
        JTextArea tareaUnitDefinition = null;

        JScrollPane scrpKineticLawMath = null;
        JScrollPane scrpKineticLawParameter = null;
        JScrollPane scrpFunctionDefinition = null;
        JScrollPane scrpUnitDefinition = null;

        // 1. add below components into tabbedPane
        // 2. and add tabbedPane to above panel.
        //
        final JTabbedPane jtabRoot = new JTabbedPane();

        // kineticLaw
        final JPanel jtabKineticLaw = new JPanel();
        jtabKineticLaw.setLayout(new BoxLayout(jtabKineticLaw, BoxLayout.Y_AXIS));

        final JTextField mathLabel = new JTextField("Math");
        mathLabel.setEditable(false);
        jtabKineticLaw.add(mathLabel);

        // The formula text already carries the species ids chosen in the mapping dialog.
        final String kineticLawMathString = mappedKineticLaw.getFormula();

        tareaKineticLawMath = new JTextArea("\n  " + kineticLawMathString + "\n");
        tareaKineticLawMath.setLineWrap(true);
        tareaKineticLawMath.setWrapStyleWord(true);
        tareaKineticLawMath.setEditable(false);

        scrpKineticLawMath = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrpKineticLawMath.getViewport().add(tareaKineticLawMath);
        scrpKineticLawMath.setPreferredSize(new Dimension(xsize, ysize));
        jtabKineticLaw.add(scrpKineticLawMath);

        final JTextField paraLabel = new JTextField("Local Parameters");
        paraLabel.setEditable(false);
        jtabKineticLaw.add(paraLabel);

        // The parameter area appears only when the law has local parameters.
        if (mappedKineticLaw.getNumParameters() > 0) {

            scrpKineticLawParameter = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            if (textBased) {
                final StringBuffer textParameters = new StringBuffer();
                for (int i = 0; i < mappedKineticLaw.getNumParameters(); i++) {
                    final Parameter para = mappedKineticLaw.getParameter(i);
                    textParameters.append((para.getId()) + " ");
                    textParameters.append((para.getName()) + " ");
                    textParameters.append((para.getValue()) + " ");
                    textParameters.append((para.getUnits()) + " ");
                    textParameters.append((para.getConstant()));
                    textParameters.append("\n");

                }
                tareaKineticLawParameter = new JTextArea(textParameters.toString());

                tareaKineticLawParameter.setLineWrap(true);
                tareaKineticLawParameter.setWrapStyleWord(true);
                tareaKineticLawParameter.setEditable(false);

                scrpKineticLawParameter.getViewport().add(tareaKineticLawParameter);
            }

            else {
                // table based parameter list.
                final DefaultTableModel tblParameters = new DefaultTableModel();
                tblParameters.addColumn("id");
                tblParameters.addColumn("name");
                tblParameters.addColumn("value");
                tblParameters.addColumn("units");
                tblParameters.addColumn("constant");

                for (int i = 0; i < mappedKineticLaw.getNumParameters(); i++) {
                    final Parameter para = mappedKineticLaw.getParameter(i);
                    final String[] row = new String[5];
                    row[0] = para.getId();
                    row[1] = para.getName();
                    row[2] = String.valueOf(para.getValue());
                    // The units column shows the imported unit's name when the id is one being
                    // imported, and the id itself otherwise.
                    row[3] = getUnitNameFromId(para.getUnits(), udList);
                    row[4] = String.valueOf(para.getConstant());
                    tblParameters.addRow(row);

                }

                final JTable parameterTable = new JTable(tblParameters) {
                    private static final long serialVersionUID = 7165876606021128791L;

                    @Override
                    public boolean isCellEditable(final int row, final int col)
                    {
                        return false;
                    }
                };

                // Column widths are fitted later on the event thread, after the table has been
                // built.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        ColumnResizer.adjustColumnPreferredWidthsWithHeader(parameterTable);
                        parameterTable.revalidate();
                    }
                });

                scrpKineticLawParameter.getViewport().add(parameterTable);
            }

            scrpKineticLawParameter.setPreferredSize(new Dimension(xsize, ysize));
            jtabKineticLaw.add(scrpKineticLawParameter);
        }

        // Tab titles are set by index, so tabNum must advance once for each tab added.
        int tabNum = 0;
        jtabRoot.add(jtabKineticLaw);
        jtabRoot.setTitleAt(tabNum++, "KineticLaw");

        // Function imported in KineticLaw.
        if (fdList.size() > 0) {
            scrpFunctionDefinition = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            if (textBased) {
                final StringBuffer textFunctionDefinitions = new StringBuffer();

                final Iterator<FunctionDefinition> itFunc = fdList.iterator();
                while (itFunc.hasNext()) {
                    final FunctionDefinition fd = (FunctionDefinition) itFunc.next();
                    final StringBuffer arguments = new StringBuffer();
                    for (long i = 0; i < fd.getNumArguments(); i++) {
                        arguments.append(fd.getArgument(i).getName());
                        if (i != fd.getNumArguments() - 1) {
                            arguments.append(",");
                        }
                    }
                    textFunctionDefinitions.append(fd.getId() + " ");
                    textFunctionDefinitions.append(arguments.toString() + " ");
                    textFunctionDefinitions.append(libsbml.formulaToString(fd.getBody()) + " ");
                    textFunctionDefinitions.append("\n");

                }
                tareaFunctionDefinition = new JTextArea(textFunctionDefinitions.toString());

                tareaFunctionDefinition.setLineWrap(true);
                tareaFunctionDefinition.setWrapStyleWord(true);
                tareaFunctionDefinition.setEditable(false);

                scrpFunctionDefinition.getViewport().add(tareaFunctionDefinition);
            }

            else {
                // table based function definition list.
                final DefaultTableModel tblFunctionDefinitions = new DefaultTableModel();
                tblFunctionDefinitions.addColumn("id");
                tblFunctionDefinitions.addColumn("arguments");
                tblFunctionDefinitions.addColumn("math");

                final Iterator<FunctionDefinition> itFunc = fdList.iterator();
                while (itFunc.hasNext()) {
                    final FunctionDefinition fd = (FunctionDefinition) itFunc.next();
                    final String[] row = new String[3];

                    final StringBuffer arguments = new StringBuffer();
                    for (long i = 0; i < fd.getNumArguments(); i++) {
                        arguments.append(fd.getArgument(i).getName());
                        // Argument names are joined with commas and no trailing comma, e.g.
                        // "S,Km".
                        if (i != fd.getNumArguments() - 1) {
                            arguments.append(",");
                        }
                    }

                    row[0] = fd.getId();
                    row[1] = arguments.toString();
                    row[2] = libsbml.formulaToString(fd.getBody());

                    tblFunctionDefinitions.addRow(row);

                }

                final JTable fdTable = new JTable(tblFunctionDefinitions) {
                    private static final long serialVersionUID = -8189097012462241995L;

                    @Override
                    public boolean isCellEditable(final int row, final int col)
                    {
                        return false;
                    }
                };

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        ColumnResizer.adjustColumnPreferredWidthsWithHeader(fdTable);
                        fdTable.revalidate();
                    }
                });

                scrpFunctionDefinition.getViewport().add(fdTable);
            }

            scrpFunctionDefinition.setPreferredSize(new Dimension(xsize, ysize));
            jtabRoot.add(scrpFunctionDefinition);
            jtabRoot.setTitleAt(tabNum++, "FunctionDefinition");
        }

        // Unit imported in KineticLaw.
        if (udList.size() > 0) {
            scrpUnitDefinition = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            if (textBased) {
                final StringBuffer textUnitDefinitions = new StringBuffer();

                final Iterator<UnitDefinition> itUnit = udList.iterator();
                while (itUnit.hasNext()) {
                    final UnitDefinition ud = (UnitDefinition) itUnit.next();

                    textUnitDefinitions.append(ud.getId() + " ");
                    textUnitDefinitions.append(ud.getName() + " ");
                    textUnitDefinitions.append(UnitDefinition.printUnits(ud));
                    textUnitDefinitions.append("\n");
                }
                tareaUnitDefinition = new JTextArea(textUnitDefinitions.toString());

                tareaUnitDefinition.setLineWrap(true);
                tareaUnitDefinition.setWrapStyleWord(true);
                tareaUnitDefinition.setEditable(false);

                scrpUnitDefinition.getViewport().add(tareaUnitDefinition);

            }

            else {
                // table based unit definition list.
                final DefaultTableModel tblUnitDefinitions = new DefaultTableModel();
                tblUnitDefinitions.addColumn("id");
                tblUnitDefinitions.addColumn("name");
                tblUnitDefinitions.addColumn("units");

                final Iterator<UnitDefinition> itUnit = udList.iterator();
                while (itUnit.hasNext()) {
                    final UnitDefinition ud = (UnitDefinition) itUnit.next();
                    final String[] row = new String[3];
                    row[0] = ud.getId();
                    row[1] = ud.getName();
                    row[2] = UnitDefinition.printUnits(ud, true);

                    tblUnitDefinitions.addRow(row);
                }

                final JTable udTable = new JTable(tblUnitDefinitions) {
                    private static final long serialVersionUID = 8466851484558399256L;

                    @Override
                    public boolean isCellEditable(final int row, final int col)
                    {
                        return false;
                    }
                };

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        ColumnResizer.adjustColumnPreferredWidthsWithHeader(udTable);
                        udTable.revalidate();
                    }
                });

                scrpUnitDefinition.getViewport().add(udTable);

            }
            scrpUnitDefinition.setPreferredSize(new Dimension(xsize, ysize));
            jtabRoot.add(scrpUnitDefinition);
            jtabRoot.setTitleAt(tabNum++, "UnitDefinition");
        }

        jtabRoot.setPreferredSize(new Dimension(xsize, ysize));
        jtabRoot.setVisible(true);

        // コンポーネントのパネルを生成します
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // add message panel
        final JTextArea tareaMessage = new JTextArea();
        tareaMessage.append(description);
        tareaMessage.setEditable(false);
        panel.add(tareaMessage);

        // add table panel
        panel.add(jtabRoot);

        // create and show dialog
        final JOptionPane jpane = new JOptionPane(panel, mtype); // mtype = JOptionPane.WARNING_MESSAGE .. etc
        // Custom options replace the default buttons, so getValue returns one of these objects
        // when a button is pressed.
        jpane.setOptions(options); // Do not use default button ( 'yes', 'no', 'OK' etc button )

        // ダイアログを生成します。
        final JDialog dialog = jpane.createDialog(parent, title);
        // Resizable, so the tables inside can be enlarged and scrolled.
        dialog.setResizable(true); // -> Table can scroll now.
        dialog.setVisible(true);

        // this method will wait until dialog is close
        final Object selectedValue = jpane.getValue();
        // After a window close, getValue matches no option, so selected stays 0, which is "Cancel"
        // in the caller's array.
        int selected = 0;
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(selectedValue)) {
                selected = i;
                break;
            }
        }
        return selected;
    }

    @Override
    public void hyperlinkUpdate(final HyperlinkEvent e)
    {
    }

    /**
     * Standalone start with no owner and no model frame; init connects, then shows the dialog or
     * the connection error.
     */
    public static void main(final String args[])
    {
        final SabioRKRestful sabio = new SabioRKRestful();
        sabio.init(null);
    }

}
