// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.A;

public class A extends myprefix.B.C.i {
    public static final Object Ǌ = new Object();
    public static final Object ƴ = new Object();

    public void C(long v) {
    }

    public void E(byte v) {
    }

    public void F(byte v) {
    }

    public void G(byte v) {
    }

    public void J(int v) {
    }

    public void K(int v) {
    }

    public void M(int v) {
    }

    public void U(double v) {
    }

    public void V(double v) {
    }

    public void W(double v) {
    }

    public void Y(boolean v) {
    }

    public void Z(boolean v) {
    }

    public void __(boolean v) {
    }
}
