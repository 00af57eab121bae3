// Stand-in: the editor's plugin API (the plugin-side view of a model element), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.SBase;

public class PluginSBase {
    /** The libSBML element this plugin-side element stands for. */
    protected SBase sbase;
    private String notes = "";
    private String annotation = "";

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }
}
