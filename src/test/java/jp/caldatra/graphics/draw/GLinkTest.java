/*
 * Tests a two-target ReactionLink built from positioned species aliases with a StateTransition
 * shape. The first test follows one link through target hand-over, membership, drawing onto an
 * image, moving its representative point and copying. The second checks that target indices past
 * the count are refused, and that a shape is refused once the link's target count no longer
 * matches it.
 */
package jp.caldatra.graphics.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import jp.garsaza.celldesigner.ElementSpeciesAlias;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.symbol.reaction.StateTransition;

import org.junit.Test;

/** A reaction link between two species, drawn and edited through GLink as the editor calls it. */
public class GLinkTest {

    private static ElementSpeciesAlias species(String name, double x, double y) {
        ElementSpeciesAlias a = new ElementSpeciesAlias();
        a.setName(name);
        a.setFramePosition(x, y);
        return a;
    }

    /**
     * Targets are placed only after setTargetSize, since indices at or above the count are
     * refused. The shape comes last, while the count is still 2, the count a StateTransition is
     * accepted with.
     */
    private static ReactionLink link(ElementSpeciesAlias from, ElementSpeciesAlias to) throws Exception {
        ReactionLink link = new ReactionLink();
        link.setTargetSize(2);
        link.setTargetAt(from, 0, new GLinkPositionInfo(-1, 0.0D));
        link.setTargetAt(to, 1, new GLinkPositionInfo(-1, 0.0D));
        link.setGLinkedShape(new StateTransition());
        return link;
    }

    @Test
    public void aReactionLinkIsDrawnBetweenItsSpeciesAndEdited() throws Exception {
        ElementSpeciesAlias a = species("A", 10, 10);
        ElementSpeciesAlias b = species("B", 200, 100);
        ReactionLink link = link(a, b);

        // the targets set before the shape are handed on to it
        assertSame(b, link.getGLinkedShape().getTargetAt(1));
        assertTrue(link.isLinkOf(a));
        assertFalse(link.isLinkOf(species("C", 0, 0)));

        // Drawing goes onto a transparent 300 by 200 ARGB image, so any pixel whose value is not 0
        // was painted by the link. Both species, at (10,10) and (200,100), lie inside it.
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        link.draw(g);
        g.dispose();
        int painted = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                painted += img.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(painted > 0);
        // The bounds are checked against the first species' target point, so they must reach that
        // end of the link.
        assertTrue(link.getBounds().contains(a.targetPoint()));

        // moving the link's representative point moves the shape's offset, and back
        link.setRepresentPosition(100, 80);
        // Point2D.Double equality is used, so the read-back position must match 100, 80 exactly,
        // with no rounding.
        assertEquals(new Point2D.Double(100, 80), link.getRepresentPosition(false));

        // a copy links the same species through a shape of its own
        ReactionLink copy = (ReactionLink) link.createCopy();
        assertSame(a, copy.getTargetAt(0));
        // The copy's shape must be a distinct object that carries an offset equal to the
        // original's.
        assertNotSame(link.getGLinkedShape(), copy.getGLinkedShape());
        assertEquals(link.getGLinkedShape().getOffset(), copy.getGLinkedShape().getOffset());
    }

    @Test
    public void targetsOutsideTheLinkAndShapesOfAnotherSizeAreRefused() throws Exception {
        ReactionLink link = link(species("A", 0, 0), species("B", 50, 0));
        try {
            // Index 2 is one past the last of the two targets, so both reading and writing it must
            // fail with a message starting OutOfArrayIndex.
            link.getTargetAt(2);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("OutOfArrayIndex"));
        }
        try {
            link.setTargetAt(species("C", 0, 0), 2, new GLinkPositionInfo(-1, 0.0D));
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("OutOfArrayIndex"));
        }
        // Raising the count to 3 leaves a fresh StateTransition mismatched, so setGLinkedShape
        // refuses it with the exact message checked below.
        link.setTargetSize(3);
        try {
            link.setGLinkedShape(new StateTransition());
            fail();
        } catch (Exception e) {
            assertEquals("targetSize is not equal, between GLink and GLinkedShape", e.getMessage());
        }
    }
}
