/*
 * Tests GetCompatibleGadgetListRequest in two ways. A request built in code must carry a fixed
 * header id and version, plus the source gadget name and ID, file extension and file format set on
 * its body. A request parsed from a stored JSON sample must carry the same values. setUp writes
 * the four body fields before each test, testCreationOK reads them back, and getObjectFromJson
 * checks the parsed copy against the same constants. getJSON prints the serialized fixture and
 * asserts nothing.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.GetCompatibleGadgetListRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class GetCompatibleGadgetsRequestTest {

	// IDs and Version
	private static final String LOADABLE_GADGET_NAME_VALUE = "name";
	private static final String LOADABLE_GADGET_UUID_VALUE = "ID";

	/**
	 * FILE_EXTENSION_VALUE feeds setFileExtension and FILE_TYPE_VALUE feeds setFileFormat. The two
	 * strings differ, so swapping them fails both comparing tests.
	 */
	private static final String FILE_EXTENSION_VALUE = "xml";
	private static final String FILE_TYPE_VALUE = "smbl";

	/**
	 * The expected header id is this string, even though the test class has a different name.
	 * Neither setUp nor the tests set it on the header.
	 */
	private static final String GetCompatibleGadgetListRequestId = "GetCompatibleGadgetListRequest";
	private static final String GetCompatibleGadgetListRequestVersion = "0.2";

	// Request
	private GetCompatibleGadgetListRequest getCompatibleGadgetsRequestTest;

	@Before
	public void setUp() throws Exception {
		this.getCompatibleGadgetsRequestTest = new GetCompatibleGadgetListRequest();
		// Every setter goes through getBody(), which only works if the request keeps and returns
		// one body instance.
		this.getCompatibleGadgetsRequestTest.getBody()
				.setSourceGadgetName(LOADABLE_GADGET_NAME_VALUE);
		this.getCompatibleGadgetsRequestTest.getBody()
				.setSourceGadgetID(LOADABLE_GADGET_UUID_VALUE);

		this.getCompatibleGadgetsRequestTest.getBody()
				.setFileExtension(FILE_EXTENSION_VALUE);
		this.getCompatibleGadgetsRequestTest.getBody().setFileFormat(FILE_TYPE_VALUE);
	}

	@After
	public void tearDown() throws Exception {
		this.getCompatibleGadgetsRequestTest = null;
	}

	// Test creation
	@Test
	public void testCreationOK() throws Exception {
		// Check that this.getCompatibleGadgetsRequestTest has been created
		Assert.assertNotNull(this.getCompatibleGadgetsRequestTest);

		// Checking the Header
		Assert.assertNotNull(this.getCompatibleGadgetsRequestTest.getHeader());
		Assert.assertTrue(this.getCompatibleGadgetsRequestTest
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(GetCompatibleGadgetListRequestId,
				this.getCompatibleGadgetsRequestTest.getHeader().getId());
		Assert.assertEquals(GetCompatibleGadgetListRequestVersion,
				this.getCompatibleGadgetsRequestTest.getHeader().getVersion());

		// Checking the Body
		Assert.assertNotNull(this.getCompatibleGadgetsRequestTest.getBody());
		Assert.assertTrue(this.getCompatibleGadgetsRequestTest
				.getBody() instanceof GadgetToCoreProtocolBody);
		Assert.assertEquals(LOADABLE_GADGET_UUID_VALUE,
				this.getCompatibleGadgetsRequestTest.getBody().getSourceGadgetID());
		Assert.assertEquals(LOADABLE_GADGET_NAME_VALUE,
				this.getCompatibleGadgetsRequestTest.getBody().getSourceGadgetName());

		// Extension and format are compared by exact string equality, so a difference in case or
		// an added leading dot would fail the test.
		Assert.assertEquals(FILE_EXTENSION_VALUE,
				this.getCompatibleGadgetsRequestTest.getBody().getFileExtension());
		Assert.assertEquals(FILE_TYPE_VALUE,
				this.getCompatibleGadgetsRequestTest.getBody().getFileFormat());

	}

	// Test JSON conversion
	@Test
	public void getJSON() throws Exception {
		// Prints only; the test fails only if serialization throws.
		System.out.println("========== GET COMPATIBLE GADGET LIST REQUEST =========");
		System.out.println(GarudaProtocolJSONHandler.getInstance()
				.getJSONFromClass(this.getCompatibleGadgetsRequestTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {
		String jSonString = JsonFileReader
				.getJSONFromFile("GetCompatibleGadgetListRequest.json");
		// The parser returns Object, so the instanceof check and cast below come before any typed
		// getter is used.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance()
				.getProtocolClassFromJSON(jSonString, GetCompatibleGadgetListRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof GetCompatibleGadgetListRequest);

		GetCompatibleGadgetListRequest requestToCheckFromJSON = (GetCompatibleGadgetListRequest) objectFromJson;

		Assert.assertNotNull(requestToCheckFromJSON);

		// Checking the header
		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		Assert.assertTrue(requestToCheckFromJSON
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(GetCompatibleGadgetListRequestId,
				requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(GetCompatibleGadgetListRequestVersion,
				requestToCheckFromJSON.getHeader().getVersion());

		// Checking the body
		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertTrue(requestToCheckFromJSON
				.getBody() instanceof GadgetToCoreProtocolBody);
		Assert.assertEquals(LOADABLE_GADGET_UUID_VALUE,
				requestToCheckFromJSON.getBody().getSourceGadgetID());
		Assert.assertEquals(LOADABLE_GADGET_NAME_VALUE,
				requestToCheckFromJSON.getBody().getSourceGadgetName());

		// The JSON sample must hold the same extension and format strings as these constants for
		// the parsing test to pass.
		Assert.assertEquals(FILE_EXTENSION_VALUE,
				requestToCheckFromJSON.getBody().getFileExtension());
		Assert.assertEquals(FILE_TYPE_VALUE,
				requestToCheckFromJSON.getBody().getFileFormat());

	}

}
