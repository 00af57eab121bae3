/*
 * Shows the details of one selected model in a single column of seven rows: PubMed ID, model name,
 * a title heading, a wrapped description area, an authors heading, a wrapped authors area and a
 * date. The constructor builds every component once, and the setters only replace text, adding a
 * fixed caption so callers pass bare values. The PubMed ID row is laid out but hidden, so its
 * setter changes text that stays invisible unless the label is shown.
 */
package jp.garsaza.garuda.gadget.IPAVS.GUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class DescriptionPanel extends JPanel
{
    JLabel pubmedIdLabel;
    JLabel modelNameLabel;
    JLabel dateLabel;
    
    JTextArea descriptionTextArea;
    JTextArea authorsTextArea;
    
    private static final String PUBMED_ID_PREFIX = "PubMed ID:";
    private static final String MODEL_NAME_PREFIX = "Model Name:";
    private static final String LAST_MODIFIED_ID_PREFIX = "Last Modified:";
    private static final String PUBLICATION_NAME_PREFIX = "Title:";
    private static final String DATE_PREFIX = "Date:";
    private static final String JOURNAL_PREFIX = "Journal:";
    private static final String URL_PREFIX = "URL:";
    private static final String AUTHORS_PREFIX = "Authors:";
    private static final String ABSTRACT_PREFIX = "Abstract:";

    
    public DescriptionPanel()
    {
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[] {0, 0};
        // Rows 3 and 5 hold the two text areas and get a minimum height of 57 pixels. Every row
        // weight is zero, so extra vertical space is left unused rather than stretching any row.
        gridBagLayout.rowHeights = new int[] {0, 0, 0, 57, 0, 57, 0, 0};
        gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        setLayout(gridBagLayout);
        
        pubmedIdLabel = new JLabel(PUBMED_ID_PREFIX);
        GridBagConstraints gbc_pubmedIdLabel = new GridBagConstraints();
        gbc_pubmedIdLabel.insets = new Insets(0, 0, 5, 0);
        gbc_pubmedIdLabel.anchor = GridBagConstraints.WEST;
        gbc_pubmedIdLabel.gridx = 0;
        gbc_pubmedIdLabel.gridy = 0;
        add(pubmedIdLabel, gbc_pubmedIdLabel);
        pubmedIdLabel.setVisible(false); //this will be false for the model database.
        
        modelNameLabel = new JLabel(MODEL_NAME_PREFIX);
        GridBagConstraints gbc_modelNameLabel = new GridBagConstraints();
        gbc_modelNameLabel.insets = new Insets(0, 0, 5, 0);
        gbc_modelNameLabel.anchor = GridBagConstraints.WEST;
        gbc_modelNameLabel.gridx = 0;
        gbc_modelNameLabel.gridy = 1;
        add(modelNameLabel, gbc_modelNameLabel);
        
        
        JLabel descriptionLabel = new JLabel(PUBLICATION_NAME_PREFIX);
        descriptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        GridBagConstraints gbc_descriptionLabel = new GridBagConstraints();
        gbc_descriptionLabel.anchor = GridBagConstraints.WEST;
        gbc_descriptionLabel.insets = new Insets(0, 0, 5, 0);
        gbc_descriptionLabel.gridx = 0;
        gbc_descriptionLabel.gridy = 2;
        add(descriptionLabel, gbc_descriptionLabel);
        
        
        descriptionTextArea = new JTextArea();
        JScrollPane descriptionTextAreaScroll = new JScrollPane(descriptionTextArea);
        // Zero-size scroll bars take no room on screen, but the pane still scrolls by mouse wheel
        // or by caret movement, so long descriptions remain reachable.
        descriptionTextAreaScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0,0));
        descriptionTextAreaScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0,0));
        // Line wrap combined with word wrap breaks lines at word boundaries, so text fits the
        // width instead of scrolling sideways.
        descriptionTextArea.setWrapStyleWord(true);
        descriptionTextArea.setLineWrap(true);
        // Not editable by the user; the text changes through setDescriptionTextAreaText.
        descriptionTextArea.setEditable(false);
        GridBagConstraints gbc_descriptionTextArea = new GridBagConstraints();
        gbc_descriptionTextArea.insets = new Insets(0, 0, 5, 0);
        gbc_descriptionTextArea.fill = GridBagConstraints.BOTH;
        gbc_descriptionTextArea.gridx = 0;
        gbc_descriptionTextArea.gridy = 3;
        add(descriptionTextAreaScroll, gbc_descriptionTextArea);
        
        JLabel authorsLabel = new JLabel(AUTHORS_PREFIX);
        GridBagConstraints gbc_authorsLabel = new GridBagConstraints();
        gbc_authorsLabel.anchor = GridBagConstraints.WEST;
        gbc_authorsLabel.insets = new Insets(0, 0, 5, 0);
        gbc_authorsLabel.gridx = 0;
        gbc_authorsLabel.gridy = 4;
        add(authorsLabel, gbc_authorsLabel);
        
        authorsTextArea = new JTextArea();
        JScrollPane authorsTextAreaScroll = new JScrollPane(authorsTextArea);
        authorsTextAreaScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(0,0));
        authorsTextAreaScroll.getVerticalScrollBar().setPreferredSize(new Dimension(0,0));
        authorsTextArea.setWrapStyleWord(true);
        authorsTextArea.setEditable(false);
        authorsTextArea.setLineWrap(true);
        GridBagConstraints gbc_authorsTextArea = new GridBagConstraints();
        gbc_authorsTextArea.insets = new Insets(0, 0, 5, 0);
        gbc_authorsTextArea.fill = GridBagConstraints.BOTH;
        gbc_authorsTextArea.gridx = 0;
        gbc_authorsTextArea.gridy = 5;
        add(authorsTextAreaScroll, gbc_authorsTextArea);
        
        // The label starts with the bare caption, which matches DATE_PREFIX, until
        // setDateLabelText adds a value. It sits in the last row, so it gets no bottom inset.
        dateLabel = new JLabel("Date:");
        GridBagConstraints gbc_dateLabel = new GridBagConstraints();
        gbc_dateLabel.anchor = GridBagConstraints.WEST;
        gbc_dateLabel.gridx = 0;
        gbc_dateLabel.gridy = 6;
        add(dateLabel, gbc_dateLabel);
       
    }

    /**
     * Joins caption and value with one space; for example, "12345" gives "PubMed ID: 12345". A
     * null value shows as the word null through string concatenation.
     */
    public void setPubmedIdLabelText(String pubmedIdLabelText) {
        pubmedIdLabel.setText(PUBMED_ID_PREFIX + " " + pubmedIdLabelText);
    }
    
    /**
     * Follows the same pattern: "Glycolysis" yields "Model Name: Glycolysis".
     */
    public void setModelNameLabelText(String modelNameLabelText) {
        modelNameLabel.setText(MODEL_NAME_PREFIX + " " + modelNameLabelText);
    }
    
    /**
     * Replaces the initial bare caption and shows the argument as given, with no date formatting.
     */
    public void setDateLabelText(String dateLabelText) {
        dateLabel.setText(DATE_PREFIX + " " + dateLabelText);
    }
    
    /**
     * Without the caret reset, setText can leave the caret, and so the scrolled view, at the end
     * of the new text.
     */
    public void setDescriptionTextAreaText(String descriptionTextAreaText) {
        descriptionTextArea.setText("");
        descriptionTextArea.setText(descriptionTextAreaText);
        //set caret position to top of text so that we always see beginning of the text first.
        descriptionTextArea.setCaretPosition(0);
    }
    /**
     * Works like setDescriptionTextAreaText for the authors area. The caller supplies the whole
     * author list as one string, and no separators are added here.
     */
    public void setAuthorsTextAreaText(String authorsTextAreaText) {
        authorsTextArea.setText("");
        authorsTextArea.setText(authorsTextAreaText);
        //set caret position to top of text so that we always see beginning of the text first.
        authorsTextArea.setCaretPosition(0);
    }
    
}
