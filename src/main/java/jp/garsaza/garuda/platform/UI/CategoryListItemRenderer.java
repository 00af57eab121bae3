/*
 * Renders each category list entry as a single bold, left-aligned label inside a panel, showing
 * the value's text. One instance is reused for every cell: each call overwrites the label's text
 * and colours and returns the same panel, with selected rows drawn in inverted colours.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CategoryListItemRenderer extends JPanel implements
    ListCellRenderer {
  private JLabel nameLabel;

  /**
   * Create the panel.
   */
  public CategoryListItemRenderer() {
    initComponents();
  }

  /**
   * A single column with weight 1.0 lets the label stretch to the list's width; the label fills
   * horizontally with a 5-pixel left inset.
   */
  private void initComponents() {
    setBackground(DashboardUI.PANEL_BGROUND);

    GridBagLayout gridBagLayout = new GridBagLayout();
    gridBagLayout.columnWidths = new int[2];
    gridBagLayout.rowHeights = new int[2];
    gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
    gridBagLayout.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
    setLayout(gridBagLayout);

    nameLabel = new JLabel("");
    nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
    nameLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
    nameLabel.setFont(new Font(UIManager.getDefaults().getFont(
        "TabbedPane.font").getName(), Font.BOLD, 13));
    // The label must be opaque for its own background colour to be painted, which is how a
    // selected row gets its highlighted background.
    nameLabel.setOpaque(true);
    GridBagConstraints gbc_nameLabel = new GridBagConstraints();
    gbc_nameLabel.fill = GridBagConstraints.HORIZONTAL;
    gbc_nameLabel.insets = new Insets(0, 5, 0, 0);
    gbc_nameLabel.gridx = 0;
    gbc_nameLabel.gridy = 0;
    add(nameLabel, gbc_nameLabel);

  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    // value must not be null, since its toString supplies the label text.
    nameLabel.setText(value.toString());

    if (isSelected) {
      nameLabel.setForeground(DashboardUI.PANEL_BGROUND);
      nameLabel.setBackground(DashboardUI.GARUDA_MAIN_COLOR);
    } else {
      nameLabel.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
      nameLabel.setBackground(DashboardUI.PANEL_BGROUND);
    }
    return this;
  }

}
