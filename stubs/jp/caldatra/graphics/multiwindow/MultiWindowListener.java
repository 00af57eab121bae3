// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.multiwindow;

public interface MultiWindowListener {
    void modelOpened(MultiWindowFrame frame);

    void modelClosed(MultiWindowFrame frame);

    void activeFrameChanged(MultiWindowFrame frame);

    void activeFrameLost();

    void exitCalled();
}
