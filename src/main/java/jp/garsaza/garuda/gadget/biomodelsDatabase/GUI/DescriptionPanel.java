/*
 * Shows the details of one selected model as a single column of thirteen stacked rows: short
 * labels for PubMed ID, model name, last-modified time and date, headed read-only text areas for
 * title, authors, journal and abstract, and an HTML pane holding a clickable URL. The constructor
 * builds and places every component, and each public setter replaces the content of one row. Label
 * setters prepend a fixed prefix to the given value. Text-area setters replace the text and move
 * the caret back to the start. When the URL link is activated, the address opens in the system
 * browser through java.awt.Desktop.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class DescriptionPanel extends JPanel {
	JLabel pubmedIdLabel;
	JLabel modelNameLabel;
	JLabel lastModifiedLabel;
	JLabel dateLabel;
	JTextArea descriptionTextArea;
	JTextArea authorsTextArea;
	JTextArea abstractTextArea;
	JTextArea journalTextArea;
	/**
	 * Headings put in front of each value. Only some are used by the setters below; the others
	 * rows use literal headings set in the constructor.
	 */
	private static final String PUBMED_ID_PREFIX = "PubMed ID:";
	private static final String MODEL_NAME_PREFIX = "Model Name:";
	private static final String LAST_MODIFIED_ID_PREFIX = "Last Modified:";
	private static final String PUBLICATION_NAME_PREFIX = "Title:";
	private static final String DATE_PREFIX = "Date:";
	private static final String JOURNAL_PREFIX = "Journal:";
	private static final String URL_PREFIX = "URL:";
	private static final String AUTHORS_PREFIX = "Authors:";
	private static final String ABSTRACT_PREFIX = "Abstract:";
	private JEditorPane urlPane;
	private JLabel journalTitleLabel;
	/**
	 * Create the panel.
	 */
	public DescriptionPanel() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0};
		// Rows 4, 6, 8 and 11 hold the title, authors, journal and abstract text areas. Those rows
		// get fixed minimum heights of 57, 57, 45 and 90 px, so long text wraps inside a fixed box
		// instead of growing the panel.
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 57, 0, 57, 0, 45, 0, 0, 90, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		// Every row weight is zero, so no row receives extra height when the panel is taller than
		// its preferred size.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		/*
		 * Label for 'PubMed ID:' and its value
		 */
		pubmedIdLabel = new JLabel("PubMed ID:");
		GridBagConstraints gbc_pubmedIdLabel = new GridBagConstraints();
		gbc_pubmedIdLabel.insets = new Insets(0, 0, 5, 0);
		gbc_pubmedIdLabel.anchor = GridBagConstraints.WEST;
		gbc_pubmedIdLabel.gridx = 0;
		gbc_pubmedIdLabel.gridy = 0;
		add(pubmedIdLabel, gbc_pubmedIdLabel);
		/*
		 * Label for 'Model Name:' and its value
		 */
		modelNameLabel = new JLabel("Model Name:");
		GridBagConstraints gbc_modelNameLabel = new GridBagConstraints();
		gbc_modelNameLabel.insets = new Insets(0, 0, 5, 0);
		gbc_modelNameLabel.anchor = GridBagConstraints.WEST;
		gbc_modelNameLabel.gridx = 0;
		gbc_modelNameLabel.gridy = 1;
		add(modelNameLabel, gbc_modelNameLabel);
		/*
		 * Label for 'Last Modified:' and its value
		 */
		lastModifiedLabel = new JLabel("Last Modified:");
		GridBagConstraints gbc_lastModifiedLabel = new GridBagConstraints();
		gbc_lastModifiedLabel.insets = new Insets(0, 0, 5, 0);
		gbc_lastModifiedLabel.anchor = GridBagConstraints.WEST;
		gbc_lastModifiedLabel.gridx = 0;
		gbc_lastModifiedLabel.gridy = 2;
		add(lastModifiedLabel, gbc_lastModifiedLabel);
		/*
		 * Label for 'Title:' and its value
		 */
		JLabel descriptionLabel = new JLabel("Title:");
		descriptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbc_descriptionLabel = new GridBagConstraints();
		gbc_descriptionLabel.anchor = GridBagConstraints.WEST;
		gbc_descriptionLabel.insets = new Insets(0, 0, 5, 0);
		gbc_descriptionLabel.gridx = 0;
		gbc_descriptionLabel.gridy = 3;
		add(descriptionLabel, gbc_descriptionLabel);
		descriptionTextArea = new JTextArea();
		JScrollPane descriptionTextAreaScroll=new JScrollPane(descriptionTextArea);
		// Both scroll bars are shrunk to zero size, so the scroll pane clips the text area without
		// showing scroll bars.
		descriptionTextAreaScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 0));
		descriptionTextAreaScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
		// Wrapping at word boundaries means only vertical overflow can occur, and the fixed row
		// height cuts it off.
		descriptionTextArea.setWrapStyleWord(true);
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setEditable(false);
		GridBagConstraints gbc_descriptionTextArea = new GridBagConstraints();
		gbc_descriptionTextArea.insets = new Insets(0, 0, 5, 0);
		// The scroll pane fills its whole cell, so the text area uses the full panel width and the
		// fixed row height.
		gbc_descriptionTextArea.fill = GridBagConstraints.BOTH;
		gbc_descriptionTextArea.gridx = 0;
		gbc_descriptionTextArea.gridy = 4;
		add(descriptionTextAreaScroll, gbc_descriptionTextArea);

		/*
		 * Label for 'Authors:' and its value
		 */
		JLabel authorsLabel = new JLabel("Authors:");
		GridBagConstraints gbc_authorsLabel = new GridBagConstraints();
		gbc_authorsLabel.anchor = GridBagConstraints.WEST;
		gbc_authorsLabel.insets = new Insets(0, 0, 5, 0);
		gbc_authorsLabel.gridx = 0;
		gbc_authorsLabel.gridy = 5;
		add(authorsLabel, gbc_authorsLabel);
		authorsTextArea = new JTextArea();
		JScrollPane authorsTextAreaScroll=new JScrollPane(authorsTextArea);
		authorsTextAreaScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 0));
		authorsTextAreaScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
		authorsTextArea.setWrapStyleWord(true);
		authorsTextArea.setEditable(false);
		authorsTextArea.setLineWrap(true);
		GridBagConstraints gbc_authorsTextArea = new GridBagConstraints();
		gbc_authorsTextArea.insets = new Insets(0, 0, 5, 0);
		gbc_authorsTextArea.fill = GridBagConstraints.BOTH;
		gbc_authorsTextArea.gridx = 0;
		gbc_authorsTextArea.gridy = 6;
		add(authorsTextAreaScroll, gbc_authorsTextArea);

		// Kept as a field, unlike the other heading labels, but its text stays fixed; the journal
		// value goes in the text area below it.
		journalTitleLabel = new JLabel("Journal:");
		GridBagConstraints gbc_journalTitleLabel = new GridBagConstraints();
		gbc_journalTitleLabel.anchor = GridBagConstraints.WEST;
		gbc_journalTitleLabel.insets = new Insets(0, 0, 5, 0);
		gbc_journalTitleLabel.gridx = 0;
		gbc_journalTitleLabel.gridy = 7;
		add(journalTitleLabel, gbc_journalTitleLabel);
		journalTextArea = new JTextArea();
		JScrollPane journalTextAreaScroll=new JScrollPane(journalTextArea);
		journalTextAreaScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 0));
		journalTextAreaScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
		journalTextArea.setWrapStyleWord(true);
		journalTextArea.setLineWrap(true);
		journalTextArea.setEditable(false);
		GridBagConstraints gbc_journalLabel = new GridBagConstraints();
		gbc_journalLabel.fill = GridBagConstraints.BOTH;
		gbc_journalLabel.insets = new Insets(0, 0, 5, 0);
		gbc_journalLabel.gridx = 0;
		gbc_journalLabel.gridy = 8;
		add(journalTextAreaScroll, gbc_journalLabel);
		
		/*
		 * Label for 'Date:' and its value
		 */
		dateLabel = new JLabel("Date:");
		GridBagConstraints gbc_dateLabel = new GridBagConstraints();
		gbc_dateLabel.insets = new Insets(0, 0, 5, 0);
		gbc_dateLabel.anchor = GridBagConstraints.WEST;
		gbc_dateLabel.gridx = 0;
		gbc_dateLabel.gridy = 9;
		add(dateLabel, gbc_dateLabel);
		/*
		 * Label for 'Abstract:' and its value
		 */
		JLabel abstractLabel = new JLabel("Abstract:");
		GridBagConstraints gbc_abstractLabel = new GridBagConstraints();
		gbc_abstractLabel.anchor = GridBagConstraints.WEST;
		gbc_abstractLabel.insets = new Insets(0, 0, 5, 0);
		gbc_abstractLabel.gridx = 0;
		gbc_abstractLabel.gridy = 10;
		add(abstractLabel, gbc_abstractLabel);
		abstractTextArea = new JTextArea();
		JScrollPane abstractTextAreaScroll=new JScrollPane(abstractTextArea);
		abstractTextAreaScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 0));
		abstractTextAreaScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
		abstractTextArea.setWrapStyleWord(true);
		abstractTextArea.setLineWrap(true);
		abstractTextArea.setEditable(false);
		GridBagConstraints gbc_abstractTextArea = new GridBagConstraints();
		gbc_abstractTextArea.insets = new Insets(0, 0, 5, 0);
		gbc_abstractTextArea.fill = GridBagConstraints.BOTH;
		gbc_abstractTextArea.gridx = 0;
		gbc_abstractTextArea.gridy = 11;
		add(abstractTextAreaScroll, gbc_abstractTextArea);
		/*
		 * Pane for 'URL:' and its link
		 */
		urlPane=new JEditorPane();
		urlPane.setContentType("text/html");
		// A JEditorPane fires hyperlink events only while it is not editable, so this line keeps
		// the link clickable.
		urlPane.setEditable(false);
		// Transparent, so the pane blends with the panel background like the labels above it.
		urlPane.setOpaque(false);
		urlPane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent hle) {
				// Hover events (ENTERED and EXITED) are ignored; only a click opens the link.
				if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
					java.awt.Desktop desktop = java.awt.Desktop.getDesktop();
					try {
						// The java.net.URL from the event is turned into a URI because
						// Desktop.browse accepts only a URI.
						URI uri = new URI(hle.getURL().toString());
						desktop.browse(uri);

					} catch (URISyntaxException e) {
					
						// A failure to parse or open the link is only printed; the panel stays as
						// it was.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Shows just the heading until a model is selected.
		urlPane.setText(URL_PREFIX);
		GridBagConstraints gbc_urlPane = new GridBagConstraints();
		gbc_urlPane.fill = GridBagConstraints.BOTH;
		gbc_urlPane.gridx = 0;
		gbc_urlPane.gridy = 12;
		add(urlPane, gbc_urlPane);
	}
	/**
	 * Set PubMed ID label text
	 */
	public void setPubmedIdLabelText(String pubmedIdLabelText){
		// Given "12345", the label reads "PubMed ID: 12345". A null value shows as "PubMed ID:
		// null" through string concatenation.
		pubmedIdLabel.setText(PUBMED_ID_PREFIX+" "+pubmedIdLabelText);
	}
	/**
	 * Set Model Name label text
	 */
	public void setModelNameLabelText(String modelNameLabelText){
		modelNameLabel.setText(MODEL_NAME_PREFIX+" "+modelNameLabelText);
	}
	/**
	 * Set Model Last Modified label text
	 */
	public void setLastModifiedLabelText(String lastModifiedLabelText){
		lastModifiedLabel.setText(LAST_MODIFIED_ID_PREFIX+" "+lastModifiedLabelText);
	}
	/**
	 * Set Date label text
	 */
	public void setDateLabelText(String dateLabelText){
		// Same pattern: "Date: " followed by the value.
		dateLabel.setText(DATE_PREFIX +" "+dateLabelText);
	}
	public void setJournalLabelText(String journalLabelText){
		// No prefix is added because the separate "Journal:" label above already serves as the
		// heading.
		journalTextArea.setText(journalLabelText);
	}
	/**
	 * Set URL pane text as a clickable link
	 */
	public void setUrlLabelText(String urlLabelText){
		// The value is placed unescaped as both the href and the visible link text inside fixed
		// HTML. A click on it reaches the hyperlink listener set up in the constructor.
		urlPane.setText("<HTML><BODY>" +URL_PREFIX+" <A HREF=\""+urlLabelText+ "\">"+urlLabelText+"</A></BODY></HTML>");
	}
	/*
	 * Set Description text area text
	 */
	public void setDescriptionTextAreaText(String descriptionTextAreaText){
		descriptionTextArea.setText("");
		descriptionTextArea.setText(descriptionTextAreaText);
		// Moving the caret to 0 keeps the visible part of the fixed-height box at the first line.
		// Without it the view could stay scrolled to the end of the new text.
		descriptionTextArea.setCaretPosition(0);
	}
	public void setAuthorsTextAreaText(String authorsTextAreaText){
		authorsTextArea.setText("");
		authorsTextArea.setText(authorsTextAreaText);
		// Same replace-then-rewind order as the title area, so each new model's authors are shown
		// from their first line.
		authorsTextArea.setCaretPosition(0);
	}
	public void setAbstractTextAreaText(String abstractTextAreaText){
		abstractTextArea.setText("");
		abstractTextArea.setText(abstractTextAreaText);
		// Same replace-then-rewind order. This matters most here because abstracts usually
		// overflow the 90 px row.
		abstractTextArea.setCaretPosition(0);
	}
}
