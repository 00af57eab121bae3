// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C.C;

public class C {
    public static final Object B = new Object();
}
