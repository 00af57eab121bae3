// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C;

public class b {
    private final byte value;

    private b(byte value) {
        this.value = value;
    }

    public static b I(byte value) {
        return new b(value);
    }
}
