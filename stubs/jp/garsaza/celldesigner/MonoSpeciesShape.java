// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Color;

public class MonoSpeciesShape extends SpeciesShape {
    public void setPaintScheme(int a0) {
    }

    public void setColor(Color a0) {
    }

    public void setLineWidth(float a0) {
    }

    public SpeciesSymbol getSpeciesSymbol() {
        return null;
    }
}
