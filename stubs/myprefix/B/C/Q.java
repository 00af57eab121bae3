// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C;

public class Q {
    private final o layouter;

    public Q(o layouter) {
        this.layouter = layouter;
    }

    public void doLayout(J_2 graph) {
        layouter.doLayout(graph);
    }
}
