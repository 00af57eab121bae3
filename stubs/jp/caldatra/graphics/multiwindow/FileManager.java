// Stand-in: the editor's window framework (the file manager, holding its filer), reduced to what the plugins call.
package jp.caldatra.graphics.multiwindow;

public class FileManager {
    /** Read by name by the plugin helpers. */
    private final ContentsFiler filer;

    public FileManager(ContentsFiler filer) {
        this.filer = filer;
    }
}
