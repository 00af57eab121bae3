// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.color;

import java.awt.Color;

public class ReactionColorScheme {
    public static Color getColor(String a0) {
        return null;
    }

    public static float getLineWidth(String a0) {
        return 0;
    }

    public static int getLineType(String a0) {
        return 0;
    }
}
