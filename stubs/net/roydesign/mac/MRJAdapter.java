// Stand-in: the Mac adapter library MRJAdapter; this platform sends no Mac application events.
package net.roydesign.mac;

import java.awt.event.ActionListener;

public class MRJAdapter {
    /**
     * Drops the listener in this stub, unlike MRJAdapter, which calls it when Quit is chosen on
     * the Mac.
     */
    public static void addQuitApplicationListener(ActionListener l) {
    }

    public static void addAboutListener(ActionListener l) {
    }

    public static void addPreferencesListener(ActionListener l) {
    }
}
