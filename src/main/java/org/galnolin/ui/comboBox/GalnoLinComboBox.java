/*
 * A Swing combo box that passes its foreground and background colors (black on white by default)
 * to its own UI delegate and item renderer.
 */
package org.galnolin.ui.comboBox;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class GalnoLinComboBox<E> extends JComboBox<E> {

    public GalnoLinComboBox() {
        setModel(new DefaultComboBoxModel<>());
        setBackground(Color.WHITE);
        setForeground(Color.BLACK);
        initCommon();
    }

    /**
     * Unlike the no-argument constructor, this keeps whatever model JComboBox supplies.
     */
    public GalnoLinComboBox(Color foreground, Color background) {
        setBackground(background);
        setForeground(foreground);
        initCommon();
    }

    private void initCommon() {
        // The constructors set colors first, so these getters hand them on; calling this earlier
        // would pass default colors.
        setUI(new GalnoLinComboBoxUI(getForeground(), getBackground()));
        setRenderer(new GalnoLinComboBoxItemRenderer(getForeground(), getBackground()));
        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(true);
    }

}
