package jp.garsaza.utils.net;

/**
 * Kind of an {@link UploadEvent}: progress, success or failure.
 */
public enum UploadEventType {
	INFO, COMPLETED, ERROR
}
