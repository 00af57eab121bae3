// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.awt.Color;

public class GLinkedShape {
    public void setIsInSBGNViewer(boolean a0) {
    }

    public void setLineType(int a0) {
    }

    public void setLineWidth(float a0) {
    }

    public void setColor(Color a0) {
    }
}
