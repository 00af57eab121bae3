// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.D;

public class C {
    private final Object item;

    public C(Object item) {
        this.item = item;
    }

    public Object A() {
        return item;
    }
}
