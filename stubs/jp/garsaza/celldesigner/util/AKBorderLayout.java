// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import java.awt.BorderLayout;

public class AKBorderLayout extends BorderLayout {
}
