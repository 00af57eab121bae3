// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.F.A;

public class T extends myprefix.B.D.K {
    public Object A(Object edge) {
        return get(edge);
    }

    public Object D(Object node) {
        return get(node);
    }
}
