package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters;

import java.io.File;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;

/**
 * Does nothing by default. A received file goes on to the shorter
 * {@link #loadDataRequestReceivedAsFile(File, String, String, String, String)} unless the
 * seven-argument form is overridden.
 */
public class LoadDataRequestAdapter implements LoadDataRequestActionListener {

	@Override
	public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
		// fileName and fileFormat are dropped here. Overriding this seven-argument form bypasses
		// the five-argument one.
		loadDataRequestReceivedAsFile(file, senderId, senderName, originDeviceId, currentDeviceId);
	}

	/**
	 * Reached only from the seven-argument form above, and does nothing unless overridden.
	 */
	public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
			String originDeviceId, String currentDeviceId) {
	}

	/**
	 * Streams have no shorter form, so this must be overridden to receive the data.
	 */
	@Override
	public void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
	}
}
