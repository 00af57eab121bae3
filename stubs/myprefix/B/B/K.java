// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.B;

public class K {
    public double I;
    public double K;
    public double H;
    public double G;
}
