package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests;

import java.io.File;

/**
 * Receives the data another gadget sent through the Core, as a file or as the file's contents.
 */
public interface LoadDataRequestActionListener {
	/**
	 * data is a file path. The request handler passes null for both device ids.
	 */
	public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat);

	/**
	 * data is the message's data string as UTF-8 bytes; the device ids are null.
	 */
	public void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat);
}
