// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.F;

import myprefix.B.C.I_2;

public class i extends myprefix.B.C.i {
    private final I_2 ß = new I_2();
    private D Ƹ = new O();

    public void ¤(boolean v) {
    }

    public void µ(boolean v) {
    }

    public void E(int v) {
    }

    public void d(int v) {
    }

    public void e(int v) {
    }

    public void f(int v) {
    }

    public void g(int v) {
    }

    public void J(byte v) {
    }

    public void K(byte v) {
    }

    public void L(byte v) {
    }

    public void S(boolean v) {
    }

    public Object ß() {
        return ß;
    }

    public D Ƹ() {
        return Ƹ;
    }

    public void B(O v) {
        Ƹ = v;
    }
}
