/*
 * Tests that ProtocolValidator resolves a bare class name string to the matching vanilla protocol
 * class. Three request names and three response names from the core are each compared with the
 * class literal they should produce, and an unknown name must give null. Every lookup goes through
 * the singleton returned by getInstance, and setUp and tearDown do nothing.
 */
package jp.garsaza.garuda.backend.test.JSON;

import jp.garsaza.garuda.backend.JSON.ProtocolValidator;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadDataRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadGadgetRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.ActivateGadgetResponse;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.SendDataToGadgetResponse;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class QualifiedNameToClassTest {

    /**
     * A name with no protocol class behind it, used for the null case.
     */
    private static final String FOO = "Foo";

    private static final String GET_GADGET_DETAILS_RESPONSE_CLASS_NAME = "GetGadgetDetailsResponse";

    /**
     * Each lookup value equals the target class's simple name, with no package prefix, so the
     * lookup is expected to work from the bare name alone.
     */
    private static final String LOAD_GADGET_REQUEST = "LoadGadgetRequest";

    private static final String LOAD_DATA_REQUEST = "LoadDataRequest";

    /**
     * The constant's name differs from its value; only the value is passed to the lookup, and it
     * matches SendNotificationToGadgetRequest.
     */
    private static final String SEND_COMMAND_MESSAGE_TO_GADGET_REQUEST = "SendNotificationToGadgetRequest";

    private static final String ACTIVATE_GADGET_RESPONSE = "ActivateGadgetResponse";

    private static final String GET_COMPATIBLE_GADGET_LIST_RESPONSE = "GetCompatibleGadgetListResponse";

    private static final String SEND_DATA_TO_GADGET_RESPONSE = "SendDataToGadgetResponse";

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
    }

    @Test
    public void TestInitialization() {
        // Only checks that the singleton accessor returns an object; no lookup is made.
        Assert.assertNotNull(ProtocolValidator.getInstance());
    }

    @Test
    public void testVanillaRequestsFromCore() throws Exception {
        // Check if we get proper class from given qualified name
        Assert.assertEquals(LoadGadgetRequest.class,
                ProtocolValidator.getInstance().getClassFromClassName(LOAD_GADGET_REQUEST));
        // Requests and responses are looked up through the same method, so one name space covers
        // both kinds.
        Assert.assertEquals(LoadDataRequest.class,
                ProtocolValidator.getInstance().getClassFromClassName(LOAD_DATA_REQUEST));
        Assert.assertEquals(SendNotificationToGadgetRequest.class, ProtocolValidator.getInstance()
                .getClassFromClassName(SEND_COMMAND_MESSAGE_TO_GADGET_REQUEST));
    }

    @Test
    public void testVanillaRersponsesFromCore() throws Exception {
        // Check proper classes
        Assert.assertEquals(ActivateGadgetResponse.class,
                ProtocolValidator.getInstance().getClassFromClassName(ACTIVATE_GADGET_RESPONSE));
        Assert.assertEquals(GetCompatibleGadgetListResponse.class,
                ProtocolValidator.getInstance().getClassFromClassName(GET_COMPATIBLE_GADGET_LIST_RESPONSE));
        Assert.assertEquals(SendDataToGadgetResponse.class,
                ProtocolValidator.getInstance().getClassFromClassName(SEND_DATA_TO_GADGET_RESPONSE));
    }

    @Test
    public void testGetNullFromNonExistingProtocolClass() throws Exception {

        // An unknown name must return null instead of throwing; an exception here would fail the
        // test.
        Assert.assertNull(ProtocolValidator.getInstance().getClassFromClassName(FOO));
    }

}
