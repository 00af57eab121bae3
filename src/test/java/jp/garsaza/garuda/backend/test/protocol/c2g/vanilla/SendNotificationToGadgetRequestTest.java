/*
 * Exercises SendNotificationToGadgetRequest in two directions. A request assembled in code must
 * expose the expected header and body fields, and a request parsed from a stored JSON sample must
 * expose the same ones. setUp writes the message type, message, target gadget ID and target gadget
 * name into the body before each test. The creation test reads them back, and the parsing test
 * compares the parsed object against those same constants. getJSON prints the serialized fixture
 * without asserting anything.
 */
package jp.garsaza.garuda.backend.test.protocol.c2g.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SendNotificationToGadgetRequestTest {

	// IDs and Version
	private static final String MESSAGE_TYPE_VALUE = "messageType";
	/**
	 * setType receives MESSAGE_TYPE_VALUE and setMessage receives PAYLOAD_VALUE. Because the two
	 * strings differ, mixing up the pair shows up as an assertEquals failure in both comparing
	 * tests.
	 */
	private static final String PAYLOAD_VALUE = "payload";

	private static final String GADGET_NAME = "name";
	private static final String GADGET_ID = "ID";

	/**
	 * Header id and version are never set by this test, so the creation test checks what a new
	 * request carries on its own, and the parsing test expects the same pair.
	 */
	private static final String SendNotificationToGadgetRequestId = "SendNotificationToGadgetRequest";
	private static final String SendNotificationToGadgetRequestVersion = "0.2";

	// Request
	private SendNotificationToGadgetRequest sendNotificationToGadgetRequestTest;

	@Before
	public void setUp() throws Exception {
		this.sendNotificationToGadgetRequestTest = new SendNotificationToGadgetRequest();
		// The setters are applied through getBody() each time. That only sticks if the request
		// hands back one shared body object, which the later asserts depend on.
		this.sendNotificationToGadgetRequestTest.getBody().setType(MESSAGE_TYPE_VALUE);
		this.sendNotificationToGadgetRequestTest.getBody().setMessage(PAYLOAD_VALUE);
		this.sendNotificationToGadgetRequestTest.getBody().setTargetGadgetID(GADGET_ID);
		this.sendNotificationToGadgetRequestTest.getBody()
				.setTargetGadgetName(GADGET_NAME);
	}

	@After
	public void tearDown() throws Exception {
		this.sendNotificationToGadgetRequestTest = null;
	}

	// Test creation
	@Test
	public void testCreationOK() throws Exception {
		// Check that sendNotificationToGadgetRequestTest has been created
		Assert.assertNotNull(this.sendNotificationToGadgetRequestTest);

		// Checking the Header
		Assert.assertNotNull(this.sendNotificationToGadgetRequestTest.getHeader());
		Assert.assertTrue(
				this.sendNotificationToGadgetRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendNotificationToGadgetRequestId,
				this.sendNotificationToGadgetRequestTest.getHeader().getId());
		Assert.assertEquals(SendNotificationToGadgetRequestVersion,
				this.sendNotificationToGadgetRequestTest.getHeader().getVersion());

		// Checking the Body
		Assert.assertNotNull(this.sendNotificationToGadgetRequestTest.getBody());
		// Requires the body to be the request's own nested body class, not just any body type.
		Assert.assertTrue(this.sendNotificationToGadgetRequestTest
				.getBody() instanceof SendNotificationToGadgetRequest.SendNotificationToGadgetRequestBody);
		Assert.assertEquals(MESSAGE_TYPE_VALUE,
				this.sendNotificationToGadgetRequestTest.getBody().getType());
		Assert.assertEquals(PAYLOAD_VALUE,
				this.sendNotificationToGadgetRequestTest.getBody().getMessage());
		Assert.assertEquals(GADGET_NAME,
				this.sendNotificationToGadgetRequestTest.getBody().getTargetGadgetName());
		Assert.assertEquals(GADGET_ID,
				this.sendNotificationToGadgetRequestTest.getBody().getTargetGadgetID());
	}

	// Test JSON conversion
	@Test
	public void getJSON() throws Exception {
		// Prints only; the test fails only if serialization throws.
		System.out.println("========== SEND COMMAND MESSATE TO GADGET REQUEST =========");
		System.out.println(GarudaProtocolJSONHandler.getInstance()
				.getJSONFromClass(this.sendNotificationToGadgetRequestTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {
		String jSonString = JsonFileReader
				.getJSONFromFile("SendNotificationToGadgetRequest.json");
		// getProtocolClassFromJSON returns Object, so the result is checked with instanceof before
		// the cast.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance()
				.getProtocolClassFromJSON(jSonString, SendNotificationToGadgetRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof SendNotificationToGadgetRequest);

		SendNotificationToGadgetRequest requestToCheckFromJSON = (SendNotificationToGadgetRequest) objectFromJson;

		Assert.assertNotNull(requestToCheckFromJSON);
		Assert.assertNotNull(requestToCheckFromJSON.getBody());

		// Checking the header
		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		Assert.assertTrue(requestToCheckFromJSON.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendNotificationToGadgetRequestId,
				requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(SendNotificationToGadgetRequestVersion,
				requestToCheckFromJSON.getHeader().getVersion());

		// Checking the body
		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertTrue(requestToCheckFromJSON
				.getBody() instanceof SendNotificationToGadgetRequest.SendNotificationToGadgetRequestBody);
		// Each field parsed from the sample must equal its setUp constant. Editing either the JSON
		// file or a constant therefore requires editing the other, or this test fails.
		Assert.assertEquals(MESSAGE_TYPE_VALUE, requestToCheckFromJSON.getBody().getType());
		Assert.assertEquals(PAYLOAD_VALUE, requestToCheckFromJSON.getBody().getMessage());
		Assert.assertEquals(GADGET_NAME,
				requestToCheckFromJSON.getBody().getTargetGadgetName());
		Assert.assertEquals(GADGET_ID, requestToCheckFromJSON.getBody().getTargetGadgetID());
	}

}
