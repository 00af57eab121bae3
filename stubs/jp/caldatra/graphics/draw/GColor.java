// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.Color;

public class GColor {
    public static final Color HIGHLIGHTED_COLOR = Color.RED;
}
