// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.util;

import java.util.HashMap;
import java.util.Map;

/** Named timers; stop logs the time since start. */
public class StopWatch {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void start(String name) {
        STARTS.put(name, System.currentTimeMillis());
    }

    public static synchronized void stop(String name) {
        Long start = STARTS.remove(name);
        if (start != null) {
            LogFactory.getLogger("StopWatch").fine(name + ": " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
