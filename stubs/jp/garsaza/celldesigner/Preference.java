// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.File;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import jp.garsaza.celldesigner.util.RecentFiles;

public class Preference {
    public static String cdVersion = String.valueOf(AppInfo.VERSION_NUM).substring(0, AppInfo.CONFFILE_VERSION_NUM_STRLEN);
    public static String prefDirPath = System.getProperty("user.home") + File.separator + "." + AppInfo.APPLICATION_NAME;
    public static boolean isGridSnaped = false;
    public static boolean isGridShowing = false;
    public static boolean isAutoTagShowing = true;
    public static boolean showReaction = true;
    public static boolean showTree = true;
    public static boolean antialias = true;
    public static boolean inputRepeatOn = false;
    public static boolean bUserDefaultShowCompartmentAllToolbarbuttons = false;
    public static boolean AUTO_LAYOUT_MODE = true;
    public static boolean isWinLayoutInfoReaded = false;
    public static boolean isDebug = false;
    public static int listPositionMode = 0;
    public static int iconSize = 16;
    public static int SBOTERMVALUE_VIEW = 0;
    public static Point2D.Double gridSnapSize = null;
    public static String openingPath = null;
    public static String savingPath = null;
    public static RecentFiles recentFiles = new RecentFiles();
    public static Point windowPosition = null;
    public static Dimension windowSize = null;
    public static int windowState = Frame.NORMAL;
    public static int dividepos1 = -1;
    public static int dividepos2 = -1;

    /** One entry a split pane: model tree | rest, drawing | lists and notes, lists / notes, trees. */
    public static boolean[] panesVisibles = {true, true, true, true};
    public static int[] panesOrientations = {JSplitPane.HORIZONTAL_SPLIT, JSplitPane.HORIZONTAL_SPLIT, JSplitPane.VERTICAL_SPLIT, JSplitPane.VERTICAL_SPLIT};
    public static int[] dividerLocations = {180, 560, 300, 300};

    static {
        recentFiles.load(recentFilesFile());
    }

    private static File recentFilesFile() {
        return new File(prefDirPath + File.separator + cdVersion, "recentFiles.txt");
    }

    public static boolean isSelected_SBOTermNotCare() {
        return SBOTERMVALUE_VIEW == 0;
    }

    public static boolean isSelected_SBOTermSET() {
        return SBOTERMVALUE_VIEW == 1;
    }

    public static boolean isSelected_SBOTermREMOVE() {
        return SBOTERMVALUE_VIEW == 2;
    }

    /** Keeps the recent files for the next start; the other settings last for this run only. */
    public static void save() {
        recentFiles.save(recentFilesFile());
    }

    public static void saveWindowLayoutInfo(JFrame frame) {
    }
}
