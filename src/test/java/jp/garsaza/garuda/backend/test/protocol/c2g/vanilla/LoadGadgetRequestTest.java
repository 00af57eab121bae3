/*
 * JUnit 4 tests for the load-gadget request. setUp fills the body with an entry point, name,
 * source path and id for the gadget to load. The tests verify those four values on the fresh
 * object, print its JSON form, and check that a stored JSON fixture deserialises to the same
 * values. The header is left to the message's own constructor, and the asserts pin down its id and
 * version. The JSON handler singleton does both conversions, and JsonFileReader supplies the
 * fixture text.
 */
package jp.garsaza.garuda.backend.test.protocol.c2g.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadGadgetRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LoadGadgetRequestTest {

	/**
	 * Each field gets a different value, so a getter that returns the wrong field fails its
	 * assert.
	 */
	private static final String LOADABLE_GADGET_ENTRY_POINT_VALUE = "entrypointValue";
	private static final String LOADABLE_GADGET_NAME_VALUE = "name";
	private static final String LOADABLE_GADGET_SOURCEPATH_VALUE = "gadgetPath";
	private static final String LOADABLE_GADGET_UUID_VALUE = "ID";
	/**
	 * Expected header id and version; nothing in this class sets them.
	 */
	private static final String LoadGadgetRequestId = "LoadGadgetRequest";
	private static final String LoadGadgetRequestVersion = "0.2";

	private LoadGadgetRequest loadGadgetRequestTest;

	/**
	 * Runs before every test, so each test works on its own newly filled request.
	 */
	@Before
	public void setUp() throws Exception {
		loadGadgetRequestTest = new LoadGadgetRequest();
		loadGadgetRequestTest.getBody().setLoadableGadgetEntryPoint(LOADABLE_GADGET_ENTRY_POINT_VALUE);
		loadGadgetRequestTest.getBody().setLoadableGadgetName(LOADABLE_GADGET_NAME_VALUE);
		loadGadgetRequestTest.getBody().setLoadableGadgetSourcePath(LOADABLE_GADGET_SOURCEPATH_VALUE);
		loadGadgetRequestTest.getBody().setLoadableGadgetID(LOADABLE_GADGET_UUID_VALUE);
	}

	/**
	 * Drops the reference after each test; setUp builds the next request from scratch.
	 */
	@After
	public void tearDown() throws Exception {
		loadGadgetRequestTest = null;
	}

	@Test
	public void testCreationOK() throws Exception {
		Assert.assertNotNull(loadGadgetRequestTest);

		Assert.assertNotNull(loadGadgetRequestTest.getHeader());
		Assert.assertTrue(loadGadgetRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(LoadGadgetRequestId, loadGadgetRequestTest.getHeader().getId());
		Assert.assertEquals(LoadGadgetRequestVersion, loadGadgetRequestTest.getHeader().getVersion());

		Assert.assertNotNull(loadGadgetRequestTest.getBody());
		Assert.assertTrue(loadGadgetRequestTest.getBody() instanceof LoadGadgetRequest.LoadGadgetRequestBody);
		Assert.assertEquals(LOADABLE_GADGET_ENTRY_POINT_VALUE,
				loadGadgetRequestTest.getBody().getLoadableGadgetEntryPoint());
		Assert.assertEquals(LOADABLE_GADGET_NAME_VALUE,
				loadGadgetRequestTest.getBody().getLoadableGadgetName());
		Assert.assertEquals(LOADABLE_GADGET_SOURCEPATH_VALUE,
				loadGadgetRequestTest.getBody().getLoadableGadgetSourcePath());
		Assert.assertEquals(LOADABLE_GADGET_UUID_VALUE,
				loadGadgetRequestTest.getBody().getLoadableGadgetID());
	}

	@Test
	public void getJSON() throws Exception {

		System.out.println("========== LOAD GADGET REQUEST =========");
		// Prints the request as JSON. With no assertions, only a thrown exception fails this test.
		System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(loadGadgetRequestTest));

	}

	@Test
	public void getObjectFromJson() throws Exception {

		// The fixture must hold these same four body values and the expected header, or the
		// asserts below fail.
		String jSonString = JsonFileReader.getJSONFromFile("LoadGadgetRequest.json");

		// The result is typed as Object, so it is type-checked and cast before its fields are
		// read.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(jSonString,
				LoadGadgetRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof LoadGadgetRequest);

		// Cannot fail once the instanceof assert above has passed.
		LoadGadgetRequest requestToCheckFromJSON = (LoadGadgetRequest) objectFromJson;
		Assert.assertNotNull(requestToCheckFromJSON);

		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		Assert.assertTrue(requestToCheckFromJSON.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(LoadGadgetRequestId, requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(LoadGadgetRequestVersion, requestToCheckFromJSON.getHeader().getVersion());

		
		Assert.assertNotNull(loadGadgetRequestTest.getBody());
		Assert.assertTrue(loadGadgetRequestTest.getBody() instanceof LoadGadgetRequest.LoadGadgetRequestBody);
		Assert.assertEquals(LOADABLE_GADGET_ENTRY_POINT_VALUE,
				requestToCheckFromJSON.getBody().getLoadableGadgetEntryPoint());
		Assert.assertEquals(LOADABLE_GADGET_NAME_VALUE,
				requestToCheckFromJSON.getBody().getLoadableGadgetName());
		Assert.assertEquals(LOADABLE_GADGET_SOURCEPATH_VALUE,
				requestToCheckFromJSON.getBody().getLoadableGadgetSourcePath());
		Assert.assertEquals(LOADABLE_GADGET_UUID_VALUE,
				requestToCheckFromJSON.getBody().getLoadableGadgetID());
	}

}
