/*
 * Shows a text file in a Swing text area and, when the display rule for that file allows saving,
 * lets the user edit it and write it back. Nothing loads until loadDisplayConfigFile has created
 * the rules manager. After that, loadFileContents applies the rule's title, font, colors and
 * editability, reads the file, and resets the undo history. Edits go into a shared UndoManager.
 * Ctrl+Z, Ctrl+Y, Ctrl+S and the Save Changes button use it to undo, redo or call saveChanges,
 * which overwrites currentFile. The button's enabled state tracks whether there is anything to
 * save.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.DisplayConfigFileDoesNotExistException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;

import org.apache.commons.io.IOUtils;
import org.galnolin.ui.button.GalnoLinRoundedButton;
import org.galnolin.ui.scrollBar.GalnoLinSolidScrollBar;

public class GTextArea extends FileContentsDisplayPanel {
	/**
	 * These keys link each keystroke in the input map to its action in the action map below.
	 */
	private static final String UNDO_ACTION = "undoActionKey";
	private static final String REDO_ACTION = "redoActionKey";
	private static final String SAVE_ACTION = "saveActionKey";
	private GTextAreaDiscoveryRulesManager rulesManager;
	/**
	 * It is shared by the key actions and the document listener, and its edits are discarded on
	 * each load.
	 */
	protected UndoManager undoManager = new UndoManager();
	/**
	 * It is set by loadFileContents and written by saveChanges; while it is null, saving does
	 * nothing.
	 */
	private File currentFile;	
	private JTextArea mainTextArea;
	private GTextAreaDiscoveryRulesManager.GTextAreaDiscoveryRulePOJO rule;
	private JLabel titleLabel;
	private JScrollPane textScrollPane;
	private JPanel saveButtonPanel;
	private GalnoLinRoundedButton saveChangesButton;
	/**
	 * This flag is never reset once true, so undoing to an empty history after any save leaves the
	 * button enabled.
	 */
	private boolean hasBeenSaved = false;
	/**
	 * The same document is kept across loads, so this prevents the listener from being registered
	 * twice.
	 */
	private boolean undoListenerAdded = false;

	public GTextArea(String garudaFolderPath) {
		super(garudaFolderPath);
		
		initElements();
	}

	private void initElements() {
		this.setLayout(new BorderLayout(0, 0));
		this.setBackground(UIConfiguration.getBackgroundColor());

		textScrollPane = new JScrollPane();
		textScrollPane.setHorizontalScrollBar(new GalnoLinSolidScrollBar(
				JScrollBar.HORIZONTAL, UIConfiguration.getMainColor(),
				UIConfiguration.getBackgroundColor(), 8));
		textScrollPane.setVerticalScrollBar(new GalnoLinSolidScrollBar(
				JScrollBar.VERTICAL, UIConfiguration.getMainColor(),
				UIConfiguration.getBackgroundColor(), 8));

		// A panel fills the gap where the two scroll bars meet, and it is given the background
		// color.
		textScrollPane
				.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JPanel());
		
		textScrollPane.getCorner(JScrollPane.LOWER_RIGHT_CORNER).setBackground(
				UIConfiguration.getBackgroundColor());
		// This draws a one-pixel line on the top edge only; it is removed when there is no title
		// or the display is cleared.
		textScrollPane.setBorder(new MatteBorder(1, 0, 0, 0, UIConfiguration
				.getMainColor()));

		this.add(textScrollPane, BorderLayout.CENTER);

		mainTextArea = new JTextArea();
		
		mainTextArea.setFocusable(true);
		mainTextArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK), UNDO_ACTION);
		mainTextArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK), REDO_ACTION);
		mainTextArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), SAVE_ACTION);
		
	    // After an undo the button is enabled, unless nothing is left to undo and no save has
	    // happened. For example, one edit followed by Ctrl+Z leaves canUndo false and hasBeenSaved
	    // false, so the button is disabled.
	    mainTextArea.getActionMap().put(UNDO_ACTION, new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (undoManager.canUndo()) { 
					undoManager.undo();
					saveChangesButton.setEnabled(true);
				}
				
				if (!undoManager.canUndo() && (hasBeenSaved == false)){
					saveChangesButton.setEnabled(false);
				}
			}
	    });
	    
	    mainTextArea.getActionMap().put(REDO_ACTION, new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (undoManager.canRedo()) {
					undoManager.redo();
					saveChangesButton.setEnabled(true);
				}
			}
	    });
	    
	    // The shortcut does nothing while the button is disabled, and only edits, undo or redo
	    // enable the button.
	    mainTextArea.getActionMap().put(SAVE_ACTION, new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (saveChangesButton.isEnabled() == false){
					return;
				}

				try {
					saveChanges();
					saveChangesButton.setEnabled(false);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
	    });
		
	    
		// The text stays read-only until applyDiscoveryRule finds a saveable rule.
		mainTextArea.setEditable(false);
		textScrollPane.setViewportView(mainTextArea);

		titleLabel = new JLabel("");
		titleLabel.setFont(new Font("Arial", Font.BOLD, 16));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		this.add(titleLabel, BorderLayout.NORTH);

		saveButtonPanel = new JPanel();
		saveButtonPanel.setBackground(UIConfiguration.getBackgroundColor());
		this.add(saveButtonPanel, BorderLayout.SOUTH);
		// The panel stays hidden until a saveable rule is applied.
		saveButtonPanel.setVisible(false);

		saveChangesButton = new GalnoLinRoundedButton("Save Changes", 
				UIConfiguration.getMainColor());
		saveChangesButton.setEnabled(false);
		
		// The button calls saveChanges, which disables the button itself.
		saveChangesButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					saveChanges();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});

		saveButtonPanel.add(saveChangesButton);
	}

	@Override
	public void loadFileContents(File f) {
		
		// Until loadDisplayConfigFile succeeds, this call is ignored and the display is left
		// unchanged.
		if (this.rulesManager == null){
			return;
		}
		
		this.currentFile = f;
		// The rule is applied before reading, so the title and styling are set even if reading
		// fails.
		this.applyDiscoveryRule(this.getDiscoveryRule());

		// Reads file and adds its content to the JTextArea.
		StringBuilder textToDisplay = new StringBuilder();
		FileInputStream fip = null;

		try {
			fip = new FileInputStream(f);
			List<String> lines = IOUtils.readLines(fip);
			for (String line : lines) {
				// readLines strips the line endings, so every line, the last included, ends with
				// "\n" here. A CRLF file is therefore shown, and later saved, with LF endings.
				textToDisplay.append(line + "\n");
			}

			mainTextArea.setText(textToDisplay.toString());
			// Moving the caret to the start makes the view open at the top of the file.
			mainTextArea.setCaretPosition(0);
			undoManager.discardAllEdits();
			
			// The history is cleared after setText, so loading the file is not kept as an
			// undoable edit. The listener is attached to the document only once.
			if (!undoListenerAdded) {
			undoListenerAdded = true;
			mainTextArea.getDocument().addUndoableEditListener(new UndoableEditListener(){

				@Override
				public void undoableEditHappened(UndoableEditEvent e) {
					undoManager.addEdit(e.getEdit());
					saveChangesButton.setEnabled(true);
				}
				
			});
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The stream is closed in finally so it is released even when reading throws.
			if (fip != null){	
				try {
					fip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void saveChanges() throws IOException {
		if (currentFile == null){
			return;
		}
		
		// The whole file is replaced with the area's text. This IOUtils.write overload encodes
		// with the platform default charset.
		FileOutputStream fOut = new FileOutputStream(currentFile);
		IOUtils.write(mainTextArea.getText(), fOut);
		fOut.close();
		hasBeenSaved = true;
		saveChangesButton.setEnabled(false);
		// Focus is requested later on the event thread, so it returns to the text area after the
		// button click has finished.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				mainTextArea.requestFocusInWindow();
			}
		});
	}

	private void applyDiscoveryRule(String fileName) {
		rule = rulesManager
				.getDiscoveryRule(fileName);

		// A saveable rule shows the save panel and makes the text editable.
		if (rule.isSaveable()) {
			saveButtonPanel.setVisible(true);
			mainTextArea.setEditable(true);
		}
		
		// A null or empty title removes the top line border.
		if(rule.getTitle() == null || rule.getTitle().equals("")){
			textScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		
		titleLabel.setText(rule.getTitle());

		if (rule != null) {
			mainTextArea.setFont(new Font(rule.getFont(), Font.PLAIN, rule
					.getFontSize()));

			// Color.decode accepts values such as "#FF0000" or "0xFF0000". A value it cannot parse
			// leaves the current color in place.
			try {
				mainTextArea.setBackground(Color.decode(rule
						.getBackground()));
			} catch (NumberFormatException e) {
			}

			try {
				mainTextArea.setForeground(Color.decode(rule
						.getTextColor()));
			} catch (NumberFormatException e) {
			}
		}
	}

	@Override
	public void clearDisplay() {
		// Only the text, title and border are reset; the rule's font, colors and editability stay.
		mainTextArea.setText("");
		titleLabel.setText("");
		textScrollPane.setBorder(BorderFactory.createEmptyBorder());
	}

	@Override
	public void incompatibleFile() {
		clearDisplay();
		// The message is shown in the text area itself.
		mainTextArea.setText("Could not load File. Wrong extension");
	}

	@Override
	protected void loadDisplayConfigFile()
			throws DisplayConfigFileDoesNotExistException {
		try {
			// The manager's constructor reads the config. An IOException from it is rethrown as
			// DisplayConfigFileDoesNotExistException.
			this.rulesManager = new GTextAreaDiscoveryRulesManager();
		} catch (IOException e) {
			e.printStackTrace();
			throw new DisplayConfigFileDoesNotExistException();
		}
	}

	@Override
	protected void noDiscoveryRuleExists() {
		// This runs on the event thread. With a null parent, the dialog is not tied to this
		// panel's window.
		SwingUtilities.invokeLater(new Runnable(){	
			@Override
			public void run(){
				titleLabel.setText("NO DISCOVERY RULES FOUND ");
				JOptionPane.showMessageDialog(null,
					    "No Discovery Rule found for GTextArea",
					    "Error",
					    JOptionPane.ERROR_MESSAGE);
			}
		});
	}
	
	public boolean canDiscoverFromGaruda(){
		return false;
	}
	
	public DiscoveryTouple getDataToDiscover(){
		// The same pair is returned on every call: type "txt" and a relative path.
		return new DiscoveryTouple("txt", new File("Source\\Concentration.csv"));
	}
}
