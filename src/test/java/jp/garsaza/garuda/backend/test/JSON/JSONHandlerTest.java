/*
 * Tests how GarudaProtocolJSONHandler maps JSON text to a protocol class, reading each input from
 * a named fixture file through JsonFileReader. Valid input must yield ActivateGadgetResponse. Text
 * that is not JSON must throw JsonProcessingException, and JSON that is not a protocol message
 * must throw NotAGarudaProtocolException. A protocol message outside the vanilla set must yield
 * null. Each test reads its own file and calls the shared handler from getInstance, and setUp and
 * tearDown do nothing.
 */
package jp.garsaza.garuda.backend.test.JSON;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.ActivateGadgetResponse;
import jp.garsaza.garuda.backend.protocol.exception.NotAGarudaProtocolException;
import jp.garsaza.garuda.backend.test.utils.JsonFileReader;

import org.codehaus.jackson.JsonProcessingException;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class JSONHandlerTest {

    public static final String ACTIVATE_GADGET_RESPONSE = "ActivateGadgetResponse.json"; //$NON-NLS-1$

    public static final String NOT_A_JSON = "NotAJSON.json"; //$NON-NLS-1$

    public static final String NOT_A_PROTOCOL_JSON = "NotAProtocolJSON.json"; //$NON-NLS-1$

    public static final String NOT_A_VANILLA_PROTOCOL_JSON = "NonVanillaProtocolJSON.json"; //$NON-NLS-1$

    @Before
    public void setUp() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
    }

    @Test
    public void testGetClassFromJSON() throws Exception {
        String fileText = JsonFileReader.getJSONFromFile(ACTIVATE_GADGET_RESPONSE);
        Class<?> parsedClass = GarudaProtocolJSONHandler.getInstance().getClassFromJSON(fileText);

        Assert.assertEquals(parsedClass, ActivateGadgetResponse.class);
    }

    @Test(expected = JsonProcessingException.class)
    public void testGetClassFromNoJSON() throws Exception {
        String fileText = JsonFileReader.getJSONFromFile(NOT_A_JSON);
        // No assertion follows, so the test passes only if this call throws
        // JsonProcessingException.
        GarudaProtocolJSONHandler.getInstance().getClassFromJSON(fileText);

    }

    @Test(expected = NotAGarudaProtocolException.class)
    public void testGetClassFromNoProtocolJSON() throws Exception {
        String fileText = JsonFileReader.getJSONFromFile(NOT_A_PROTOCOL_JSON);
        // JSON that parses but is not a protocol message must fail with this checked exception,
        // not with a null result.
        GarudaProtocolJSONHandler.getInstance().getClassFromJSON(fileText);

    }

    @Test
    public void testGetClassProtocolJSONButNotInVanilla() throws Exception {
        String fileText = JsonFileReader.getJSONFromFile(NOT_A_VANILLA_PROTOCOL_JSON);
        // For a recognised protocol message with no vanilla class, the expected outcome is a null
        // class rather than an exception.
        Assert.assertNull(GarudaProtocolJSONHandler.getInstance().getClassFromJSON(fileText));

    }
}
