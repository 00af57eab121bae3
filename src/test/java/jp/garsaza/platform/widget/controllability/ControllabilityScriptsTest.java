/*
 * Checks the rules of the bundled controllability scripts by running them as Perl processes on
 * tab-separated edge lists and reading the files they write. run copies a script from /Scripts on
 * the class path into a temporary directory with its data, requires exit code 0 and the output
 * "successful", and returns the lines of one output file. Node classes and report counts, link
 * classes, and the error on empty input are checked that way. The Pandora tests capture what
 * Pandora.main prints for a small stylesheet with a parameter, and for flatconn.xsl on one SBML
 * reaction. perl must be on the path.
 */
package jp.garsaza.platform.widget.controllability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jp.garsaza.platform.widget.controllability.transform.Pandora;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** The matching and classification rules of the controllability scripts, and the stylesheet run by Pandora. */
public class ControllabilityScriptsTest {

    /** Runs the script from the class path on the edges; returns its lines and the output file's lines. */
    private static List<String> run(String script, String edges, String output) throws Exception {
        // Each run gets a fresh directory, so output files from earlier runs cannot be read by
        // mistake.
        File dir = Files.createTempDirectory("ctrl").toFile();
        File pl = new File(dir, script);
        try (InputStream in = ControllabilityScriptsTest.class.getResourceAsStream("/Scripts/" + script)) {
            FileUtils.copyInputStreamToFile(in, pl);
        }
        File data = new File(dir, "data.txt");
        FileUtils.writeStringToFile(data, edges, StandardCharsets.UTF_8);
        // The script gets only the data file's path; the output file is then read from the same
        // directory as the script and data.
        Process p = new ProcessBuilder("perl", pl.getPath(), data.getPath()).start();
        // Standard output is read to its end before waitFor, so the script cannot block on a full
        // pipe while the test waits for it.
        String said = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        assertEquals("successful\n", said);
        return FileUtils.readLines(new File(dir, output), StandardCharsets.UTF_8);
    }

    private static void assertLines(List<String> actual, String... expected) {
        // Compared as sets: line order is ignored and repeated lines collapse.
        assertEquals(new HashSet<>(Arrays.asList(expected)), new HashSet<>(actual));
    }

    @Test
    public void nodesByTheirEffectOnTheDriverNodes() throws Exception {
        // chain: one driver; only the middle node's removal splits it
        assertLines(run("HopcroftKarp_Nodes_20121205.pl", "A\tB\nB\tC\n", "List_Nodes.txt"), "A\tO", "B\tC", "C\tO");
        // star: two drivers; removing a leaf leaves a chain with one, repeated edges count once
        List<String> report = run("HopcroftKarp_Nodes_20121205.pl", "A\tB\nA\tC\nA\tB\n", "Analysis_report_nodes.txt");
        // The report holds one tab-separated line per count, so the match has to be exact.
        assertTrue(report.contains("Number of driver nodes\t2"));
        assertTrue(report.contains("Number of redundant nodes\t2"));
        assertTrue(report.contains("Number of ordinary nodes\t1"));
        // a cycle is matched perfectly: still one driver node
        assertTrue(run("HopcroftKarp_Nodes_20121205.pl", "A\tB\nB\tA\n", "Analysis_report_nodes.txt")
                .contains("Number of driver nodes\t1"));
    }

    @Test
    public void linksByTheMaximumMatchingsHoldingThem() throws Exception {
        // the only maximum matching is {C->B, A->D}: A->B is in none
        assertLines(run("HopcroftKarp_Links_20121205.pl", "A\tB\nC\tB\nA\tD\n", "List_Links.txt"),
                "A\tB\tR", "C\tB\tC", "A\tD\tC");
        // star: either link makes a maximum matching
        assertLines(run("HopcroftKarp_Links_20121205.pl", "A\tB\nA\tC\n", "List_Links.txt"), "A\tB\tO", "A\tC\tO");
    }

    @Test
    public void emptyDataIsAnError() throws Exception {
        // A zero-length data file; only the start of the script's output is checked, not its exit
        // code.
        File data = File.createTempFile("empty", ".txt");
        File pl = File.createTempFile("nodes", ".pl");
        try (InputStream in = getClass().getResourceAsStream("/Scripts/HopcroftKarp_Nodes_20121205.pl")) {
            FileUtils.copyInputStreamToFile(in, pl);
        }
        Process p = new ProcessBuilder("perl", pl.getPath(), data.getPath()).start();
        assertTrue(IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8).startsWith("error"));
    }

    /** Pandora applies a stylesheet to a file, system properties x.name giving its parameters. */
    @Test
    public void pandoraRunsAStylesheetWithParameters() throws Exception {
        File dir = Files.createTempDirectory("pandora").toFile();
        File xsl = new File(dir, "p.xsl");
        FileUtils.writeStringToFile(xsl, "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='text'/><xsl:param name='who'/>"
                + "<xsl:template match='/'><xsl:value-of select='concat($who, \":\", count(//s))'/></xsl:template>"
                + "</xsl:stylesheet>", StandardCharsets.UTF_8);
        File in = new File(dir, "in.xml");
        FileUtils.writeStringToFile(in, "<r><s/><s/></r>", StandardCharsets.UTF_8);
        // The property x.who becomes the parameter $who, and the input has two s elements: "me"
        // plus ":" plus 2.
        assertEquals("me:2", pandora(xsl, in, "me"));

        // the controllability stylesheet: reactants and modifiers point to the products
        try (InputStream s = getClass().getResourceAsStream("/Scripts/flatconn.xsl")) {
            FileUtils.copyInputStreamToFile(s, xsl);
        }
        FileUtils.writeStringToFile(in, "<sbml xmlns='http://www.sbml.org/sbml/level2'><model><listOfReactions>"
                + "<reaction id='r1'><listOfReactants><speciesReference species='A'/></listOfReactants>"
                + "<listOfProducts><speciesReference species='B'/></listOfProducts>"
                + "<listOfModifiers><modifierSpeciesReference species='E'/></listOfModifiers></reaction>"
                + "</listOfReactions></model></sbml>", StandardCharsets.UTF_8);
        // Reaction r1 yields one line per edge into its product: reactant A to B, then modifier E
        // to B.
        assertEquals("A\tB\nE\tB\n", pandora(xsl, in, null));
    }

    /**
     * Pandora.main prints its result to System.out, so output is redirected into a buffer for the
     * call.
     */
    private static String pandora(File xsl, File in, String who) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // With who null no parameter is set, which relies on the finally block having cleared
        // x.who after the earlier call.
        if (who != null) {
            System.setProperty("x.who", who);
        }
        // Autoflush makes sure every print reaches the buffer before it is read.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            Pandora.main(new String[] {xsl.getPath(), in.getPath()});
        } finally {
            // Restoring System.out and clearing x.who in finally keeps a failed run from affecting
            // later output or tests.
            System.setOut(out);
            System.clearProperty("x.who");
        }
        return buf.toString("UTF-8");
    }
}
