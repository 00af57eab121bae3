// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.C;

import java.util.ArrayList;
import java.util.List;
import myprefix.B.C.C.G;

public class i implements o {
    private final List<G> stages = new ArrayList<>();

    public void H(G stage) {
        stages.add(stage);
    }

    public void L(G stage) {
        stages.remove(stage);
    }

    public void doLayout(J_2 graph) {
    }
}
