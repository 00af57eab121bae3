/*
 * Checks LoadDataResponse both as built in code and as parsed from a stored JSON sample. In each
 * case the header must report a fixed id and version. The body must hold the source gadget name
 * and ID, the target gadget name and ID, and a result string. setUp writes all five body fields
 * before each test, testCreationOK reads them back, and getObjectFromJson parses the sample and
 * compares it with the same constants. getJSON prints the serialized fixture and has no
 * assertions.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.response.LoadDataResponse;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LoadDataResponseTest {

	// IDs and Version
	private static final String TARGET_GADGET_NAME_VALUE = "targetGadgetName";
	/**
	 * The target values differ from the source values below. A source field read back through a
	 * target getter, or the reverse, therefore fails an assert.
	 */
	private static final String TARGET_GADGET_UUID_VALUE = "targetGadgetID";

	private static final String GADGET_UUID_VALUE = "ID";
	private static final String GADGET_NAME_VALUE = "name";

	/**
	 * The result is a plain string compared with assertEquals, so the JSON sample must spell it
	 * exactly this way.
	 */
	private static final String RESULT_SUCCESS_VALUE = "Success";

	/**
	 * Nothing in this test sets the header, so these are the values a new or parsed response must
	 * report on its own.
	 */
	private static final String LoadDataResponseId = "LoadDataResponse";
	private static final String LoadDataResponseVersion = "0.2";

	// Response
	private LoadDataResponse loadDataRequestTest;

	@Before
	public void setUp() throws Exception {
		// The field is named as a request but holds a LoadDataResponse. Every body setter goes
		// through getBody(), so the asserts depend on the response keeping a single body instance.
		this.loadDataRequestTest = new LoadDataResponse();

		this.loadDataRequestTest.getBody().setSourceGadgetName(GADGET_NAME_VALUE);
		this.loadDataRequestTest.getBody().setSourceGadgetID(GADGET_UUID_VALUE);

		this.loadDataRequestTest.getBody()
				.setTargetGadgetName(TARGET_GADGET_NAME_VALUE);
		this.loadDataRequestTest.getBody().setTargetGadgetID(TARGET_GADGET_UUID_VALUE);

		this.loadDataRequestTest.getBody().setResult(RESULT_SUCCESS_VALUE);
	}

	@After
	public void tearDown() throws Exception {
		this.loadDataRequestTest = null;
	}

	// Test creation
	@Test
	public void testCreationOK() throws Exception {
		// Check that this.loadDataRequestTest has been created
		Assert.assertNotNull(this.loadDataRequestTest);

		// Checking the Header
		Assert.assertNotNull(this.loadDataRequestTest.getHeader());
		// The body's non-null check sits in the header block, so a null body fails before any
		// header comparison runs.
		Assert.assertNotNull(this.loadDataRequestTest.getBody());
		Assert.assertTrue(this.loadDataRequestTest
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(LoadDataResponseId,
				this.loadDataRequestTest.getHeader().getId());
		Assert.assertEquals(LoadDataResponseVersion,
				this.loadDataRequestTest.getHeader().getVersion());

		// Checking the body
		Assert.assertTrue(
				this.loadDataRequestTest.getBody() instanceof GadgetToCoreProtocolBody);
		Assert.assertEquals(TARGET_GADGET_NAME_VALUE,
				this.loadDataRequestTest.getBody().getTargetGadgetName());
		Assert.assertEquals(TARGET_GADGET_UUID_VALUE,
				this.loadDataRequestTest.getBody().getTargetGadgetID());
		Assert.assertEquals(GADGET_NAME_VALUE,
				this.loadDataRequestTest.getBody().getSourceGadgetName());
		Assert.assertEquals(GADGET_UUID_VALUE,
				this.loadDataRequestTest.getBody().getSourceGadgetID());
		Assert.assertEquals(RESULT_SUCCESS_VALUE,
				this.loadDataRequestTest.getBody().getResult());

	}

	// Test JSON conversion
	@Test
	public void getJSON() throws Exception {
		// Prints only; the test fails only if serialization throws.
		System.out.println("========== LOAD DATA RESPONSE =========");
		System.out.println(GarudaProtocolJSONHandler.getInstance()
				.getJSONFromClass(this.loadDataRequestTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {
		String jSonString = JsonFileReader.getJSONFromFile("LoadDataResponse.json");
		// getProtocolClassFromJSON returns Object, so the result is checked with instanceof and
		// then cast.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance()
				.getProtocolClassFromJSON(jSonString, LoadDataResponse.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof LoadDataResponse);

		LoadDataResponse responseToCheckFromJSON = (LoadDataResponse) objectFromJson;

		Assert.assertNotNull(responseToCheckFromJSON);

		// Checking the header
		Assert.assertNotNull(responseToCheckFromJSON.getHeader());
		// A non-null body is required before the field getters below are called on it.
		Assert.assertNotNull(responseToCheckFromJSON.getBody());
		Assert.assertTrue(responseToCheckFromJSON
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(LoadDataResponseId,
				responseToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(LoadDataResponseVersion,
				responseToCheckFromJSON.getHeader().getVersion());

		// Checking the body
		Assert.assertTrue(
				this.loadDataRequestTest.getBody() instanceof GadgetToCoreProtocolBody);
		// Each parsed field is compared with the constant that setUp used for the same setter,
		// which ties the JSON sample's content to these five values.
		Assert.assertEquals(TARGET_GADGET_NAME_VALUE,
				responseToCheckFromJSON.getBody().getTargetGadgetName());
		Assert.assertEquals(TARGET_GADGET_UUID_VALUE,
				responseToCheckFromJSON.getBody().getTargetGadgetID());
		Assert.assertEquals(GADGET_NAME_VALUE,
				responseToCheckFromJSON.getBody().getSourceGadgetName());
		Assert.assertEquals(GADGET_UUID_VALUE,
				responseToCheckFromJSON.getBody().getSourceGadgetID());
		Assert.assertEquals(RESULT_SUCCESS_VALUE,
				responseToCheckFromJSON.getBody().getResult());

	}

}
