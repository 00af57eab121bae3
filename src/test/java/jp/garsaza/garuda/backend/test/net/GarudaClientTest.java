/*
 * Integration test that builds a GarudaBackend with a fixed ID and name, requests gadget
 * activation, and then registers a listener on the backend's incoming response handler. On success
 * the listener shows a Swing dialog saying so; on failure the dialog shows the response code's id.
 * The test makes no assertion. It only sleeps so that responses can arrive, and the Timeout rule
 * fails it if the method runs too long.
 */
package jp.garsaza.garuda.backend.test.net;

import javax.swing.JOptionPane;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class GarudaClientTest {

    private static final String GARUDA_ID = "07d7932d-6337-42c1-acf5-746a617b2e47"; //$NON-NLS-1$
    private static final String GARUDA_NAME = "test name"; //$NON-NLS-1$

    private GarudaBackend connectionToTest;

    /**
     * Applies to each test method: any that runs longer than 5000 ms fails.
     */
    @Rule
    public Timeout globalTimeout = new Timeout(5000);

    @Before
    public void setUp() throws Exception {
        // A new backend is built before each test, so tests share no connection state.
        connectionToTest = new GarudaBackend(GARUDA_ID, GARUDA_NAME);
    }

    @After
    public void tearDown() throws Exception {
    }

    @Test
    public void testCreatedConnection() throws Exception {
        connectionToTest.activateGadget();
        connectionToTest.getIncomingResponseHandler().addActivateGadgetResponseActionListener(
                new ActivateGadgetResponseActionListener() {

                    @Override
                    public void gadgetActivationFailed(GarudaResponseCode response) {
                        JOptionPane.showMessageDialog(null,
                                "activationNotOK " + response.id);   //$NON-NLS-1$

                    }

                    @Override
                    public void gadgetActivated() {
                        JOptionPane.showMessageDialog(null, "activationOK"); //$NON-NLS-1$
                    }
                });

        // 4000 ms leaves 1000 ms of margin under the 5000 ms Timeout; raising the sleep past 5000
        // ms makes the test fail.
        Thread.sleep(4000);
    }
}
