// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.D;

public class I extends K {
    public void A(Object node, Object value) {
        values.put(node, value);
    }
}
