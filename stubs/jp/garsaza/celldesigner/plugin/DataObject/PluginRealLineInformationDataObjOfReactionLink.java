// Stand-in: the editor's plugin API (the drawn lines of a reaction), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin.DataObject;

public class PluginRealLineInformationDataObjOfReactionLink {
}
