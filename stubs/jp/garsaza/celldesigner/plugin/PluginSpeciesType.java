// Stand-in: the editor's plugin API, reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginSpeciesType extends PluginSBase {
}
