/*
 * Manual harness, run through main rather than JUnit, that builds one backend connection, attaches
 * listeners for activation replies, compatible-gadget-list replies and incoming load-data
 * requests, and then sends three requests in turn. The constructor does all of the work: the
 * listeners go on first and testCreatedConnection runs last, so each request is sent with its
 * listeners already registered. Results appear as modal Swing dialogs or as console output, so a
 * person has to watch the run and dismiss the dialogs.
 */
package jp.garsaza.garuda.backend.test.nonUnitTest;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

public class NonUnitTest {

	private static final String GARUDA_ID = "00000000-0000-0000-0000-000000000000";

	private static final String GARUDA_NAME = "test name";

	/**
	 * Built during field initialisation, before the constructor body runs, so it is ready when the
	 * constructor fetches its handlers.
	 */
	private GarudaBackend connectionToTest = new GarudaBackend(GARUDA_ID, GARUDA_NAME);

	public NonUnitTest() throws Exception {

		connectionToTest.getIncomingResponseHandler().addActivateGadgetResponseActionListener(
				new ActivateGadgetResponseActionListener() {

					@Override
					public void gadgetActivated() {
						// A null parent centres the dialog on screen. The dialog is modal and
						// blocks the calling thread until it is dismissed.
						JOptionPane.showMessageDialog(null, "activationOK ");
					}

					@Override
					public void gadgetActivationFailed(GarudaResponseCode response) {
						JOptionPane.showMessageDialog(null, "activationNotOK " + response.id);

					}
				});

		connectionToTest.getIncomingResponseHandler()
				.addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseActionListener() {

					@Override
					public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
						// Concatenation prints the response code's toString form, unlike the id
						// field shown for activation failures.
						JOptionPane.showMessageDialog(null, "No Compatible gadgets " + responseCode);

					}

					@Override
					public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode) {
						JOptionPane.showMessageDialog(null, "Error on Compatible gadgets " + responseCode);

					}

					@Override
					public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
						// Prints three lines and a separator for each gadget; an empty list prints
						// nothing.
						for (CompatibleGadgetDetails compatibleGadget : gadgetList) {
							System.out.println(compatibleGadget.getID());
							System.out.println(compatibleGadget.getName());
							System.out.println(compatibleGadget.getIconPath());
							System.out.println("/////////////////////////////////////");
						}

					}

					@Override
					public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
						JOptionPane.showMessageDialog(null, "Not in outbound gadgets list " + responseCode);

					}
				});

		connectionToTest.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestActionListener() {

			@Override
			public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
					String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
				System.out.println(file.getAbsolutePath() + " " + senderName + " " + senderId);
			}

			// Stream payloads are accepted and ignored, so only file deliveries leave any output.
			@Override
			public void loadDataRequestReceivedAsStream(byte[] received, String senderId, String senderName,
					String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
			}

		});
		testCreatedConnection();
	}

	public static void main(String[] args) throws Exception {
		// All requests run from the constructor, so creating the object is the whole run.
		new NonUnitTest();
	}

	public void testCreatedConnection() throws Exception {
		// TEST 1
		connectionToTest.activateGadget();
		// Spaces the requests one second apart so a reply can come back before the next request
		// goes out.
		Thread.sleep(1000);

		// TEST 2
		connectionToTest.getCompatibleGadgetList(new File("C:\\Users\\testuser\\Desktop\\TestData.csv"), "xmasl");

		Thread.sleep(1000);

		// TEST 3
		connectionToTest.sendDataToGadgetAsFile(GARUDA_ID, "Nandi");
	}
}
