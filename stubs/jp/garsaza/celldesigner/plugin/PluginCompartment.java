// Stand-in: the editor's plugin API (the plugin-side view of a compartment), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.Compartment;

public class PluginCompartment extends PluginSBase {
    public PluginCompartment(Compartment compartment) {
        sbase = compartment;
    }

    public String getId() {
        return ((Compartment) sbase).getId();
    }

    public String getName() {
        return ((Compartment) sbase).getName();
    }
}
