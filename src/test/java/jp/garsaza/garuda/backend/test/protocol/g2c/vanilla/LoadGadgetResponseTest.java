/*
 * Checks that a LoadGadgetResponse built in code and one parsed from the LoadGadgetResponse.json
 * resource carry the same header id and version and the same body values. setUp builds a fresh
 * message before every test and fills its source gadget, loaded gadget and result fields, and
 * tearDown drops it, so no test sees another's state. testCreationOK reads the set values back and
 * getJSON only prints the serialized form. getObjectFromJson checks a parsed message against the
 * same constants, so the resource has to hold exactly these strings.
 */
package jp.garsaza.garuda.backend.test.protocol.g2c.vanilla;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.response.LoadGadgetResponse;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LoadGadgetResponseTest 
{
	/**
	 * These values, and the source gadget and result values below, are expected both from the
	 * setters and from the JSON resource, so a change here needs the same change in that file.
	 */
	private static final String LOADED_GADGET_NAME_VALUE = "LoadedGadgetName";
	private static final String LOADED_GADGET_UUID_VALUE = "LoadedGadgetId";

	
	private static final String GADGET_UUID_VALUE = "ID";
	private static final String GADGET_NAME_VALUE = "name";
	
	private static final String RESULT_SUCCESS_VALUE = "Success";
	
	/**
	 * setUp never touches the header, so this id and version have to come from the
	 * LoadGadgetResponse itself.
	 */
	private static final String LoadGadgetResponseId = "LoadGadgetResponse"; 
	private static final String LoadGadgetResponseVersion = "0.2";
	
	private LoadGadgetResponse loadGadgetRequestTest = null;
	

    /**
     * Sets up the test fixture. 
     * (Called before every test case method.)
     *
     * @throws Exception 
     */
    @Before
    public void setUp() throws Exception 
    {
    	// Body fields are written through getBody(), so the body must already exist right after
    	// construction; testCreationOK also asserts that it is non-null.
    	loadGadgetRequestTest = new LoadGadgetResponse();
    	loadGadgetRequestTest.getBody().setSourceGadgetName(GADGET_NAME_VALUE);
    	loadGadgetRequestTest.getBody().setSourceGadgetID(GADGET_UUID_VALUE);
    	
    	loadGadgetRequestTest.getBody().setLoadedGadgetName(LOADED_GADGET_NAME_VALUE);
    	loadGadgetRequestTest.getBody().setLoadedGadgetID(LOADED_GADGET_UUID_VALUE);
    	
    	loadGadgetRequestTest.getBody().setResult(RESULT_SUCCESS_VALUE);
	}

    /**
     * Tears down the test fixture. 
     * (Called after every test case method.)
     *
     * @throws Exception 
     */
    @After
    public void tearDown() throws Exception 
    {
    	loadGadgetRequestTest = null;
    }
    
    
    @Test
    public void testCreationOK() throws Exception
    {
    	Assert.assertNotNull(loadGadgetRequestTest);
    	
    	Assert.assertNotNull(loadGadgetRequestTest.getHeader());
    	Assert.assertNotNull(loadGadgetRequestTest.getBody());
    	
    	Assert.assertTrue(loadGadgetRequestTest.getHeader() instanceof ProtocolStructure.ProtocolHeader);
    	Assert.assertEquals(LoadGadgetResponseId,loadGadgetRequestTest.getHeader().getId());
    	Assert.assertEquals(LoadGadgetResponseVersion,loadGadgetRequestTest.getHeader().getVersion());
    	
    	Assert.assertTrue(loadGadgetRequestTest.getBody() instanceof GadgetToCoreProtocolBody);
    	
    	Assert.assertEquals(LOADED_GADGET_NAME_VALUE,loadGadgetRequestTest.getBody().getLoadedGadgetName());
    	Assert.assertEquals(LOADED_GADGET_UUID_VALUE,loadGadgetRequestTest.getBody().getLoadedGadgetID());
    	
    	Assert.assertEquals(GADGET_NAME_VALUE,loadGadgetRequestTest.getBody().getSourceGadgetName());
    	Assert.assertEquals(GADGET_UUID_VALUE,loadGadgetRequestTest.getBody().getSourceGadgetID());
    	
    	Assert.assertEquals(RESULT_SUCCESS_VALUE,loadGadgetRequestTest.getBody().getResult());
   }
    
    /**
     * No assertions: this passes unless serialization throws, and the printed JSON is only for
     * reading.
     */
    @Test
    public void getJSON() throws Exception
    {
    	System.out.println("========== LOAD GADGET RESPONSE =========");
    	System.out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(loadGadgetRequestTest));
    }
    
    @Test
    public void getObjectFromJson() throws Exception
    {
    	String jSonString = JsonFileReader.getJSONFromFile("LoadGadgetResponse.json");
    	
    	// Passing the class tells the handler which protocol type to build; the instanceof check
    	// below confirms the result is a LoadGadgetResponse before the cast.
    	Object objectFromJson = GarudaProtocolJSONHandler.getInstance().getProtocolClassFromJSON(jSonString, LoadGadgetResponse.class);    
    	
    	Assert.assertNotNull(objectFromJson);
    	Assert.assertTrue(objectFromJson instanceof LoadGadgetResponse);
    	
    	LoadGadgetResponse responseToCheckFromJSON = (LoadGadgetResponse)objectFromJson;
    	
    	
    	Assert.assertNotNull(responseToCheckFromJSON);
    	Assert.assertNotNull(responseToCheckFromJSON.getHeader());
    	Assert.assertNotNull(responseToCheckFromJSON.getBody());
    	
    	Assert.assertTrue(responseToCheckFromJSON.getHeader() instanceof ProtocolStructure.ProtocolHeader);
    	Assert.assertEquals(LoadGadgetResponseId,responseToCheckFromJSON.getHeader().getId());
    	Assert.assertEquals(LoadGadgetResponseVersion,responseToCheckFromJSON.getHeader().getVersion());
    	
    	Assert.assertTrue(loadGadgetRequestTest.getBody() instanceof GadgetToCoreProtocolBody);
    	
    	// Every body field must come back from the parsed JSON with the value setUp wrote; for
    	// example, the loaded gadget name must read LoadedGadgetName.
    	Assert.assertEquals(LOADED_GADGET_NAME_VALUE,responseToCheckFromJSON.getBody().getLoadedGadgetName());
    	Assert.assertEquals(LOADED_GADGET_UUID_VALUE,responseToCheckFromJSON.getBody().getLoadedGadgetID());
    	
    	Assert.assertEquals(GADGET_NAME_VALUE,responseToCheckFromJSON.getBody().getSourceGadgetName());
    	Assert.assertEquals(GADGET_UUID_VALUE,responseToCheckFromJSON.getBody().getSourceGadgetID());
    	
    	Assert.assertEquals(RESULT_SUCCESS_VALUE,responseToCheckFromJSON.getBody().getResult());
    }
}
