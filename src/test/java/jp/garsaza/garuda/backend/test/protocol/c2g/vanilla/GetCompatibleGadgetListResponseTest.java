/*
 * JUnit 4 tests for the compatible-gadget-list response. A freshly built instance holding two
 * gadget entries is checked field by field, printed as JSON, and compared against a deserialised
 * JSON fixture. Setup builds the same two entries each time, A then B, and every expectation
 * relies on the list keeping that order. The JSON handler singleton performs both directions of
 * conversion, and JsonFileReader supplies the fixture text.
 */
package jp.garsaza.garuda.backend.test.protocol.c2g.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class GetCompatibleGadgetListResponseTest {

	/**
	 * Expected header values. Setup never sets the header, so these values must come from the
	 * message's constructor.
	 */
	private static final String GetCompatibleGadgetListResponseId = "GetCompatibleGadgetListResponse";
	private static final String GetCompatibleGadgetListResponseVersion = "0.2";
	/**
	 * Each entry gets its own values, so a field swapped or mixed up between A and B shows up as a
	 * failed assert.
	 */
	private static final String ID_A = "idA";
	private static final String NAME_A = "nameA";
	private static final String ICONPATH_A = "iconPathA";
	private static final String ID_B = "idB";
	private static final String NAME_B = "nameB";
	private static final String ICONPATH_B = "iconPathB";
	private static final String RESPONSE_RESULT_SUCCESS = "Success";
	private GetCompatibleGadgetListResponse responseToTest;

	/**
	 * JUnit calls this before every test, giving each test a new response with exactly two
	 * gadgets.
	 */
	@Before
	public void Setup() {
		responseToTest = new GetCompatibleGadgetListResponse();
		responseToTest.getBody().setResult(RESPONSE_RESULT_SUCCESS);

		CompatibleGadgetDetails detailsA = new CompatibleGadgetDetails();
		detailsA.setID(ID_A);
		detailsA.setName(NAME_A);
		detailsA.setIconPath(ICONPATH_A);

		CompatibleGadgetDetails detailsB = new CompatibleGadgetDetails();
		detailsB.setID(ID_B);
		detailsB.setName(NAME_B);
		detailsB.setIconPath(ICONPATH_B);

		// A is added first, so in the asserts index 0 must be A and index 1 must be B.
		responseToTest.getBody().addGadget(detailsA);
		responseToTest.getBody().addGadget(detailsB);

	}

	@After
	public void TearDown() {
		responseToTest = null;
	}

	@Test
	public void testResponseInitialization() {
		Assert.assertNotNull(responseToTest);

		Assert.assertNotNull(responseToTest.getHeader());
		Assert.assertTrue(responseToTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(GetCompatibleGadgetListResponseId, responseToTest.getHeader().getId());
		Assert.assertEquals(GetCompatibleGadgetListResponseVersion, responseToTest.getHeader().getVersion());

		Assert.assertNotNull(responseToTest.getBody());
		Assert.assertTrue(responseToTest.getBody() instanceof GetCompatibleGadgetListResponse.GetCompatibleGadgetListResponseBody);
		Assert.assertEquals(RESPONSE_RESULT_SUCCESS, responseToTest.getBody().getResult());
		// A size of two confirms both additions were kept; with fewer entries the get calls that
		// follow would throw.
		Assert.assertEquals(2, responseToTest.getBody().getGadgets().size());

		CompatibleGadgetDetails detailsFromResponseA = responseToTest.getBody().getGadgets().get(0);
		Assert.assertEquals(NAME_A, detailsFromResponseA.getName());
		Assert.assertEquals(ID_A, detailsFromResponseA.getID());
		Assert.assertEquals(ICONPATH_A, detailsFromResponseA.getIconPath());

		CompatibleGadgetDetails detailsFromResponseB = responseToTest.getBody().getGadgets().get(1);
		Assert.assertEquals(NAME_B, detailsFromResponseB.getName());
		Assert.assertEquals(ID_B, detailsFromResponseB.getID());
		Assert.assertEquals(ICONPATH_B, detailsFromResponseB.getIconPath());

	}

	@Test
	public void getJSON() throws Exception {
		System.out.println("========== GET COMPATIBLE GADGET LIST RESPONSE =========");
		// No assertions, so only a serialisation exception can fail this test.
		System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(responseToTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {

		// This fixture has to list the A entry before the B entry, with the same ids, names and
		// icon paths, because the asserts compare by position.
		String jSonString = JsonFileReader.getJSONFromFile("GetCompatibleGadgetListResponse.json");

		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(jSonString,
				GetCompatibleGadgetListResponse.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof GetCompatibleGadgetListResponse);

		// The instanceof assert above guarantees this cast succeeds.
		GetCompatibleGadgetListResponse responseToCheckFromJSON = (GetCompatibleGadgetListResponse) objectFromJson;

		Assert.assertNotNull(responseToCheckFromJSON.getHeader());
		Assert.assertTrue(responseToTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(GetCompatibleGadgetListResponseId, responseToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(GetCompatibleGadgetListResponseVersion, responseToCheckFromJSON.getHeader().getVersion());

		Assert.assertNotNull(responseToCheckFromJSON.getBody());
		Assert.assertTrue(responseToTest.getBody() instanceof GetCompatibleGadgetListResponse.GetCompatibleGadgetListResponseBody);
		Assert.assertEquals(RESPONSE_RESULT_SUCCESS, responseToCheckFromJSON.getBody().getResult());
		// A size other than 2 fails here, before get(0) or get(1) can throw.
		Assert.assertEquals(2, responseToCheckFromJSON.getBody().getGadgets().size());

		CompatibleGadgetDetails detailsFromResponseA = responseToCheckFromJSON.getBody().getGadgets().get(0);
		Assert.assertEquals(NAME_A, detailsFromResponseA.getName());
		Assert.assertEquals(ID_A, detailsFromResponseA.getID());
		Assert.assertEquals(ICONPATH_A, detailsFromResponseA.getIconPath());

		CompatibleGadgetDetails detailsFromResponseB = responseToCheckFromJSON.getBody().getGadgets().get(1);
		Assert.assertEquals(NAME_B, detailsFromResponseB.getName());
		Assert.assertEquals(ID_B, detailsFromResponseB.getID());
		Assert.assertEquals(ICONPATH_B, detailsFromResponseB.getIconPath());
	}
}
