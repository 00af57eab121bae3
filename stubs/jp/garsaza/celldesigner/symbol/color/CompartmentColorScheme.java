// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.color;

import java.awt.Color;

public class CompartmentColorScheme {
    public static int getScheme(String a0) {
        return 0;
    }

    public static Color getColor(String a0) {
        return null;
    }

    public static double getMembrane(String a0) {
        return 0;
    }
}
