// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.D;

public class J extends K {
    public void A(Object edge, Object value) {
        values.put(edge, value);
    }
}
