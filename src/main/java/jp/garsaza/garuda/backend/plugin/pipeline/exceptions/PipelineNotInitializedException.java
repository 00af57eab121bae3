package jp.garsaza.garuda.backend.plugin.pipeline.exceptions;

/**
 * Thrown when a pipeline response is sent with no pipeline request to answer.
 */
public class PipelineNotInitializedException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so every pipeline send method declares it.
	 */
	public PipelineNotInitializedException(String message) {
		super(message);
	}
}
