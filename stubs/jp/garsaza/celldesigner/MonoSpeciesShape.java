// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Color;

public class MonoSpeciesShape extends SpeciesShape {
    public void setPaintScheme(int a0) {
    }

    public void setColor(Color a0) {
        color = a0;
    }

    public void setLineWidth(float a0) {
    }

    public SpeciesSymbol getSpeciesSymbol() {
        return symbol;
    }

    private Color color = Color.WHITE;
    private SpeciesSymbol symbol;

    public MonoSpeciesShape() {
    }

    public MonoSpeciesShape(SpeciesSymbol symbol) {
        this.symbol = symbol;
    }

    public Color getColor() {
        return color;
    }
}
