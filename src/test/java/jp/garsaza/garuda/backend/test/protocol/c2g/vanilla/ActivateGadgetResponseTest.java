/*
 * JUnit 4 tests for the activate-gadget response message. They check what a freshly built instance
 * holds, print its JSON form, and check that a stored JSON fixture deserialises into an equivalent
 * object. Each test gets a new instance from setUp with the body result set to Success, and the
 * JSON handler singleton does both conversions.
 */
package jp.garsaza.garuda.backend.test.protocol.c2g.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.ActivateGadgetResponse;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ActivateGadgetResponseTest {

	private static final String RESPONSE_RESULT_SUCCESS = "Success";
	private static final String ActivateGadgetResponseId = "ActivateGadgetResponse";
	private static final String ActivateGadgetResponseVersion = "0.2";
	private ActivateGadgetResponse activateResponseTest;

	/**
	 * Runs before every test, so no test sees another test's changes to the body.
	 */
	@Before
	public void setUp() throws Exception {
		activateResponseTest = new ActivateGadgetResponse();
		activateResponseTest.getBody().setResult(RESPONSE_RESULT_SUCCESS);
	}

	@After
	public void tearDown() throws Exception {
		activateResponseTest = null;
	}

	@Test
	public void testCreationOK() throws Exception {
		
		Assert.assertNotNull(activateResponseTest);

		Assert.assertNotNull(activateResponseTest.getHeader());
		Assert.assertTrue(activateResponseTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		// setUp never touches the header, so these two asserts check the id and version that the
		// no-argument constructor fills in.
		Assert.assertEquals(ActivateGadgetResponseId, activateResponseTest.getHeader().getId());
		Assert.assertEquals(ActivateGadgetResponseVersion, activateResponseTest.getHeader().getVersion());

		Assert.assertNotNull(activateResponseTest.getBody());
		Assert.assertTrue(activateResponseTest.getBody() instanceof ActivateGadgetResponse.ActivateGadgetResponseBody);
		Assert.assertEquals(RESPONSE_RESULT_SUCCESS, activateResponseTest.getBody().getResult());

	}

	@Test
	public void getJSON() throws Exception {

		System.out.println("========== ACTIVATE GADGET RESPONSE =========");
		// Has no assertions: it fails only if serialisation throws, and the printed text is there
		// to be read by eye.
		System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(activateResponseTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {

		// The fixture must carry the same id, version and Success result as the constants, or the
		// asserts below fail.
		String jSonString = JsonFileReader.getJSONFromFile("ActivateGadgetResponse.json");

		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(jSonString,
				ActivateGadgetResponse.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof ActivateGadgetResponse);

		// The cast cannot fail once the instanceof assert above has passed.
		ActivateGadgetResponse responseToCheckFromJSON = (ActivateGadgetResponse) objectFromJson;
		Assert.assertNotNull(responseToCheckFromJSON);
		Assert.assertNotNull(responseToCheckFromJSON.getHeader());
		Assert.assertTrue(responseToCheckFromJSON.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(ActivateGadgetResponseId, responseToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(ActivateGadgetResponseVersion, responseToCheckFromJSON.getHeader().getVersion());

		Assert.assertNotNull(activateResponseTest.getBody());
		Assert.assertTrue(responseToCheckFromJSON.getBody() instanceof ActivateGadgetResponse.ActivateGadgetResponseBody);
		Assert.assertEquals(RESPONSE_RESULT_SUCCESS, responseToCheckFromJSON.getBody().getResult());

	}
}
