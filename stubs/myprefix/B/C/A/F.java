// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.A;

public class F extends myprefix.B.C.i {
    public static final Object Ȓ = new Object();
    private boolean f;

    public void B(I v) {
    }

    public void B(myprefix.B.C.C.F v) {
    }

    public void D(long v) {
    }

    public void H(byte v) {
    }

    public void Y(double v) {
    }

    public void Z(int v) {
    }

    public void __(double v) {
    }

    public void a(double v) {
    }

    public void d(boolean v) {
    }

    public void e(boolean v) {
    }

    public void f(boolean v) {
        f = v;
    }

    public boolean Ŀ() {
        return f;
    }
}
