/*
 * Checks that a SendNotificationToCoreRequest built in code and one parsed from the
 * SendNotificationToCoreRequest.json resource agree on header id and version and on the body's
 * type, message and source gadget fields. setUp creates and fills a new request before every test
 * and tearDown clears it. testCreationOK reads the values back, and getJSON only prints the
 * serialized request. getObjectFromJson parses the resource and compares it with the same
 * constants, so that file must contain exactly these strings.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.SendNotificationToCoreRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SendNotificationToCoreRequestTest
{

	/**
	 * MESSAGE_TYPE_VALUE goes into setType and PAYLOAD_VALUE into setMessage; the constant names
	 * differ from the body's accessor names, so match them by the setter calls in setUp.
	 */
	private static final String MESSAGE_TYPE_VALUE = "messageType";
	private static final String PAYLOAD_VALUE = "payload";

	private static final String GADGET_NAME = "name";
	private static final String GADGET_ID = "ID";

	/**
	 * The header is never set in setUp, so this id and version must come from the
	 * SendNotificationToCoreRequest itself, and the parsed object must show the same pair.
	 */
	private static final String SendNotificationToCoreRequestId = "SendNotificationToCoreRequest";
	private static final String SendNotificationToCoreRequestVersion = "0.2";

	private SendNotificationToCoreRequest sendNotificationToCoreRequestTest = null;

	/**
	 * Sets up the test fixture. (Called before every test case method.)
	 * 
	 * @throws Exception
	 */
	@Before
	public void setUp() throws Exception
	{
		sendNotificationToCoreRequestTest = new SendNotificationToCoreRequest();
		sendNotificationToCoreRequestTest.getBody().setType(MESSAGE_TYPE_VALUE);
		sendNotificationToCoreRequestTest.getBody().setMessage(PAYLOAD_VALUE);
		sendNotificationToCoreRequestTest.getBody().setSourceGadgetID(GADGET_ID);
		sendNotificationToCoreRequestTest.getBody().setSourceGadgetName(GADGET_NAME);
	}

	/**
	 * Tears down the test fixture. (Called after every test case method.)
	 * 
	 * @throws Exception
	 */
	@After
	public void tearDown() throws Exception
	{
		sendNotificationToCoreRequestTest = null;
	}

	@Test
	public void testCreationOK() throws Exception
	{

		Assert.assertNotNull(sendNotificationToCoreRequestTest);
		Assert.assertNotNull(sendNotificationToCoreRequestTest.getHeader());
		Assert.assertTrue(sendNotificationToCoreRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendNotificationToCoreRequestId,
				sendNotificationToCoreRequestTest.getHeader().getId());
		Assert.assertEquals(SendNotificationToCoreRequestVersion,
				sendNotificationToCoreRequestTest.getHeader().getVersion());

		Assert.assertNotNull(sendNotificationToCoreRequestTest.getBody());
		// The expected body type is the nested SendNotificationToCoreRequestBody, which is where
		// getType and getMessage are read from.
		Assert.assertTrue(sendNotificationToCoreRequestTest
						.getBody() instanceof SendNotificationToCoreRequest.SendNotificationToCoreRequestBody);

		Assert.assertEquals(MESSAGE_TYPE_VALUE,
				sendNotificationToCoreRequestTest.getBody().getType());
		Assert.assertEquals(PAYLOAD_VALUE,
				sendNotificationToCoreRequestTest.getBody().getMessage());

		Assert.assertEquals(GADGET_NAME,
				sendNotificationToCoreRequestTest.getBody().getSourceGadgetName());
		Assert.assertEquals(GADGET_ID,
				sendNotificationToCoreRequestTest.getBody().getSourceGadgetID());
	}

	@Test
	public void getJSON() throws Exception
	{

		System.out.println("========== SEND COMMAND MESSATE TO GADGET REQUEST =========");
		// Output only; with no assertion, this fails just when serialization throws.
		System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(
								sendNotificationToCoreRequestTest));
	}

	@Test
	public void getObjectFromJson() throws Exception
	{

		String jSonString = JsonFileReader.getJSONFromFile("SendNotificationToCoreRequest.json");

		// Passing the class selects the protocol type to build; the instanceof check guards the
		// cast that follows.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(
						jSonString, SendNotificationToCoreRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof SendNotificationToCoreRequest);

		SendNotificationToCoreRequest requestToCheckFromJSON = (SendNotificationToCoreRequest) objectFromJson;

		Assert.assertNotNull(requestToCheckFromJSON);
		Assert.assertNotNull(requestToCheckFromJSON.getBody());

		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		Assert.assertTrue(requestToCheckFromJSON.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendNotificationToCoreRequestId,
				requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(SendNotificationToCoreRequestVersion,
				requestToCheckFromJSON.getHeader().getVersion());

		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertTrue(requestToCheckFromJSON
						.getBody() instanceof SendNotificationToCoreRequest.SendNotificationToCoreRequestBody);

		// Type and message must survive parsing unchanged; for example, getType() must return
		// messageType as setUp wrote it.
		Assert.assertEquals(MESSAGE_TYPE_VALUE, requestToCheckFromJSON.getBody().getType());
		Assert.assertEquals(PAYLOAD_VALUE, requestToCheckFromJSON.getBody().getMessage());

		// The source gadget name and ID must also be in the resource, with the same values setUp
		// gives them.
		Assert.assertEquals(GADGET_NAME,
				requestToCheckFromJSON.getBody().getSourceGadgetName());
		Assert.assertEquals(GADGET_ID,
				requestToCheckFromJSON.getBody().getSourceGadgetID());
	}
}
