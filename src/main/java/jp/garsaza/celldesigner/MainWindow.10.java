package jp.garsaza.celldesigner;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;

/**
 * Main editor frame. Every palette toolbar it builds reports to itemStateChanged, which turns the
 * chosen codename into a type and mode on the mouse interpreter.
 */
public class MainWindow extends JFrame
                        implements MainWindowAccess,
                                   MultiWindowListener,
                                   ZoomFrameListener,
                                   SBModelListener,
                                   ItemListener {

    /**
     * When set, each mode passed to the mouse interpreter from itemStateChanged is raised by 100
     * (1 becomes 101, 2 becomes 102).
     */
    private boolean isInputRepeat = false;

    //macro "add/edit residue modification"
    private SelectResidueModificationDialog selectResidueModificationDialog;

    /**
     * Position matters: entry j belongs to macro codename "Macro" + (j+1) padded to two digits, so
     * index 9 is Macro10, the one that opens the residue modification dialog.
     */
    public static final String[] SystemMacroNameSET = {
                        "Catalysis"
                    ,   "Inhibition"
                    ,   "Complex Association"
                    ,   "Complex Dissociation"
                    ,   "ATP/ADP"
                    ,   "GTP/GDP"
                    ,   "Add Catalysis"
                    ,   "Add Inhibition"
                    ,   "Phosphorylation"
                    ,   "Add/Edit Residue Modification"
                    ,   "State Transition"
                    ,   "Transcription"
                    ,   "Translation"
                    ,   "Ion Channel"
                    ,   "Reaction Target"
        };
    /**
     * Used as the bound when indexing SystemMacroNameSET and the two macro arrays below, so it
     * must not exceed the length of any of them.
     */
    public static final int SystemMacroNumbers;

    /**
     * One entry per macro, indexed like SystemMacroNameSET; the public overload adds them up as a
     * count.
     */
    public static int[] currMacroShowFlagSET;
    /**
     * 0 hides the macro; any other value is its 1-based slot on the macro toolbar. Nonzero values
     * must be unique and no greater than 100 to be placed.
     */
    public static int[] currMacroShowOrderSET;

    /**
     * Each row is {codename, tooltip}. Row 0 is the "show all" button, row 1 is "show default
     * only". The compartment code assumes exactly two rows.
     */
    public static final String[][] strArrCompartmentToolbarAddtionalMsg;

    //CompartmentToolbar
    private PaletteToolBarButton[] buttonsCompartmentToolbarAddtional = new PaletteToolBarButton[MainWindow.strArrCompartmentToolbarAddtionalMsg.length];

  private GMouseInterpreter mouseInterpreter;

  private PaletteToolBar editToolToolBar;
  private PaletteToolBar reactionSymbolCreatorBar;
  private PaletteToolBar speciesToolBar;
  private PaletteToolBar reactionToolBar;
  private PaletteToolBar mixedNotationReactionToolBar;
  private PaletteToolBar compartmentToolBar;
  private PaletteToolBar layerSymbolToolBar;
  private PaletteToolBar macroToolBar;

  private ButtonGroup palettebuttongroup = new ButtonGroup();

  /**
   * Small (icons) and large (icons_24) images keyed by codename, filled by every toolbar. A later
   * toolbar with the same codename replaces the earlier entry.
   */
  private HashMap paletteButtonHashM = new HashMap();
  private HashMap paletteButtonHashML = new HashMap();

  private ButtonGroup paletteAddtionalbuttongroup = new ButtonGroup();

  private HashMap paletteAddtionalButtonHashM = new HashMap();
  private HashMap paletteAddtionalButtonHashML = new HashMap();

  private void createEditToolToolBar(){

    Vector codenames = new Vector();
    codenames.addElement("SELECT_MODE");

    Image[] images;
    Image[] imagesL;

    // Each toolbar makes its own MediaTracker, so IDs shared between toolbars (9 and 10 are each
    // used twice) do not clash.
    int id = 7;

    //load all images together by using MediaTracker
    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    //create image
    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);

      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      // Blocks until every image under this ID has loaded or failed. If the wait throws, buttons
      // are built from whatever has loaded so far.
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    //create buttons
    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);
      // All tool buttons on every toolbar share one ButtonGroup, so only one drawing tool is
      // selected across all toolbars.
      palettebuttongroup.add(buttons[i]);
    }

    this.editToolToolBar = new PaletteToolBar(this);
    editToolToolBar.setButtons(buttons);
    editToolToolBar.addItemListener(this);

    editToolToolBar.setSelected("SELECT_MODE");
  }

  private void createReactionSymbolCreatorBar(){

    Vector codenames = new Vector();
    codenames.addAll(SBFactory.getReactionSymbolCreator());

    Image[] images;
    Image[] imagesL;
    int id = 26;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    //create image
    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);


      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    //create button
    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.reactionSymbolCreatorBar = new PaletteToolBar(this);
    reactionSymbolCreatorBar.setButtons(buttons);
    reactionSymbolCreatorBar.addItemListener(this);

  }

  private void createSpeciesToolBar(){

    Vector codenames = SBFactory.getSpeciesCodesOnToolbar();

    Image[] images;
    Image[] imagesL;

    int id = 8;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);


      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];


    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));

      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    speciesToolBar = new PaletteToolBar(this);
    speciesToolBar.setButtons(buttons);
    speciesToolBar.addItemListener(this);
  }

  private void createReactionToolBar(){

    Vector codenames = SBFactory.getReactionCodes();

    Image[] images;
    Image[] imagesL;
    int id = 9;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);


      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.reactionToolBar = new PaletteToolBar(this);
    reactionToolBar.setButtons(buttons);
    reactionToolBar.addItemListener(this);
  }


  private void createMixedNotationReactionToolBar(){

    Vector codenames = SBFactory.getMixedNotationCodes();

    Image[] images;
    Image[] imagesL;
    int id = 9;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);



      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.mixedNotationReactionToolBar = new PaletteToolBar(this);
    mixedNotationReactionToolBar.setButtons(buttons);
    mixedNotationReactionToolBar.addItemListener(this);
  }

  private void createCompartmentToolBar(){

    // Requires a non-empty code list. The two extra buttons take images at iCompartmentNum and
    // iCompartmentNum+1, which exist only when the extras were appended.
    Vector codenames = SBFactory.getCompartmentCodes();
    int iCompartmentNum = 0;
    if(codenames!=null && codenames.size()>0)
    {
         iCompartmentNum = codenames.size();
         // The two extra codes go after the real compartment codes, so their icons load in the
         // same tracker batch and sit right after the compartment icons.
         codenames.add(strArrCompartmentToolbarAddtionalMsg[0][0]);
         codenames.add(strArrCompartmentToolbarAddtionalMsg[1][0]);
    }
    Image[] images;
    Image[] imagesL;
    int id = 10;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons2", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons2", (String)codenames.elementAt(i));

      // Extra-button images go to separate maps so they stay out of the tool image maps.
      if(i<iCompartmentNum)
      {
          paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
          paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);
      }else
      {
          paletteAddtionalButtonHashM.put((String)codenames.elementAt(i),images[i]);
          paletteAddtionalButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);
      }

      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[iCompartmentNum];

    // Declared outside the loop so that afterwards it equals iCompartmentNum, the index of the
    // first extra icon.
    int i=0;
    for (i=0; i<iCompartmentNum; i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    boolean bShowAll = Preference.bUserDefaultShowCompartmentAllToolbarbuttons;
    int m = 0;
    //compartment toolbuttons for showing all / only the default compartment buttons

    buttonsCompartmentToolbarAddtional[m] = new PaletteToolBarButton(new ImageIcon(images[i]));
    buttonsCompartmentToolbarAddtional[m].setCodename(strArrCompartmentToolbarAddtionalMsg[m][0]);
    buttonsCompartmentToolbarAddtional[m].setToolTipText(strArrCompartmentToolbarAddtionalMsg[m][1]);

    // Only one of the pair is visible: "show all" while collapsed, "show default only" while
    // expanded.
    buttonsCompartmentToolbarAddtional[m].setVisible(!bShowAll);

    i++;

    m++;
    buttonsCompartmentToolbarAddtional[m] = new PaletteToolBarButton(new ImageIcon(images[i]));
    buttonsCompartmentToolbarAddtional[m].setCodename(strArrCompartmentToolbarAddtionalMsg[m][0]);
    buttonsCompartmentToolbarAddtional[m].setToolTipText(strArrCompartmentToolbarAddtionalMsg[m][1]);

    buttonsCompartmentToolbarAddtional[m].setVisible(bShowAll);


    // Length is iCompartmentNum + 2. The loop below adds
    // strArrCompartmentToolbarAddtionalMsg.length extras, so that length must be 2.
    PaletteToolBarButton[] allButtons = new PaletteToolBarButton[codenames.size()];
    for (i=0; i<iCompartmentNum; i++){
      allButtons[i] = buttons[i];

      boolean bVisible = false;
      //always show SQUARE and OVAL
      if(codenames.elementAt(i).equals("OVAL"))
      {
          bVisible = true;
      }
      else if(codenames.elementAt(i).equals("SQUARE"))
      {
          bVisible = true;
      }
      else
      {
          bVisible = bShowAll;
      }

      allButtons[i].setVisible(bVisible);
    }
    for(int j=0; j<strArrCompartmentToolbarAddtionalMsg.length; j++)
    {
        allButtons[i] = buttonsCompartmentToolbarAddtional[j];

        // The extras use their own ButtonGroup, so pressing one does not deselect the current
        // drawing tool in palettebuttongroup.
        paletteAddtionalbuttongroup.add(buttonsCompartmentToolbarAddtional[j]);
        i++;
    }

    this.compartmentToolBar = new PaletteToolBar(this);
    compartmentToolBar.setButtons(allButtons);
    compartmentToolBar.addItemListener(this);
  }

    private void createMacroToolBar()
    {
        //codenames Macro01 .. MacroNN
        String[] MacroToolBarEntry = new String[SystemMacroNumbers];
        // Zero-padded to two digits: i=0 gives Macro01, i=9 gives Macro10, i=14 gives Macro15.
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            if(i<9)
            {
                MacroToolBarEntry[i] = "Macro0"+(i+1);
            }
            else
            {
                MacroToolBarEntry[i] = "Macro"+(i+1);
            }
        }


        Vector codenames = new Vector();

        for(int i=0; i<MacroToolBarEntry.length; i++)
        {
            codenames.addElement(MacroToolBarEntry[i]);
        }


        Image[] images;
        Image[] imagesL;
        int id = 25;

        MediaTracker tracker = new MediaTracker(this);

        images = new Image[codenames.size()];
        imagesL = new Image[codenames.size()];

        for (int i=0; i<images.length; i++)
        {
          images[i] = createImage("macro_icons", (String)codenames.elementAt(i));
          imagesL[i] = createImage("icons_24/macro_icons", (String)codenames.elementAt(i));

          paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
          paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);

          tracker.addImage(images[i],id);
          tracker.addImage(imagesL[i],id);
        }

        try{
          tracker.waitForID(id);
        }catch(Exception e){
        }

        PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

        //create button
        for (int i=0; i<codenames.size(); i++){
          String codename = (String) codenames.elementAt(i);
          buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
          buttons[i].setCodename(codename);
          // The tooltip is the fixed prefix followed by the macro's name from SystemMacroNameSET.
          buttons[i].setToolTipText("MACRO#TOOLTIP#PREFIX:"+SystemMacroNameSET[i]);

          palettebuttongroup.add(buttons[i]);
        }

        macroToolBar = new PaletteToolBar(this);
        macroToolBar.setButtons(buttons);
        macroToolBar.addItemListener(this);
    }
  public void setToolbarOfMainWinFromCurrData()
  {
        int iCount = 0;
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            iCount += currMacroShowFlagSET[i];
        }
        this.setToolbarOfMainWinFromCurrData(iCount);


  }

  private void setToolbarOfMainWinFromCurrData(int iCount)
  {
        // Falls back to select mode before buttons are relabelled, so no macro tool stays armed
        // under a codename that is about to move.
        editToolToolBar.setSelected("SELECT_MODE");
        mouseInterpreter.setType("");
        mouseInterpreter.setMode(1);


        // Existing buttons are relabelled in place rather than recreated. There must be
        // SystemMacroNumbers of them.
        PaletteToolBarButton[] buttons = macroToolBar.toggleButtons;

        int iShowCount = 0;
        int iNotShowCount = 0;
        String strCodename = "";

        //---- count up ----
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            if(currMacroShowOrderSET[i]!=0)
            {
                iShowCount++;
            }
            else
            {
                iNotShowCount++;

            }
        }

        //---- Show Toolbar ----
        //shown macros are placed first, in the order given by currMacroShowOrderSET
        int iIndex = 0;
        // Slot values 1..100 are scanned in order, and each fills the next button. Example: order
        // {2,0,1} puts Macro03 on button 0 and Macro01 on button 1. With a duplicate value, only
        // the first matching macro is placed; any slot left unfilled keeps its old label.
        for(int s=0; s<iShowCount && iIndex<=99; )
        {
            iIndex++;
            for(int j=0; j<SystemMacroNumbers; j++)
            {
                if(currMacroShowOrderSET[j]==iIndex)
                {
                    if(j<9)
                    {
                        strCodename = "Macro0"+(j+1);
                    }
                    else
                    {
                        strCodename = "Macro"+(j+1);
                    }

                    buttons[s].setCodename(strCodename);
                    buttons[s].setToolTipText("MACRO#TOOLTIP#PREFIX:"+SystemMacroNameSET[j]);

                    buttons[s].setSelected(false);
                    buttons[s].setVisible(true);

                    s++;
                    break;
                }
            }
        }

        //---- Hide Toolbar ----
        int n = iShowCount;
        // Hidden macros fill the remaining buttons in macro-number order, starting right after the
        // shown ones. In the example, Macro02 goes on button 2, hidden.
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            if(currMacroShowOrderSET[i]==0)
            {
                if(i<9)
                {
                    strCodename = "Macro0"+(i+1);
                }
                else
                {
                    strCodename = "Macro"+(i+1);
                }


                buttons[n].setCodename(strCodename);
                buttons[n].setToolTipText("MACRO#TOOLTIP#PREFIX:"+SystemMacroNameSET[i]);


                buttons[n].setSelected(false);
                buttons[n].setVisible(false);

                n++;
            }
        }

  }

  private void createLayerItemToolBar(){

    Vector codenames = SBFactory.getLayerSymbolCodes();

    Image[] images;
    Image[] imagesL;
    int id = 10;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);

      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.layerSymbolToolBar = new PaletteToolBar(this);
    layerSymbolToolBar.setButtons(buttons);
    layerSymbolToolBar.addItemListener(this);

  }

  public void setLayerSymbolToolBarEnable(boolean enable){

    layerSymbolToolBar.setEnabledAllButtons(enable);

  }

  /**
   * Turns a palette button's codename into the mouse interpreter's type and mode. SELECT_MODE
   * gives mode 1, any tool gives mode 2, and the two compartment extras only change visibility.
   */
  @Override
  public void itemStateChanged(ItemEvent e){

    e.getItemSelectable();
    String code = ((PaletteToolBarButton)e.getItem()).getCodename();

    if (code.equals("SELECT_MODE")){
      mouseInterpreter.setType("");
      mouseInterpreter.setMode(1 + (isInputRepeat ? 100 : 0));

    }
    else
    {
        if (code.equals("Macro10"))
        {
            // isOK is read as soon as setVisible returns, so the user's choice must be settled by
            // then.
            selectResidueModificationDialog.setVisible(true);
            if(!selectResidueModificationDialog.isOK())
            {
                // On cancel the macro is not armed and the palette goes back to select mode.
                editToolToolBar.setSelected("SELECT_MODE");
                mouseInterpreter.setType("");
                mouseInterpreter.setMode(1 + (isInputRepeat ? 100 : 0));
                return;
            }
        }

        //------ compartment toolbar: show all / show default buttons ------
        boolean bIsCompartmentAllCompactbutton = false;
        boolean bShowCompartmentAllToolbuttons = false;
        // Codenames are compared without regard to case. Row 0 expands the compartment toolbar and
        // row 1 collapses it.
        if(code.toLowerCase().equals(MainWindow.strArrCompartmentToolbarAddtionalMsg[0][0].toLowerCase()))
        {
            bIsCompartmentAllCompactbutton = true;
            bShowCompartmentAllToolbuttons = true;

        }
        else
        if(code.toLowerCase().equals(MainWindow.strArrCompartmentToolbarAddtionalMsg[1][0].toLowerCase()))
        {
            bIsCompartmentAllCompactbutton = true;
            bShowCompartmentAllToolbuttons = false;
        }

        if(bIsCompartmentAllCompactbutton)
        {
            // The extras act as one-shot commands, so they are cleared right after being pressed.
            buttonsCompartmentToolbarAddtional[0].setSelected(false);
            buttonsCompartmentToolbarAddtional[1].setSelected(false);

            // The bound skips the trailing extra buttons, which relies on createCompartmentToolBar
            // placing them last.
            for(int i=0; i<(compartmentToolBar.toggleButtons.length -buttonsCompartmentToolbarAddtional.length); i++)
            {

                if(compartmentToolBar.toggleButtons[i].getCodename().equals("OVAL")
                    || compartmentToolBar.toggleButtons[i].getCodename().equals("SQUARE")
                )
                {

                }
                else
                {
                    compartmentToolBar.toggleButtons[i].setVisible(bShowCompartmentAllToolbuttons);

                    // A selected compartment tool in this range drops the palette back to select
                    // mode, so a tool being hidden does not stay active.
                    if(compartmentToolBar.toggleButtons[i].isSelected())
                    {
                        editToolToolBar.setSelected("SELECT_MODE");
                        mouseInterpreter.setType("");
                        mouseInterpreter.setMode(1 + (isInputRepeat ? 100 : 0));
                    }
                }
            }
            buttonsCompartmentToolbarAddtional[0].setVisible(!bShowCompartmentAllToolbuttons);
            buttonsCompartmentToolbarAddtional[1].setVisible(bShowCompartmentAllToolbuttons);



            // Written back so that the next createCompartmentToolBar starts with the same expanded
            // or collapsed state.
            Preference.bUserDefaultShowCompartmentAllToolbarbuttons = bShowCompartmentAllToolbuttons;

            // Returns before the mouse type is set, so pressing an extra leaves the current
            // drawing mode as it was.
            return;
        }


      mouseInterpreter.setType(code);
      mouseInterpreter.setMode(2 + (isInputRepeat ? 100 : 0));
    }
  }

}
