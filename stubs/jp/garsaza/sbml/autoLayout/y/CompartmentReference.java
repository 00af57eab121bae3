// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

import java.util.Vector;
import org.sbml.libsbml.Compartment;

/** A compartment of the model with the compartments directly inside it. */
public class CompartmentReference {
    public final Compartment c;
    public final Vector listOfChildren = new Vector();

    public CompartmentReference(Compartment c) {
        this.c = c;
    }

    public void addChild(CompartmentReference child) {
        listOfChildren.add(child);
    }

    public int getChildCount() {
        return listOfChildren.size();
    }
}
