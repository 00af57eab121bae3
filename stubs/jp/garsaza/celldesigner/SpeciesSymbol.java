// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class SpeciesSymbol extends SBSymbol {
    public void setIsInSBGNViewer(boolean a0) {
    }

    private final MonoSpeciesShape paintScheme = new MonoSpeciesShape(this);

    public MonoSpeciesShape getPaintScheme() {
        return paintScheme;
    }
}
