// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.event.ItemListener;
import javax.swing.JFrame;

public class PaletteToolBar extends CellDToolBar {
    public PaletteToolBarButton[] toggleButtons = new PaletteToolBarButton[0];

    public PaletteToolBar(JFrame owner) {
    }

    public void setButtons(PaletteToolBarButton[] buttons) {
        toggleButtons = buttons;
        for (PaletteToolBarButton b : buttons) {
            add(b);
        }
    }

    public void addItemListener(ItemListener l) {
        for (PaletteToolBarButton b : toggleButtons) {
            b.addItemListener(l);
        }
    }

    public void setSelected(String codename) {
        for (PaletteToolBarButton b : toggleButtons) {
            if (codename.equals(b.getCodename())) {
                b.setSelected(true);
            }
        }
    }

    public void setEnabledAllButtons(boolean enabled) {
        for (PaletteToolBarButton b : toggleButtons) {
            b.setEnabled(enabled);
        }
    }
}
