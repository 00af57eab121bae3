package jp.garsaza.utils.net;

import java.util.Properties;

import jp.garsaza.utils.exception.UtilException;

/**
 * Sends form fields and files to a server. Progress and results arrive as {@link UploadEvent}s.
 */
public interface Uploader {

	void upload(UploadBean uploadBean) throws UtilException;

	void upload(UploadBean[] uploadBeans) throws UtilException;

	void upload(UploadBean uploadBean, Properties headerProps) throws UtilException;

	void upload(UploadBean[] uploadBeans, Properties headerProps) throws UtilException;

	/**
	 * Listeners receive the UploadEvents of uploads made through this object.
	 */
	void addListener(UploadEventListener listener);

	void removeListener(UploadEventListener listener);
}
