// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.util;

public class DebugPrinter {
    public static void println(int a0, String a1) {
    }
}
