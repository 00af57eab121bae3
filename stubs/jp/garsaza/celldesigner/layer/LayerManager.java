// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.layer;

import java.util.ArrayList;
import java.util.Vector;

public class LayerManager {
    public LayerManager(String a0, int a1) {
    }

    public String getName() {
        return null;
    }

    public int getId() {
        return 0;
    }
    // Added for GLink and the layout modules.
    private final ArrayList listOfTexts = new ArrayList();
    private final ArrayList listOfSquares = new ArrayList();
    private final ArrayList listOfFreeLines = new ArrayList();

    /** The layer symbols among the layers that are linked to the symbol. */
    public static Vector getLayerSymbol(Vector layers, Object symbol) {
        return new Vector();
    }

    public ArrayList getListOfTexts() {
        return listOfTexts;
    }

    public ArrayList getListOfSquares() {
        return listOfSquares;
    }

    public ArrayList getListOfFreeLines() {
        return listOfFreeLines;
    }
}
