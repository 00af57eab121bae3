// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import myprefix.B.B.K;
import myprefix.B.B.L;
import myprefix.B.B.V;
import myprefix.B.D.C;
import myprefix.B.D.H;
import myprefix.B.D.I;
import myprefix.B.D.J;
import myprefix.B.D.X;
import myprefix.B.D.Z;

public abstract class J_2 {
    private final Map<X, K> nodes = new HashMap<>();
    private final Map<H, L[]> edges = new HashMap<>();
    private final Map<Object, myprefix.B.D.K> data = new HashMap<>();
    private final List<Z> listeners = new ArrayList<>();

    public void A(Z listener) {
        listeners.add(listener);
    }

    private void fire(Object item) {
        for (Z z : listeners) {
            z.onGraphEvent(new C(item));
        }
    }

    public X G() {
        X node = new X();
        nodes.put(node, new K());
        fire(node);
        return node;
    }

    public H A(X source, X target) {
        H edge = new H(source, target);
        edges.put(edge, new L[] { P(source), P(target) });
        fire(edge);
        return edge;
    }

    public void A(X node, double w, double h) {
        K k = M(node);
        k.H = w;
        k.G = h;
    }

    public void B(X node, double x, double y) {
        K k = M(node);
        k.I = x;
        k.K = y;
    }

    public K M(X node) {
        return nodes.get(node);
    }

    public L P(X node) {
        K k = M(node);
        return new L(k.I + k.H / 2, k.K + k.G / 2);
    }

    public void B(H edge, L point) {
        L[] p = edges.get(edge).clone();
        p[0] = point;
        edges.put(edge, p);
    }

    public void D(H edge, L point) {
        L[] p = edges.get(edge).clone();
        p[p.length - 1] = point;
        edges.put(edge, p);
    }

    public void B(H edge, V bends) {
        L[] p = edges.get(edge);
        L[] b = bends.E();
        L[] q = new L[b.length + 2];
        q[0] = p[0];
        System.arraycopy(b, 0, q, 1, b.length);
        q[q.length - 1] = p[p.length - 1];
        edges.put(edge, q);
    }

    public void B(H edge, X source, X target) {
    }

    public V T(H edge) {
        return new V(edges.get(edge));
    }

    public I R() {
        return new I();
    }

    public J c() {
        return new J();
    }

    public void A(Object key, myprefix.B.D.K provider) {
        data.put(key, provider);
    }

    public myprefix.B.D.K B(Object key) {
        return data.get(key);
    }

    public void E(Object key) {
        data.remove(key);
    }

    public Rectangle d() {
        Rectangle r = null;
        for (K k : nodes.values()) {
            Rectangle n = new Rectangle((int) k.I, (int) k.K, (int) k.H, (int) k.G);
            r = r == null ? n : r.union(n);
        }
        return r == null ? new Rectangle() : r;
    }

    public void D() {
        nodes.clear();
        edges.clear();
        data.clear();
        listeners.clear();
    }
}
