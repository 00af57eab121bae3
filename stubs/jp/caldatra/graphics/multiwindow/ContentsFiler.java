// Stand-in: the editor's window framework (what reads and writes a window's contents), reduced to what the plugins call.
package jp.caldatra.graphics.multiwindow;

public interface ContentsFiler {
}
