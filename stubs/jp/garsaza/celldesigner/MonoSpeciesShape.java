// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Color;

public class MonoSpeciesShape extends SpeciesShape {
    public void setPaintScheme(int a0) {
        paintScheme = a0;
    }

    public void setColor(Color a0) {
        color = a0;
    }

    public void setLineWidth(float a0) {
        lineWidth = a0;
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

    private final MonoSpeciesProperty property = new MonoSpeciesProperty();
    private float lineWidth = 1;
    private int paintScheme;

    public SpeciesProperty getProperty() {
        return property;
    }

    /** The line width, colour and paint scheme the shape is drawn with. */
    public SpeciesShapePainting getSpeciesShapePainting() {
        return new SpeciesShapePainting(lineWidth, color, paintScheme);
    }

    public void setSpeciesShapePainting(SpeciesShapePainting painting) {
        lineWidth = painting.getLineWidth();
        color = painting.getColor();
        paintScheme = painting.getPaintScheme();
    }

    public Color getColor() {
        return color;
    }
}
