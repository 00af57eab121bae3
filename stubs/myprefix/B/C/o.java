// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C;

public interface o {
    Object NODE_ID_DPKEY = new Object();
    Object EDGE_ID_DPKEY = new Object();
    Object SELECTED_NODES = new Object();

    void doLayout(J_2 graph);
}
