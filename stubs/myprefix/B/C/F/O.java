// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.F;

public class O extends D {
    public void B(byte v) {
    }

    public void G(boolean v) {
    }

    public void E(int v) {
    }
}
