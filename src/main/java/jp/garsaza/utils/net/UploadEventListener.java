/*
 * Callback registered on an Uploader to receive its UploadEvents.
 */
package jp.garsaza.utils.net;

import java.util.EventListener;

public interface UploadEventListener extends EventListener {

	void eventOccurred(UploadEvent e);
}
