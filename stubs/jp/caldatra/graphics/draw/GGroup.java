// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.draw;

public class GGroup {
}
