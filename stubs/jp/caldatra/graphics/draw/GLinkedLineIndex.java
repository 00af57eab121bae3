// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

public class GLinkedLineIndex {
    public GLinkedLineIndex createCopy() {
        return new GLinkedLineIndex();
    }
}
