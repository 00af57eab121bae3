// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

import java.util.Vector;

public class GPaintOrder {
    public static void setOrderMode(int a0) {
    }

    public static void setOrderFlg(int a0) {
    }

    public static void setOrderedElements(Vector a0) {
    }

    public static int checkOrderMode() {
        return 0;
    }
}
