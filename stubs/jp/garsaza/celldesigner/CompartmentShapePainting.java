// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Color;

public class CompartmentShapePainting {
    public CompartmentShapePainting(double a0, Color a1, int a2) {
    }
}
