// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.sbml.autoLayout.AutoLayoutResult;
import jp.garsaza.sbml.autoLayout.y.option.OptionHandler;
import jp.garsaza.sbml.autoLayout.y.runtime.IProgressMonitor;

public interface YAutoLayout {
    boolean canLayout(GStructure structure);

    AutoLayoutResult doLayout(OptionHandler handler, GStructure structure) throws InterruptedException, Exception;

    void setMonitor(IProgressMonitor monitor);
}
