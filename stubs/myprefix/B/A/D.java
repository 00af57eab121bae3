// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.A;

public abstract class D extends myprefix.B.D.K {
    @Override
    public abstract Object get(Object key);
}
