/*
 * Shows the curated models in a scroll pane as a two-column, single-selection table of sorted IDs
 * and names, and passes user actions to the owning IPAVSGUI. A selection change calls
 * parent.populateDetailsForModed with the selected model ID. A double click or the Enter keystroke
 * calls parent.openModel through openModelFromTable. newFilter narrows the visible rows with a
 * case-insensitive prefix match on the name column, through the shared TableRowSorter. Because
 * sorting and filtering change the view order, every lookup converts the selected view row to a
 * model row before reading column 0.
 */
package jp.garsaza.garuda.gadget.IPAVS.GUI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;

/**
 * This JTable contains all the model information such as model name and ids.
 * 
 *
 */
public class IPAVSTablePanel extends JScrollPane
{
    private IPAVSGUI parent;
    /**
     * Set once in the constructor and read by initElements to build the table model. The model
     * copies IDs and names into arrays, so later changes to the map do not appear in the table.
     */
    private Map<String, VerySimpleModel> curatedModels;
    /**
     * Installed on the table in initElements, so the filter set in newFilter acts on the same
     * sorter the table displays through.
     */
    private TableRowSorter<BioModelsDBDataModel> sorter;
    private static final String OPEN_MODEL = "Open_Model";
    private static final String[] TABLE_COL_NAMES = { "Model ID", "Model Name" };
    private JTable modelVisualizationTable;

    /**
     * Constructor to initialize globals. Will call initElements at the end to
     * initialize the elements on this table.
     * 
     * @param data
     * @param parent
     */
    public IPAVSTablePanel(Map<String, VerySimpleModel> data, IPAVSGUI parent)
    {
        curatedModels = data;
        this.parent = parent;
        initElements();
    }

    /**
     * Initialize and the components the table and the necessary event handlers.
     */
    private void initElements()
    {
        BioModelsDBDataModel keggDataModel = new BioModelsDBDataModel(curatedModels);
        sorter = new TableRowSorter<BioModelsDBDataModel>(keggDataModel);
        modelVisualizationTable = new JTable();
        modelVisualizationTable.setModel(keggDataModel);
        modelVisualizationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        modelVisualizationTable.setAutoCreateRowSorter(true);
        modelVisualizationTable.setRowSorter(sorter);
        // The binding applies while the table or a component inside it has focus, and routes the
        // keystroke held in IPAVSGUI.KEYSTROKE_ENTER to the OPEN_MODEL action.
        modelVisualizationTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(IPAVSGUI.KEYSTROKE_ENTER, OPEN_MODEL);
        modelVisualizationTable.getActionMap().put(OPEN_MODEL, new AbstractAction()
        {
            @Override
			public void actionPerformed(ActionEvent e)
            {
                openModelFromTable();
            }
        });
        modelVisualizationTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
			public void valueChanged(ListSelectionEvent e)
            {
                try
                {
                    // getSelectedRow gives a view index. Converting it through the row sorter
                    // gives the index into displayData, whose column 0 holds the model ID.
                    parent.populateDetailsForModed((String) modelVisualizationTable.getModel()
                            .getValueAt(modelVisualizationTable.getRowSorter().convertRowIndexToModel(modelVisualizationTable.getSelectedRow()), 0));
                }
                catch (IndexOutOfBoundsException exc)
                {
                    // When nothing is selected, for example after a filter hides the selected row,
                    // getSelectedRow returns -1 and the conversion throws. null is then passed
                    // instead of an ID.
                    parent.populateDetailsForModed(null);
                }

            }
        });
        modelVisualizationTable.addMouseListener(new MouseAdapter()
        {
            @Override
			public void mouseClicked(MouseEvent e)
            {
                // Only the second click of a double click opens the model; the first click has
                // already selected the row.
                if (e.getClickCount() == 2)
                {
                    openModelFromTable();
                }
            }
        });
        // A zero-size vertical scroll bar takes no room while wheel scrolling still works.
        getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
        setViewportView(modelVisualizationTable);
    }

    /**
     * This function will filter the table based on the search term
     * 
     * @param searchTerm
     */
    public void newFilter(String searchTerm)
    {
        RowFilter<BioModelsDBDataModel, Object> rf = null;
        try
        {
            // RowFilter.regexFilter uses find, so \A anchors the match to the start of the name
            // and (?i) ignores case: "glyc" keeps "Glycolysis" but not "Yeast glycolysis". The
            // term is read as a regular expression, so "." matches any character.
            rf = RowFilter.regexFilter("(?i)\\A" + searchTerm, 1);
        }
        catch (PatternSyntaxException e)
        {
            // An unfinished pattern such as "(" throws here. Returning keeps the previous filter
            // in place instead of showing an unfiltered table.
            e.printStackTrace();
            return;
        }
        sorter.setRowFilter(rf);
    }

    /**
     * The actual Table model
     *
     */
    class BioModelsDBDataModel extends AbstractTableModel
    {
        String[][] displayData;

        /**
         * Constructor to initialize the actual data into the model by using the
         * curatedModels map.
         * 
         * @param data
         */
        public BioModelsDBDataModel(Map<String, VerySimpleModel> data)
        {
            // Rows are copied from the map with IDs in natural String order; for example, keys "B"
            // and "A" become row 0 "A" and row 1 "B". Each name comes from getModelName of the
            // matching value.
            displayData = new String[data.size()][2];
            String[] ids = data.keySet().toArray(new String[0]);
            Arrays.sort(ids);
            for (int i = 0; i < ids.length; i++)
            {
                displayData[i][0] = ids[i];
                displayData[i][1] = data.get(ids[i]).getModelName();
            }
        }

        @Override
		public int getColumnCount()
        {
            return TABLE_COL_NAMES.length;
        }

        @Override
		public int getRowCount()
        {
            return displayData.length;
        }

        @Override
		public String getColumnName(int col)
        {
            return TABLE_COL_NAMES[col];
        }

        @Override
		public Object getValueAt(int row, int col)
        {
            return displayData[row][col];
        }

        @Override
		public Class getColumnClass(int col)
        {
            // Takes the column type from row 0, so at least one row must exist; both columns hold
            // Strings.
            return getValueAt(0, col).getClass();
        }

    }

    /**
     * This function will select the first row.
     */
    public void selectFirstRow()
    {
        // Selects view row 0, the first row after sorting and filtering. JTable throws an
        // exception here when no row is visible.
        modelVisualizationTable.setRowSelectionInterval(0, 0);
    }

    /**
     * Open the selected model from the table in response to a double click or
     * the Enter key.
     */
    public void openModelFromTable()
    {
        if (modelVisualizationTable.getSelectedRow() == -1)
            return;
        // The early return above covers an empty selection, where getSelectedRow is -1 and this
        // conversion could not be done.
        String modelId = (String) modelVisualizationTable.getModel().getValueAt(
                modelVisualizationTable.getRowSorter().convertRowIndexToModel(modelVisualizationTable.getSelectedRow()), 0);
        parent.openModel(modelId);
    }
    
    /**
     * Uses the same view-to-model conversion as openModelFromTable, but without the selection
     * check, so callers must make sure a row is selected.
     */
    public String getSelectedId(){
    	 String modelId = (String) modelVisualizationTable.getModel().getValueAt(
                 modelVisualizationTable.getRowSorter().convertRowIndexToModel(modelVisualizationTable.getSelectedRow()), 0);
    	 return modelId;
    }

}
