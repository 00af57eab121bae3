/*
 * Verifies that an ActivateGadgetRequest holds the source gadget name and ID set on its body and
 * carries a fixed header id and version. This holds both when the request is built in code and
 * when it is parsed from a stored JSON sample. setUp fills the body before each test,
 * testCreationOK reads the code-built object back, and getObjectFromJson parses the sample and
 * checks it against the same constants. getJSON just prints the serialized form.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.ActivateGadgetRequest;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ActivateGadgetRequestTest {

	// IDs and Version
	private static final String LOADABLE_GADGET_NAME_VALUE = "name";
	private static final String LOADABLE_GADGET_UUID_VALUE = "ID";

	/**
	 * The test never sets the header, so these are the values that both a newly constructed
	 * request and a parsed one must report.
	 */
	private static final String ActivateGadgetRequestId = "ActivateGadgetRequest";
	private static final String ActivateGadgetRequestVersion = "0.2";

	// Request
	private ActivateGadgetRequest activateGadgetRequestTest;

	@Before
	public void setUp() throws Exception {
		this.activateGadgetRequestTest = new ActivateGadgetRequest();
		// Both setters go through getBody(), so the later asserts pass only if that call returns
		// the same stored body each time.
		this.activateGadgetRequestTest.getBody()
				.setSourceGadgetName(LOADABLE_GADGET_NAME_VALUE);
		this.activateGadgetRequestTest.getBody()
				.setSourceGadgetID(LOADABLE_GADGET_UUID_VALUE);

	}

	@After
	public void tearDown() throws Exception {
		this.activateGadgetRequestTest = null;
	}

	// Test creation
	@Test
	public void testCreationOK() throws Exception {
		// Check that this.activateGadgetRequestTest has been created
		Assert.assertNotNull(this.activateGadgetRequestTest);

		// Checking the Header
		Assert.assertNotNull(this.activateGadgetRequestTest.getHeader());
		Assert.assertTrue(
				this.activateGadgetRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(ActivateGadgetRequestId,
				this.activateGadgetRequestTest.getHeader().getId());
		Assert.assertEquals(ActivateGadgetRequestVersion,
				this.activateGadgetRequestTest.getHeader().getVersion());

		// Checking the Body
		Assert.assertNotNull(this.activateGadgetRequestTest.getBody());
		// The body is only required to be a GadgetToCoreProtocolBody; no narrower type is checked.
		Assert.assertTrue(this.activateGadgetRequestTest
				.getBody() instanceof GadgetToCoreProtocolBody);
		Assert.assertEquals(LOADABLE_GADGET_UUID_VALUE,
				this.activateGadgetRequestTest.getBody().getSourceGadgetID());
		Assert.assertEquals(LOADABLE_GADGET_NAME_VALUE,
				this.activateGadgetRequestTest.getBody().getSourceGadgetName());

	}

	// Test JSON conversion
	@Test
	public void getJSON() throws Exception {
		// Prints only; nothing is asserted, so the test fails only if serialization throws.
		System.out.println("========== ACTIVATE GADGET REQUEST =========");
		System.out.println(GarudaProtocolJSONHandler.getInstance()
				.getJSONFromClass(this.activateGadgetRequestTest));
	}

	@Test
	public void getObjectFromJson() throws Exception {
		String jSonString = JsonFileReader.getJSONFromFile("ActivateGadgetRequest.json");
		// Parsing yields Object, hence the instanceof check and cast that follow.
		Object objectFromJson = GarudaProtocolJSONHandler.getInstance()
				.getProtocolClassFromJSON(jSonString, ActivateGadgetRequest.class);

		Assert.assertNotNull(objectFromJson);
		Assert.assertTrue(objectFromJson instanceof ActivateGadgetRequest);

		ActivateGadgetRequest requestToCheckFromJSON = (ActivateGadgetRequest) objectFromJson;

		Assert.assertNotNull(requestToCheckFromJSON);

		// Checking the header
		Assert.assertNotNull(requestToCheckFromJSON.getHeader());
		Assert.assertTrue(requestToCheckFromJSON
				.getHeader() instanceof ProtocolStructure.ProtocolHeader);
		Assert.assertEquals(ActivateGadgetRequestId,
				requestToCheckFromJSON.getHeader().getId());
		Assert.assertEquals(ActivateGadgetRequestVersion,
				requestToCheckFromJSON.getHeader().getVersion());

		// Checking the body
		Assert.assertNotNull(requestToCheckFromJSON.getBody());
		Assert.assertTrue(requestToCheckFromJSON.getBody() instanceof GadgetToCoreProtocolBody);
		// Parsed values must match the setUp constants exactly, so the JSON sample has to use the
		// same source gadget name and ID.
		Assert.assertEquals(LOADABLE_GADGET_UUID_VALUE,
				requestToCheckFromJSON.getBody().getSourceGadgetID());
		Assert.assertEquals(LOADABLE_GADGET_NAME_VALUE,
				requestToCheckFromJSON.getBody().getSourceGadgetName());

	}

}
