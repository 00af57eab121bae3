// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.A;

public class I {
    public static final I A = new I();

    public static I A(double x, double y, double w, double h) {
        return new I();
    }

    public static I A(double x, double y, double r) {
        return new I();
    }

    public static I A(double ratio) {
        return new I();
    }
}
