/*
 * Checks that a SendDataToGadgetRequest built in code and one parsed from the
 * SendDataToGadgetRequest.json resource agree on header id and version and on every body field:
 * source gadget, target gadget, data and the stream flag. setUp creates and fills a new request
 * before every test and tearDown clears it, so tests share only the constants. testCreationOK
 * reads the set values back through the getters, and getJSON prints the serialized request without
 * checking it. getObjectFromJson parses the resource and compares it with the same constants, so
 * that file must hold exactly these values.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.SendDataToGadgetRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SendDataToGadgetRequestTest 
{

	private static final String GADGET_NAME_VALUE = "name";
	private static final String GADGET_UUID_VALUE = "ID";

	/**
	 * The target gadget pair is set alongside the source pair, and both pairs are checked after
	 * construction and after parsing.
	 */
	private static final String TARGET_GADGET_NAME_VALUE = "target_name";
	private static final String TARGET_GADGET_UUID_VALUE = "target_ID";
	
	private static final String DATA = "data";
	/**
	 * The flag is set to true, so both tests expect isIsStream() to return true, and the resource
	 * must also set it to true.
	 */
	private static final boolean IS_STREAM = true;

	/**
	 * No header setter is called in setUp, so this id and version must be supplied by the
	 * SendDataToGadgetRequest itself, and the parsed object must show the same pair.
	 */
	private static final String SendDataToGadgetRequestId = "SendDataToGadgetRequest";
	private static final String SendDataToGadgetRequestVersion = "0.2";

	private SendDataToGadgetRequest sendDataToGadgetRequestTest = null;

	/**
	 * Sets up the test fixture. (Called before every test case method.)
	 * 
	 * @throws Exception
	 */
	@Before
	public void setUp() throws Exception
	{
		this.sendDataToGadgetRequestTest = new SendDataToGadgetRequest();

		this.sendDataToGadgetRequestTest.getBody().setSourceGadgetName(GADGET_NAME_VALUE);
		this.sendDataToGadgetRequestTest.getBody().setSourceGadgetID(GADGET_UUID_VALUE);
		
		this.sendDataToGadgetRequestTest.getBody().setTargetGadgetName(TARGET_GADGET_NAME_VALUE);
		this.sendDataToGadgetRequestTest.getBody().setTargetGadgetID(TARGET_GADGET_UUID_VALUE);
		
		
		// Data is a plain string here; both tests compare getData() with equals, so the resource
		// value must match it character for character.
		this.sendDataToGadgetRequestTest.getBody().setData(DATA);
		this.sendDataToGadgetRequestTest.getBody().setIsStream(IS_STREAM);
	}

	/**
	 * Tears down the test fixture. (Called after every test case method.)
	 * 
	 * @throws Exception
	 */
	@After
	public void tearDown() throws Exception
	{
		this.sendDataToGadgetRequestTest = null;
	}

	@Test
	public void testCreationOK() throws Exception
	{
		Assert.assertNotNull(this.sendDataToGadgetRequestTest);
		
		Assert.assertNotNull(this.sendDataToGadgetRequestTest.getHeader());
		Assert.assertTrue(this.sendDataToGadgetRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendDataToGadgetRequestId, this.sendDataToGadgetRequestTest.getHeader().getId());
		Assert.assertEquals(SendDataToGadgetRequestVersion, this.sendDataToGadgetRequestTest.getHeader().getVersion());
		
		Assert.assertNotNull(this.sendDataToGadgetRequestTest.getBody());
		Assert.assertTrue(this.sendDataToGadgetRequestTest.getBody() instanceof GadgetToCoreProtocolBody);
		Assert.assertEquals(GADGET_UUID_VALUE, sendDataToGadgetRequestTest.getBody().getSourceGadgetID());
		Assert.assertEquals(GADGET_NAME_VALUE, sendDataToGadgetRequestTest.getBody().getSourceGadgetName());
		
		Assert.assertEquals(TARGET_GADGET_UUID_VALUE, sendDataToGadgetRequestTest.getBody().getTargetGadgetID());
		Assert.assertEquals(TARGET_GADGET_NAME_VALUE, sendDataToGadgetRequestTest.getBody().getTargetGadgetName());
	
		Assert.assertEquals(DATA, sendDataToGadgetRequestTest.getBody().getData());

		Assert.assertTrue(sendDataToGadgetRequestTest.getBody().isIsStream());
	}

	@Test
	public void getJSON() throws Exception
	{
		System.out.println("========== SEND DATA TO GADGET REQUEST =========");

		// Prints the JSON from the handler singleton; nothing is asserted, so this fails only if
		// serialization throws.
		System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(sendDataToGadgetRequestTest));
	}

	@Test
	public void getObjectFromJson() throws Exception
	{
		String jSonString = JsonFileReader.getJSONFromFile("SendDataToGadgetRequest.json");

		// The expected class is passed so the handler builds a SendDataToGadgetRequest; the
		// instanceof check that follows guards the cast below.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(jSonString, SendDataToGadgetRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof SendDataToGadgetRequest);

		SendDataToGadgetRequest requestToCheckFromJSON = (SendDataToGadgetRequest) objectFromJson;

		Assert.assertNotNull(requestToCheckFromJSON);
		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		
		Assert.assertTrue(this.sendDataToGadgetRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(SendDataToGadgetRequestId, requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(SendDataToGadgetRequestVersion, requestToCheckFromJSON.getHeader().getVersion());

		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertTrue(requestToCheckFromJSON.getBody() instanceof GadgetToCoreProtocolBody);
		
		// Source and target pairs are checked separately, so a resource with the two pairs swapped
		// fails here even though the same strings appear in it.
		Assert.assertEquals(GADGET_UUID_VALUE, requestToCheckFromJSON.getBody().getSourceGadgetID());
		Assert.assertEquals(GADGET_NAME_VALUE, requestToCheckFromJSON.getBody().getSourceGadgetName());
		
		Assert.assertEquals(TARGET_GADGET_UUID_VALUE, requestToCheckFromJSON.getBody().getTargetGadgetID());
		Assert.assertEquals(TARGET_GADGET_NAME_VALUE, requestToCheckFromJSON.getBody().getTargetGadgetName());
	
		Assert.assertEquals(DATA, requestToCheckFromJSON.getBody().getData());

		Assert.assertTrue(requestToCheckFromJSON.getBody().isIsStream());
	}

}
