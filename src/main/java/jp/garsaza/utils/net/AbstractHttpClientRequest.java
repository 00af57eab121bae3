/*
 * Gives HttpClientRequest implementations a shared nested debug logger, whose static out and
 * newline methods print to standard output only while its debug flag is true.
 */
package jp.garsaza.utils.net;

/**
 * HttpClientRequestの抽象クラスです。
 * デバッグログの出力先を共有するためのネスト・クラスを提供します。
 */
public abstract class AbstractHttpClientRequest implements HttpClientRequest {

    static class Logger {

        private static boolean debug = false;

        static void out(char c) {
            if (debug) {
                System.out.print(c);
            }
        }

        static void out(String s) {
            if (debug) {
                System.out.print(s);
            }
        }

        static void newline() {
            if (debug) {
                System.out.println();
            }
        }
    }
}
