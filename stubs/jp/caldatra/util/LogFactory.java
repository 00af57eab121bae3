// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.util;

import java.util.logging.Logger;

public class LogFactory {
    public static Logger getLogger(String name) {
        return Logger.getLogger(name);
    }
}
