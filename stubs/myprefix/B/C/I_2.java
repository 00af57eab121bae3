// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C;

public class I_2 {
    private byte value;

    public void W(byte value) {
        this.value = value;
    }

    public byte ɿ() {
        return value;
    }
}
