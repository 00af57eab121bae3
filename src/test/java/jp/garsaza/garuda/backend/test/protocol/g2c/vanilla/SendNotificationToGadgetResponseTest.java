/*
 * Checks that a SendNotificationToCoreResponse built in code and one parsed from the
 * SendNotificationToCoreResponse.json resource agree on header id and version and on the body's
 * result. setUp creates a new response before every test and sets only its result, and tearDown
 * clears it. testCreationOK reads the result back, and getJSON prints the serialized response
 * without checking it. getObjectFromJson parses the resource and compares it with the same
 * constants.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.SendNotificationToCoreResponse;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SendNotificationToGadgetResponseTest
{

	private static final String GADGET_UUID_VALUE = "ID";
	private static final String GADGET_NAME_VALUE = "name";

	/**
	 * This is the one body value that is set and checked: both tests expect getResult() to equal
	 * Success.
	 */
	private static final String RESULT_SUCCESS_VALUE = "Success";

	/**
	 * The header is never set in setUp, so this id and version must come from the
	 * SendNotificationToCoreResponse itself, and the parsed object must show the same pair.
	 */
	private static final String SendNotificationToCoreResponseId = "SendNotificationToCoreResponse";
	private static final String SendNotificationToCoreResponseVersion = "0.2";

	private SendNotificationToCoreResponse sendNotificationToCoreResponseTest = null;

	/**
	 * Sets up the test fixture. (Called before every test case method.)
	 * 
	 * @throws Exception
	 */
	@Before
	public void setUp() throws Exception
	{
		this.sendNotificationToCoreResponseTest = new SendNotificationToCoreResponse();
		// Only the result is written, and getBody() is called on the new response directly, so the
		// body must exist as soon as the response is constructed.
		this.sendNotificationToCoreResponseTest.getBody().setResult(RESULT_SUCCESS_VALUE);
	}

	/**
	 * Tears down the test fixture. (Called after every test case method.)
	 * 
	 * @throws Exception
	 */
	@After
	public void tearDown() throws Exception
	{
		this.sendNotificationToCoreResponseTest = null;
	}

	@Test
	public void testCreationOK() throws Exception
	{
		Assert.assertNotNull(this.sendNotificationToCoreResponseTest);

		Assert.assertNotNull(this.sendNotificationToCoreResponseTest.getHeader());
		Assert.assertNotNull(this.sendNotificationToCoreResponseTest.getBody());
		Assert.assertTrue(this.sendNotificationToCoreResponseTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendNotificationToCoreResponseId,
				this.sendNotificationToCoreResponseTest.getHeader().getId());
		Assert.assertEquals(SendNotificationToCoreResponseVersion,
				this.sendNotificationToCoreResponseTest.getHeader().getVersion());

		// The body is expected to be the nested SendNotificationToCoreResponseBody, the type that
		// carries getResult().
		Assert.assertTrue(this.sendNotificationToCoreResponseTest
						.getBody() instanceof SendNotificationToCoreResponse.SendNotificationToCoreResponseBody);

		Assert.assertEquals(RESULT_SUCCESS_VALUE,
				this.sendNotificationToCoreResponseTest.getBody().getResult());
	}

	@Test
	public void getJSON() throws Exception
	{
		System.out.println("========== SEND COMMAND MESSAGE TO GADGET RESPONSE =========");

		// Nothing is asserted; the test fails only if serialization throws.
		System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(
								this.sendNotificationToCoreResponseTest));
	}

	@Test
	public void getObjectFromJson() throws Exception
	{

		String jSonString = JsonFileReader.getJSONFromFile("SendNotificationToCoreResponse.json");

		// Passing the class selects SendNotificationToCoreResponse as the type to build; the
		// instanceof check guards the cast.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(
						jSonString, SendNotificationToCoreResponse.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof SendNotificationToCoreResponse);

		SendNotificationToCoreResponse responseToCheckFromJSON = (SendNotificationToCoreResponse) objectFromJson;

		Assert.assertNotNull(responseToCheckFromJSON);
		Assert.assertNotNull(responseToCheckFromJSON.getHeader());
		Assert.assertNotNull(responseToCheckFromJSON.getBody());

		Assert.assertTrue(responseToCheckFromJSON.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendNotificationToCoreResponseId,
				responseToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(SendNotificationToCoreResponseVersion,
				responseToCheckFromJSON.getHeader().getVersion());

		Assert.assertTrue(this.sendNotificationToCoreResponseTest
						.getBody() instanceof SendNotificationToCoreResponse.SendNotificationToCoreResponseBody);

		// The parsed result must read Success, so the resource has to hold that exact string.
		Assert.assertEquals(RESULT_SUCCESS_VALUE,
				responseToCheckFromJSON.getBody().getResult());

	}
}
