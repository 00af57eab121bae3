// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;

public class PopupSpeciesNameFontDialog extends JDialog {
    private static PopupSpeciesNameFontDialog instance;

    public static PopupSpeciesNameFontDialog getInstance() {
        if (instance == null) {
            instance = new PopupSpeciesNameFontDialog();
        }
        return instance;
    }
}
