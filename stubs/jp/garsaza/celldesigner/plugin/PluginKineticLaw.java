// Stand-in: the editor's plugin API (a reaction's kinetic law), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginKineticLaw extends PluginSBase {
}
