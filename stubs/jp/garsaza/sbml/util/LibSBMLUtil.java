// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import org.sbml.libsbml.Species;

import java.awt.geom.Area;
import java.awt.geom.Point2D;

import java.util.ArrayList;
import java.util.Vector;
import org.sbml.libsbml.ASTNode;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.ListOfSpecies;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.libsbml;

public class LibSBMLUtil {
    public static ArrayList getListOfIncludedSpecies(ListOfSpecies a0) {
        return new ArrayList();
    }

    public static void changetoAstTimeNode(Model a0) {
    }

    public static ArrayList getListOfIndependentSpecies(ListOf a0) {
        return new ArrayList();
    }

    public static boolean validMathCheck(ASTNode a0, SBMLPanelLists a1, Vector a2) {
        return false;
    }

    /** Renames every name or function call "from" in the math to "to" (the kind is not told apart here). */
    public static void changeASTNodeName(ASTNode node, String from, String to, int kind) {
        if (node == null) {
            return;
        }
        if ((node.isName() || node.getType() == libsbml.AST_FUNCTION) && from.equals(node.getName())) {
            node.setName(to);
        }
        for (long i = 0; i < node.getNumChildren(); i++) {
            changeASTNodeName(node.getChild(i), from, to, kind);
        }
    }

    public static boolean checkDuplicatedMetaId(String metaId, Model model) {
        return model.getSBMLDocument().getElementByMetaId(metaId) != null;
    }

    /** An annotation naming the reaction that a local parameter belongs to. */
    public static String addEnclosedAnnotationTags(String parentReactionId) {
        return "<annotation><editor:parentReaction xmlns:editor=\"urn:editor:localParameter\" id=\"" + parentReactionId + "\"/></annotation>";
    }

    /** Stand-in: the point on the area's edge is not worked out; the inner point is returned. */
    public static Point2D.Double calPntInEdgeOfAreaBy1Pnts(Area area, Point2D.Double inner, Point2D.Double outer, double step, int mode) {
        return (Point2D.Double) inner.clone();
    }

    /** The species' annotation naming the aliases of the species in the model's drawing. */
    public static Object getAnnotation(jp.garsaza.celldesigner.SBModel model, Species species, Object cache) {
        Vector aliases = new Vector();
        for (Object o : model.getGStructure().getAtoms()) {
            if (((jp.garsaza.celldesigner.SpeciesAlias) o).getOriginalSpecies().getId().equals(species.getId())) {
                aliases.add(o);
            }
        }
        return new jp.garsaza.celldesigner.sbmlExtension.SpeciesAnnotation(aliases);
    }

    /** Stand-in: the editor's annotation of a species is not read. */
    public static Object getAnnotation(Species species, Object cache) {
        return null;
    }
}
