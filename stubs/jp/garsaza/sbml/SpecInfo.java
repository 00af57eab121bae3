// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml;

public class SpecInfo {
    private final int level;
    private final int version;

    public SpecInfo(int level, int version) {
        this.level = level;
        this.version = version;
    }

    public int getLevel() {
        return level;
    }

    public int getVersion() {
        return version;
    }
}
