// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import jp.garsaza.celldesigner.SBFactory;

public class GMouseInterpreter {
    public void setContext(GStructure a0, SBFactory a1, Dimension a2) {
    }

    public void elementSelectorInterrupt() {
    }

    public void setGridSnapON(boolean a0) {
    }

    public void setType(String a0) {
    }

    public void setMode(int a0) {
    }

    public void setGridWidth(double a0) {
    }

    public void setGridHeight(double a0) {
    }

    private static GMouseInterpreter instance;

    public static GMouseInterpreter getInstance() {
        if (instance == null) {
            instance = new GMouseInterpreter();
        }
        return instance;
    }

    public void setMultiSelectMode(boolean a0) {
    }

    public void releaseContext() {
    }

    public int checkMode() {
        return 0;
    }

    public boolean isMultiSelectMode() {
        return false;
    }

    public void mouseDrived(int a0, int a1, int a2, MouseEvent a3, boolean a4) {
    }

    public int getCorsorState() {
        return 0;
    }

    public String getTooltipString() {
        return null;
    }

    // Added for the layout modules.
    /** The position (x, y) of a w by h frame, moved so that the frame lies inside the document. */
    public static Point2D adjustmentPosition(Dimension document, double x, double y, double w, double h) {
        double nx = Math.max(0, Math.min(x, document.getWidth() - w));
        double ny = Math.max(0, Math.min(y, document.getHeight() - h));
        return new Point2D.Double(nx, ny);
    }
}
