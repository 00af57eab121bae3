// Stand-in: the editor's plugin API (the plugin-side view of a species alias), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginSpeciesAlias extends PluginSBase {
    private final String name;
    private String aliasID;
    private PluginSpecies species;
    private double x;
    private double y;

    public PluginSpeciesAlias(String name) {
        this.name = name;
    }

    public PluginSpeciesAlias(PluginSpecies species, String aliasID, double x, double y) {
        this(species.getName());
        this.species = species;
        this.aliasID = aliasID;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }

    /** The species class ("PROTEIN", "PHENOTYPE", ...); the stand-in's models name none. */
    public String getType() {
        return "UNKNOWN";
    }

    public String getAliasID() {
        return aliasID;
    }

    public PluginSpecies getSpecies() {
        return species;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
