// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class PaletteToolBarButton extends JToggleButton {
    public PaletteToolBarButton(ImageIcon icon) {
        super(icon);
    }

    private String codename;

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }
}
