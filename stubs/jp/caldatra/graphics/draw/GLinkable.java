// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

public interface GLinkable {
    GLinkTarget getTargetAt(int index) throws Exception;

    GLinkTarget[] getTargets();

    int targetSize();

    boolean isLinkOf(GLinkTarget target);

    boolean isLinkable(GLinkTarget target, int index);

    void setTargetAt(GLinkTarget target, int index, GLinkPositionInfo info) throws Exception;

    void setTargetAt(GLinkTarget target, int index, double x, double y, GLinkPositionInfo info) throws Exception;

    void setTargetAt(GLinkTarget target, int index, GLinkedLineIndex index2) throws Exception;
}
