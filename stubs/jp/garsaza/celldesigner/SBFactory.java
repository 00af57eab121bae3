// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.util.Arrays;
import java.util.Vector;

public class SBFactory {
    /** The stand-in draws no symbols: its palettes offer the two compartment shapes only. */
    public static Vector getCompartmentCodes() {
        return new Vector(Arrays.asList("SQUARE", "OVAL"));
    }

    public static Vector getReactionSymbolCreator() {
        return new Vector();
    }

    public static Vector getSpeciesCodesOnToolbar() {
        return new Vector();
    }

    public static Vector getReactionCodes() {
        return new Vector();
    }

    public static Vector getMixedNotationCodes() {
        return new Vector();
    }

    public static Vector getLayerSymbolCodes() {
        return new Vector();
    }
}
