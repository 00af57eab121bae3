// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

/** A link position on a target: position code (-1 none), arm, and the element it lies on. */
public class GLinkPositionInfo implements Cloneable {
    private int position;
    private int arm;
    private GElement element;

    public GLinkPositionInfo(int position, double arm) {
        this(position, (int) arm);
    }

    public GLinkPositionInfo(int position, int arm) {
        this.position = position;
        this.arm = arm;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getArm() {
        return arm;
    }

    public GElement getElement() {
        return element;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
