package jp.garsaza.garuda.backend.plugin.pipeline.responseCodes;

/**
 * Result codes of a failed pipeline operation.
 */
public enum GarudaPipelineResponseCode {
	/**
	 * The id string goes into the result field of a failure response.
	 */
	RC910("910");

	public final String id;

	GarudaPipelineResponseCode(String id) {
		this.id = id;
	}
}
