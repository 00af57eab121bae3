/*
 * JUnit 4 tests for the load-data request message. setUp fills the body with an origin gadget name
 * and id, a data string and a stream flag. The tests check those values on the fresh object, print
 * its JSON, and match them against a deserialised fixture. The tests never set the header id or
 * version, so the asserts on them check what the message constructor supplies.
 */
package jp.garsaza.garuda.backend.test.protocol.c2g.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadDataRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LoadDataRequestTest {

	private static final String DATA_VALUE = "data";
	private static final String ORIGIN_GADGET_NAME_VALUE = "name";
	private static final String ORIGIN_GADGET_UUID_VALUE = "ID";
	/**
	 * Compared through assertEquals, where Java boxes the booleans and JUnit compares them as
	 * objects.
	 */
	private static final boolean IS_STREAM_VALUE = false;
	private static final String LoadDataRequestId = "LoadDataRequest";
	private static final String LoadDataRequestVersion = "0.2";

	private LoadDataRequest loadDataRequestTest;

	/**
	 * Called before each test, so every test starts from a request with these four body fields
	 * set.
	 */
	@Before
	public void setUp() throws Exception {
		loadDataRequestTest = new LoadDataRequest();
		loadDataRequestTest.getBody().setOriginGadgetName(ORIGIN_GADGET_NAME_VALUE);
		loadDataRequestTest.getBody().setOriginGadgetID(ORIGIN_GADGET_UUID_VALUE);
		loadDataRequestTest.getBody().setData(DATA_VALUE);
		loadDataRequestTest.getBody().setIsStream(IS_STREAM_VALUE);
	}

	@After
	public void tearDown() throws Exception {
		loadDataRequestTest = null;
	}

	@Test
	public void testCreationOK() throws Exception {
		Assert.assertNotNull(loadDataRequestTest);

		Assert.assertNotNull(loadDataRequestTest.getHeader());
		Assert.assertTrue(loadDataRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(LoadDataRequestId, loadDataRequestTest.getHeader().getId());
		Assert.assertEquals(LoadDataRequestVersion, loadDataRequestTest.getHeader().getVersion());

		Assert.assertNotNull(loadDataRequestTest.getBody());
		Assert.assertTrue(loadDataRequestTest.getBody() instanceof LoadDataRequest.LoadDataRequestBody);
		Assert.assertEquals(DATA_VALUE, loadDataRequestTest.getBody().getData());
		Assert.assertEquals(ORIGIN_GADGET_NAME_VALUE, loadDataRequestTest.getBody().getOriginGadgetName());
		// isIsStream is the getter for the flag stored by setIsStream in setUp.
		Assert.assertEquals(IS_STREAM_VALUE, loadDataRequestTest.getBody().isIsStream());
		Assert.assertEquals(ORIGIN_GADGET_UUID_VALUE, loadDataRequestTest.getBody().getOriginGadgetID());
	
		
	}
	
	@Test
	public void getJSON() throws Exception {

		System.out.println("========== LOAD DATA REQUEST =========");
		// Prints the serialised request. With no assertions, only an exception fails this test.
		System.out.println( GarudaProtocolJSONHandler.getInstance().getJSONFromClass(loadDataRequestTest));

	}
	
	@Test
	public void getObjectFromJson() throws Exception {

		// The fixture must hold the same data, origin name, origin id and stream flag as the
		// constants above, or the body asserts fail.
		String jSonString = JsonFileReader.getJSONFromFile("LoadDataRequest.json");
		
		// getProtocolClassFromJSON returns Object, hence the type check and cast that follow.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(jSonString,
				LoadDataRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof LoadDataRequest);

		// The instanceof assert above guarantees this cast succeeds.
		LoadDataRequest requestToCheckFromJSON = (LoadDataRequest) objectFromJson;
		Assert.assertNotNull(requestToCheckFromJSON);

		
		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		
		
		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		Assert.assertTrue(loadDataRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(LoadDataRequestId, requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(LoadDataRequestVersion, requestToCheckFromJSON.getHeader().getVersion());

		
		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertTrue(loadDataRequestTest.getBody() instanceof LoadDataRequest.LoadDataRequestBody);
		Assert.assertEquals(DATA_VALUE, requestToCheckFromJSON.getBody().getData());
		Assert.assertEquals(ORIGIN_GADGET_NAME_VALUE, requestToCheckFromJSON.getBody().getOriginGadgetName());
		Assert.assertEquals(IS_STREAM_VALUE, requestToCheckFromJSON.getBody().isIsStream());
		Assert.assertEquals(ORIGIN_GADGET_UUID_VALUE, requestToCheckFromJSON.getBody().getOriginGadgetID());
		
	}



}
