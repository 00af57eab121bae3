// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.B;

public class V {
    private L[] points;

    public V(L[] points) {
        this.points = points;
    }

    public L[] E() {
        return points;
    }
}
