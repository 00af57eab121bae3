// Stand-in: the editor's plugin API (the plugin-side view of a species alias), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginSpeciesAlias extends PluginSBase {
    private final String name;

    public PluginSpeciesAlias(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The species class ("PROTEIN", "PHENOTYPE", ...); the stand-in's models name none. */
    public String getType() {
        return "UNKNOWN";
    }
}
