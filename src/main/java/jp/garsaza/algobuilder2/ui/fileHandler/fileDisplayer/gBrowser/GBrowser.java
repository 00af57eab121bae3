/*
 * Shows a file inside an embedded JavaFX WebView hosted in a Swing panel, under a title bar with a
 * button that opens the current URL in the desktop browser. A per-rule configuration, loaded into
 * rulesManager, decides one of two things: either the file's text is rendered directly, or one
 * line of it is taken as a URL to navigate to. Swing code builds the panel. Every WebEngine call
 * is queued with Platform.runLater, and the first queued task creates the engine, so later tasks,
 * which run in submission order, find it set.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.backend.tools.TextTools;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.DisplayConfigFileDoesNotExistException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;

import org.apache.commons.io.IOUtils;
import org.galnolin.ui.button.GalnoLinRoundedButton;

@SuppressWarnings("serial")
public class GBrowser extends FileContentsDisplayPanel {

	// ----- Instance Variables -----
	// &&&&& Control &&&&&
	private GBrowserDiscoveryRulesManager rulesManager;
	/**
	 * Rule found by the latest loadFileContents call; stays null until a rule matching
	 * getDiscoveryRule() exists.
	 */
	private GBrowserDiscoveryRulesManager.GBrowserDiscoveryRulePOJO rule;

	// &&&&& GUI &&&&&
	private JFXPanel browserPanel;
	/**
	 * Assigned on the FX thread by the task queued in initBrowserPanel, so it is only touched
	 * inside Platform.runLater tasks.
	 */
	private WebEngine engine;
	private JLabel titleLabel;
	private GalnoLinRoundedButton openInSystemButton;

	// &&&&& Other &&&&&
	private String URLToSystemBrowser = "";

	// ----- Constructors -----

	public GBrowser(String discoveryRuleName) {
		super(discoveryRuleName);
		initElements();
	}

	// ----- Private Instance Methods -----
	// &&&&& GUI &&&&&

	// Initialisiert die Elemente im JPanel
	private void initElements() {
		// Keeps the JavaFX runtime alive when its last window closes, so later runLater calls from
		// this panel still execute.
		Platform.setImplicitExit(false);
		setLayout(new BorderLayout(0, 0));
		setBackground(UIConfiguration.getBackgroundColor());

		browserPanel = new JFXPanel();
		// Adding the JFXPanel on this thread and new WebView() on the FX thread each start the class
		// initialisation of Node and its helper, from opposite ends, and can deadlock: Node is
		// initialised here first.
		Node.getClassCssMetaData();
		// Only queues the WebView creation; this returns before engine is set.
		initBrowserPanel();
		add(browserPanel, BorderLayout.CENTER);

		JPanel interactionPanel = new JPanel();
		interactionPanel.setBorder(new MatteBorder(0, 0, 1, 0, UIConfiguration.getMainColor()));
		interactionPanel.setBackground(UIConfiguration.getBackgroundColor());
		add(interactionPanel, BorderLayout.NORTH);
		GridBagLayout gbl_interactionPanel = new GridBagLayout();
		gbl_interactionPanel.columnWidths = new int[] { 0, 0, 0 };
		gbl_interactionPanel.rowHeights = new int[] { 0, 0 };
		gbl_interactionPanel.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gbl_interactionPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		interactionPanel.setLayout(gbl_interactionPanel);

		titleLabel = new JLabel("New label");
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.WHITE);
		titleLabel.setFont(new Font("Arial", Font.BOLD, 16));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.insets = new Insets(0, 0, 0, 5);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		interactionPanel.add(titleLabel, gbc_titleLabel);

		openInSystemButton = new GalnoLinRoundedButton("System Browser", UIConfiguration.getMainColor());
		openInSystemButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					System.out.println("opening: " + URLToSystemBrowser);
					if (!URLToSystemBrowser.equals(""))
						Desktop.getDesktop().browse(new URI(URLToSystemBrowser.replace(" ", "%20")));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});

		GridBagConstraints gbc_openInSystemButton = new GridBagConstraints();
		gbc_openInSystemButton.gridx = 1;
		gbc_openInSystemButton.gridy = 0;
		interactionPanel.add(openInSystemButton, gbc_openInSystemButton);

	}

	// ----- Overridden Superclass Methods -----
	// &&&&& FileContentsDisplayPanel &&&&&

	/**
	 * Default for superclass
	 */
	@Override
	public boolean canDiscoverFromGaruda() {
		return false;
	}

	/**
	 * Default for superclass
	 */
	@Override
	public DiscoveryTouple getDataToDiscover() {
		return null;
	}

	/**
	 * Lädt den Inhalt von Datei aFile in dieses Control
	 */
	@Override
	public void loadFileContents(File aFile) {
		// Nothing is shown until loadDisplayConfigFile has built rulesManager, nor when the rule
		// named by getDiscoveryRule() has no entry in the config.
		if (rulesManager == null)
			return;
		rule = rulesManager.getDiscoveryRule(getDiscoveryRule());
		if (rule == null)
			return;
		// ohne Titel: Rahmen des Labels entfernen
		if (rule.getTitle() == null || rule.getTitle().equals(""))
			titleLabel.setBorder(BorderFactory.createEmptyBorder());
		titleLabel.setText(rule.getTitle());
		// For a URL rule, elementNumber is a zero-based line index: with elementNumber 2 the third
		// line is opened. The file must have more lines than that, or get throws
		// IndexOutOfBoundsException. Read errors are printed and leave the display unchanged.
		if (!rule.isURL())
			loadFile(aFile);
		else {
			FileInputStream fs = null;
			try {
				fs = new FileInputStream(aFile);
				List<String> lines = IOUtils.readLines(fs);
				URLToSystemBrowser = lines.get(rule.getElementNumber());
				loadURL(lines.get(rule.getElementNumber()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fs != null)
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
	}

	/**
	 * Löscht das gesammte Display
	 */
	@Override
	public void clearDisplay() {
		titleLabel.setText("");
		titleLabel.setBorder(BorderFactory.createEmptyBorder());
		// The page is blanked later on the FX thread, while the label changes above take effect at
		// once on the caller's thread.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				engine.loadContent("");
			}
		});
	}

	/**
	 * Leert das Display und meldet eine inkompatible Datei.
	 */
	@Override
	public void incompatibleFile() {
		clearDisplay();
		// Set after clearDisplay's label reset; the page clearing it queued does not touch the
		// label.
		titleLabel.setText("Could not load incompatible File.");
	}

	// &&&&& Other &&&&&

	// Initialisiere JavaFX webengine
	private void initBrowserPanel() {

		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				WebView view = new WebView();
				engine = view.getEngine();
				// Logs each new page location, handing the print to the Swing event thread.
				engine.locationProperty().addListener(new ChangeListener<String>() {

					@Override
					public void changed(ObservableValue<? extends String> observable, String oldValue, final String newValue) {
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								System.out.println("LOADED: " + newValue);
							}

						});
					}

				});
				browserPanel.setScene(new Scene(view));
			}
		});
		// Runs before the queued task attaches the scene, so the panel can briefly be empty.
		browserPanel.setVisible(true);
	}

	/**
	 * Lädt aURL im Browser. Ist aURL keine gültige URL, wird "http://"
	 * vorangestellt.
	 */
	public void loadURL(String aURL) {

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				String url = toURL(aURL);
				if (url == null)
					url = toURL("http://" + aURL);
				engine.load(url);
			}
		});
	}

	/**
	 * Lädt den Inhalt der Datei aFile in den Browser.
	 */
	public void loadFile(final File aFile) {
		// Skipped when no discovery rule name is set. The text goes through loadContent, so it is
		// rendered in place as page content instead of being navigated to.
		if (getDiscoveryRule() != null) {
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					try {
						engine.loadContent(TextTools.getJSONFromFile(aFile));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * returns aURL in external form, or null if it is not a valid URL
	 */
	private static String toURL(String aURL) {
		try {
			// new URL rejects a missing or unknown protocol; toExternalForm gives the parsed URL
			// back as a string.
			return new URL(aURL).toExternalForm();
		} catch (MalformedURLException exception) {
			return null;
		}
	}

	// ----- Overridden Superclass Methods ------
	@Override
	protected void noDiscoveryRuleExists() {
		// Builds the components again so titleLabel exists, then shows the error text and a modal
		// dialog on the Swing event thread.
		initElements();
		System.out.println("no discovery");
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				titleLabel.setText("NO DISCOVERY RULES FOUND ");
				JOptionPane.showMessageDialog(null, "No Discovery Rule found for GBrowser", "Error", JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	@Override
	protected void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException {
		// Jackson's parse and mapping exceptions are IOExceptions too, so any read or parse
		// failure becomes DisplayConfigFileDoesNotExistException and leaves rulesManager null.
		try {
			rulesManager = new GBrowserDiscoveryRulesManager();
		} catch (IOException e) {
			e.printStackTrace();
			throw new DisplayConfigFileDoesNotExistException();
		}
	}

}
