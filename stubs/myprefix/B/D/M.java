// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.D;

public class M extends K {
    public void A(Object item, Object value) {
        values.put(item, value);
    }
}
