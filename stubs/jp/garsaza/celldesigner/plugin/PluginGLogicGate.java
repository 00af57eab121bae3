// Stand-in: the editor's plugin API (a logic gate joining a reaction's modifiers), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

public class PluginGLogicGate extends PluginSBase {
    private final PluginListOf modifiers = new PluginListOf(this);

    public PluginListOf getModifiers() {
        return modifiers;
    }
}
