// Stand-in: the editor's plugin API (a list of plugin-side model elements), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import java.util.ArrayList;

public class PluginListOf extends PluginSBase {
    private final ArrayList<PluginSBase> items = new ArrayList<PluginSBase>();
    private PluginSBase parent;

    public PluginListOf() {
    }

    public PluginListOf(PluginSBase parent) {
        this.parent = parent;
    }

    public void add(PluginSBase item) {
        items.add(item);
    }

    /**
     * Here append and add do the same: both put the item at the list's end.
     */
    public void append(PluginSBase item) {
        items.add(item);
    }

    public void remove(PluginSBase item) {
        items.remove(item);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public int size() {
        return items.size();
    }

    public PluginSBase[] toArray() {
        return items.toArray(new PluginSBase[items.size()]);
    }

    public PluginSBase get(int index) {
        return items.get(index);
    }
}
