// Stand-in: the editor's engine (how a species shape is painted: line width, colour, scheme), reduced to what the plugins call.
package jp.garsaza.celldesigner;

import java.awt.Color;

public class SpeciesShapePainting {
    private final float lineWidth;
    private final Color color;
    private final int paintScheme;

    public SpeciesShapePainting(float lineWidth, Color color, int paintScheme) {
        this.lineWidth = lineWidth;
        this.color = color;
        this.paintScheme = paintScheme;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public Color getColor() {
        return color;
    }

    public int getPaintScheme() {
        return paintScheme;
    }
}
