package jp.garsaza.celldesigner;

public final class AppInfo {

    public static final String APPLICATION_NAME = "CellDesigner";
    public static final String VERSION = "4.4.1";
    public static final int VERSION_NUM = 44100;
    public static final boolean isBeta = false;
    public static final int CONFFILE_VERSION_NUM_STRLEN = 2;
    public static final String LAST_UPDATED_DATE = "Mon, 29 Aug. 2014";
    public static final String COPYRIGHT = "(c) 2002-2014 Example Research Group. All rights reserved.";

    public static final String DESCRIPTION = "CellDesigner: A Modeling Tool for Biochemical Networks";
    public static final String URL = "http://modeling-tool.example/";
    public static final String UUID_WIN = "4a863958-5a88-4226-82af-7f461ff371c4";
    public static final String UUID_MAC = "b1e6122d-e523-4bac-a420-c20ac569b959";

    /**
     * The private constructor stops instances from being made, so the constants are only read
     * statically.
     */
    private AppInfo() {
    }
}
