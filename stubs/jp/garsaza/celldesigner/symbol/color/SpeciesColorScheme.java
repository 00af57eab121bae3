// Stand-in: the editor's engine, reduced to what MainWindow calls (every type gets the colour and width a new species shape starts with).
package jp.garsaza.celldesigner.symbol.color;

import java.awt.Color;

public class SpeciesColorScheme {
    public static float getLineWidth(String a0) {
        return 1;
    }

    public static Color getColor(String a0) {
        return Color.WHITE;
    }

    public static int getScheme(String a0) {
        return 0;
    }
}
