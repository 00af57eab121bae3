// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.B;

public class L {
    public final double B;
    public final double D;

    public L(double x, double y) {
        B = x;
        D = y;
    }

    public double A() {
        return B;
    }

    public double B() {
        return D;
    }
}
