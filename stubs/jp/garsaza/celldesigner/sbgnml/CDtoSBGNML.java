// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.sbgnml;

import jp.garsaza.celldesigner.SBModel;

public class CDtoSBGNML {
    public CDtoSBGNML(SBModel a0) {
    }

    public void export() {
    }
}
