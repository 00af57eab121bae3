// Stand-in: the editor's engine (the drawing's editor and its clipboard), reduced to what MainWindow and the plugins call.
package jp.caldatra.graphics.draw;

import java.awt.Rectangle;
import java.util.Vector;
import jp.garsaza.celldesigner.SBModelFrame;

public class GStructureEditor {
    /** What was pasted from; the stand-in keeps no clipboard. */
    public static class PasteSource {
        public boolean isPastedFromOtherSBModel;
    }

    public static PasteSource pasteSBModel = new PasteSource();

    private static final Vector copies = new Vector();

    public static Vector getCopies() {
        return copies;
    }

    public void pasteCopies(Rectangle area) {
    }

    public void checkNotesBeforePast(SBModelFrame frame, boolean ask) {
    }
}
