/*
 * Checks that a SendDataToGadgetResponse built in code carries the expected header and body
 * values, and that a response parsed from a stored JSON sample carries the same ones. setUp fills
 * the body's result, target gadget name and target gadget ID before every test. testCreationOK and
 * getObjectFromJson both compare against the same constants, so the JSON sample and these
 * constants must stay in step. getJSON only prints the serialized fixture and fails only if
 * serialization throws.
 */
package jp.garsaza.garuda.backend.test.protocol.c2g.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.SendDataToGadgetResponse;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SendDataToGadgetResponseTest {

	// IDs and Version
	private static final String RESPONSE_RESULT_SUCCESS = "Success";

	/**
	 * Expected target gadget ID and name. setUp stores them and both comparing tests read them
	 * back, so the JSON sample must hold the same strings.
	 */
	private static final String TARGET_UUID = "TargetID";
	private static final String TARGET_NAME = "TargetName";

	/**
	 * The test never sets the header. These asserts therefore check the id and version that a new
	 * response carries by itself, and the parsing test expects the same pair.
	 */
	private static final String SendDataToGadgetResponseId = "SendDataToGadgetResponse";
	private static final String SendDataToGadgetResponseVersion = "0.2";

	// Response
	private SendDataToGadgetResponse sendDataToGadgetResponseTest;

	@Before
	public void setUp() throws Exception {
		this.sendDataToGadgetResponseTest = new SendDataToGadgetResponse();
		// Each setter goes through getBody(). The later asserts pass only if getBody returns the
		// same stored body instance every time rather than a fresh one.
		this.sendDataToGadgetResponseTest.getBody().setResult(SendDataToGadgetResponseTest.RESPONSE_RESULT_SUCCESS);
		this.sendDataToGadgetResponseTest.getBody().setTargetGadgetName(SendDataToGadgetResponseTest.TARGET_NAME);
		this.sendDataToGadgetResponseTest.getBody().setTargetGadgetID(SendDataToGadgetResponseTest.TARGET_UUID);
	}

	@After
	public void tearDown() throws Exception {
		this.sendDataToGadgetResponseTest = null;
	}

	// Test creation
	@Test
	public void testCreationOK() throws Exception {
		// Check that sendDataToGadgetResponseTest has been created
		Assert.assertNotNull(this.sendDataToGadgetResponseTest);

		// Checking the Header
		Assert.assertNotNull(this.sendDataToGadgetResponseTest.getHeader());
		Assert.assertTrue(this.sendDataToGadgetResponseTest
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendDataToGadgetResponseId,
				this.sendDataToGadgetResponseTest.getHeader().getId());
		Assert.assertEquals(SendDataToGadgetResponseVersion,
				this.sendDataToGadgetResponseTest.getHeader().getVersion());

		// Checking the Body
		Assert.assertNotNull(this.sendDataToGadgetResponseTest.getBody());
		Assert.assertTrue(
				this.sendDataToGadgetResponseTest
						.getBody() instanceof SendDataToGadgetResponse.SendDataToGadgetResponseBody);
		Assert.assertEquals(RESPONSE_RESULT_SUCCESS,
				this.sendDataToGadgetResponseTest.getBody().getResult());
		Assert.assertEquals(TARGET_NAME,
				this.sendDataToGadgetResponseTest.getBody().getTargetGadgetName());
		Assert.assertEquals(TARGET_UUID,
				this.sendDataToGadgetResponseTest.getBody().getTargetGadgetID());
	}

	// Test JSON conversion
	@Test
	public void getJSON() throws Exception {
		// No assertion follows, so the output is for reading only and the test fails only when
		// getJSONFromClass throws.
		System.out.println("========== SEND DATA TO GADGET RESPONSE =========");
		System.out.println(GarudaProtocolJSONHandler.getInstance()
				.getJSONFromClass(this.sendDataToGadgetResponseTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {
		String jSonString = JsonFileReader.getJSONFromFile(
				"SendDataToGadgetResponse.json");
		// The parser returns Object, hence the instanceof check and cast below before any typed
		// getter is called.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance()
				.getProtocolClassFromJSON(jSonString, SendDataToGadgetResponse.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(
				objectFromJson instanceof SendDataToGadgetResponse);

		SendDataToGadgetResponse responseToCheckFromJSON = (SendDataToGadgetResponse) objectFromJson;

		Assert.assertNotNull(responseToCheckFromJSON);

		// Checking the header
		Assert.assertNotNull(responseToCheckFromJSON.getHeader());
		Assert.assertTrue(this.sendDataToGadgetResponseTest
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		// The expected id and version are the same constants used for the code-built object, so
		// both paths must yield identical header values.
		Assert.assertEquals(SendDataToGadgetResponseId,
				responseToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(SendDataToGadgetResponseVersion,
				responseToCheckFromJSON.getHeader().getVersion());

		// Checking the body
		Assert.assertNotNull(responseToCheckFromJSON.getBody());
		Assert.assertTrue(this.sendDataToGadgetResponseTest
				.getBody() instanceof SendDataToGadgetResponse.SendDataToGadgetResponseBody);
		// Parsed fields are compared by exact string equality with the constants setUp used, so
		// any change to the sample file needs a matching change here.
		Assert.assertEquals(RESPONSE_RESULT_SUCCESS,
				responseToCheckFromJSON.getBody().getResult());
		Assert.assertEquals(TARGET_NAME,
				responseToCheckFromJSON.getBody().getTargetGadgetName());
		Assert.assertEquals(TARGET_UUID,
				responseToCheckFromJSON.getBody().getTargetGadgetID());
	}

}
