/*
 * Prints the URL and then opens it in a browser on a new thread through the edu.stanford
 * BrowserLauncher library.
 */
package jp.garsaza.utils.net;

import java.io.IOException;

/**
 * BrowserLaunchを起動するクラスです。
 */
public class BrowserLauncher {

    private BrowserLauncher() {
    }

    /**
     * 指定したURLに接続します。
     * 内部のBrowserLaunchを用いています。
     */
    public static void lauch(final String url) {
        System.out.println("Connect to " + url);
        new Thread() {

            public void run() {
                try {
                    edu.stanford.ejalbert.BrowserLauncher.openURL(url);
                } catch (IOException e) {
                    // Thrown inside the worker thread, so it ends that thread and never reaches
                    // the caller of lauch.
                    throw new RuntimeException(e);
                }
            }
        }.start();
    }
}
