// Stand-in: the editor's engine (system information), reduced to what the plugin helpers call.
package jp.co.mki.celldesigner.simulation.util;

import java.io.File;

public class SystemInfo {
    public static String getFileSepalator() {
        return File.separator;
    }

    public static String getLineSepalator() {
        return System.lineSeparator();
    }
}
