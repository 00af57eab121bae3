// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

public class OpenURLThread implements Runnable {
    public void run() {
    }

    public OpenURLThread(String a0) {
    }
}
