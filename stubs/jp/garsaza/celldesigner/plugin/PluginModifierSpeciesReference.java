// Stand-in: the editor's plugin API (a reaction's modifier), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginModifierSpeciesReference extends PluginSpeciesReference {
    public PluginModifierSpeciesReference(PluginSpeciesAlias alias) {
        super(alias);
    }
}
