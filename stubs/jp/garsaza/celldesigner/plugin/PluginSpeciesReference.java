// Stand-in: the editor's plugin API (a reaction's reference to a species alias), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginSpeciesReference extends PluginSBase {
    private final PluginSpeciesAlias alias;
    private String referenceType;

    public PluginSpeciesReference(PluginSpeciesAlias alias) {
        this.alias = alias;
    }

    public PluginSpeciesAlias getAlias() {
        return alias;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }
}
