// Stand-in: the editor's plugin API (reaction line positions and their debug output); the stand-in draws no lines.
package jp.garsaza.celldesigner.plugin.util;

import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.plugin.DataObject.PluginRealLineInformationDataObjOfReactionLink;

public class PluginSystemOutUtils {
    public static PluginRealLineInformationDataObjOfReactionLink setMyPostionInfomations(GStructure structure, ReactionLink link) {
        return new PluginRealLineInformationDataObjOfReactionLink();
    }

    public static void printDebugInfoOfRealLineInformationOfReactionLink(PluginRealLineInformationDataObjOfReactionLink info, int indent) {
        System.out.println(info);
    }
}
