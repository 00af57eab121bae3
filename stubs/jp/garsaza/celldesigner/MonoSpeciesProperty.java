// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import jp.garsaza.celldesigner.sbmlExtension.Protein;

public class MonoSpeciesProperty extends SpeciesProperty {
    public void setHomodimer(int a0) {
    }

    public void setHypothetical(boolean a0) {
    }

    private String name;

    public void setName(String a0) {
        name = a0;
    }

    public String getType() {
        return null;
    }

    public Protein getProtein() {
        return null;
    }

    public void setType(String a0) {
    }

    public String getName() {
        return name;
    }

    public boolean getHypothetical() {
        return false;
    }

    public int getHomodimer() {
        return 0;
    }
}
