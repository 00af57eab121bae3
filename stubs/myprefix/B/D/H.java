// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.D;

public class H {
    private final X source;
    private final X target;

    public H(X source, X target) {
        this.source = source;
        this.target = target;
    }

    public X W() {
        return source;
    }

    public X U() {
        return target;
    }

    public boolean X() {
        return source == target;
    }
}
