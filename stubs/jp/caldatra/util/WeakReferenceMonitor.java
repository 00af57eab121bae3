// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Debug aid: keeps weak references to objects so that leaks can be looked for. */
public class WeakReferenceMonitor {
    private static final List<WeakReference<Object>> REFS = new ArrayList<>();

    public static synchronized void monitor(Object o) {
        REFS.add(new WeakReference<>(o));
    }
}
