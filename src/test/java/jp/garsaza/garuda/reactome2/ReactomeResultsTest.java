package jp.garsaza.garuda.reactome2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.garsaza.garuda.reactome2.POJOS.ReactomeResultPojo;
import jp.garsaza.garuda.reactome2.backend.results.ReactomeResults;
import jp.garsaza.garuda.reactome2.net.ReactomeResultFetcher.QUERY_TYPE;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webservices.ReactomeService;
import webservices.ServiceProxy;

/** The Reactome fetchers through a proxy on this machine that answers for the Reactome hosts. */
public class ReactomeResultsTest {

	private static HttpServer proxy;
	private static int port;

	@BeforeClass
	public static void startProxy() throws Exception {
		// The socket is closed at once, freeing the chosen port for the proxy started below.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Map<String, ServiceProxy.Service> services = new HashMap<String, ServiceProxy.Service>();
		services.put("reactome.org", new ReactomeService());
		services.put("reactomews.oicr.on.ca", new ReactomeService());
		proxy = ServiceProxy.start(port, services);
	}

	@AfterClass
	public static void stopProxy() {
		proxy.stop(0);
	}

	@Test
	public void searchReadsThePathwaysOfAGene() throws Exception {
		ReactomeResults results = new ReactomeResults("127.0.0.1", port);
		results.searchWithGene("EGFR");
		List<ReactomeResultPojo> list = results.getResultsList();
		assertEquals(2, list.size());
		ReactomeResultPojo cancer = list.get(1);
		assertEquals(1643713, cancer.getDbId());
		assertEquals("Signaling by EGFR in Cancer", cancer.getDisplayName());
		assertEquals("Homo sapiens", cancer.getSpeciesName());
		assertTrue(cancer.isHasDiagram());
		assertTrue(cancer.isInDisease());
		assertFalse(cancer.isInferred());

		results.searchWithGene("TP53");
		// The second search replaces the list; TP53 gives at least four pathways, the fourth of
		// them inferred.
		assertTrue(results.getResultsList().get(3).isInferred());
	}

	/**
	 * The timeout turns a hang into a failure: after three unknown-gene searches the EGFR search
	 * must still get through.
	 */
	@Test(timeout = 30000)
	public void unknownGenesGiveNoResultsAndLeaveTheConnectionsFree() throws Exception {
		ReactomeResults results = new ReactomeResults("127.0.0.1", port);
		for (int i = 0; i < 3; i++) {
			results.searchWithGene("NOSUCHGENE");
			// No results gives null, not an empty list.
			assertNull(results.getResultsList());
		}
		results.searchWithGene("EGFR");
		assertEquals(2, results.getResultsList().size());
	}

	@Test
	public void pathwayIsExportedAsSbmlOrBiopax() throws Exception {
		ReactomeResults results = new ReactomeResults("127.0.0.1", port);
		String sbml = results.getPathway(177929, QUERY_TYPE.SBML);
		assertTrue(sbml.contains("<model id=\"pathway_177929\" name=\"Signaling by EGFR\">"));
		assertTrue(sbml.contains("name=\"EGFR\""));
		String biopax = results.getPathway(177929, QUERY_TYPE.BIOPAX);
		assertTrue(biopax.contains("biopax-level3.owl"));
		assertTrue(biopax.contains(">Signaling by EGFR</bp:displayName>"));
		// A pathway id the service does not know gives null rather than an empty document.
		assertNull(results.getPathway(42, QUERY_TYPE.SBML));
	}
}
