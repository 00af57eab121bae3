// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.util;

public class Debug {
    public static void close() {
    }

    public static void println(String a0) {
    }
}
