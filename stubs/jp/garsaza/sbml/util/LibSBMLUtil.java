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

    public static void changeASTNodeName(ASTNode a0, String a1, String a2, int a3) {
    }

    public static boolean checkDuplicatedMetaId(String a0, Model a1) {
        return false;
    }

    public static String addEnclosedAnnotationTags(String a0) {
        return null;
    }

    /** Stand-in: the point on the area's edge is not worked out; the inner point is returned. */
    public static Point2D.Double calPntInEdgeOfAreaBy1Pnts(Area area, Point2D.Double inner, Point2D.Double outer, double step, int mode) {
        return (Point2D.Double) inner.clone();
    }

    /** Stand-in: the editor's annotation of a species is not read. */
    public static Object getAnnotation(Species species, Object cache) {
        return null;
    }
}
