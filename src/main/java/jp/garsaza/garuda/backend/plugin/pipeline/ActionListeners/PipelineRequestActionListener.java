package jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Receives a pipeline request. A request with a file reaches both file forms, one with the
 * contents reaches gotDataFromPipelineAsStream; each does nothing unless overridden.
 */
public abstract class PipelineRequestActionListener {

	/**
	 * @param outputFileType
	 *            the file format of the data
	 * @param data
	 *            the path of the file
	 * @param parametersJSON
	 *            the pipeline's parameters
	 */
	@SuppressWarnings("rawtypes")
	public void gotDataFromPipeline(String outputFileType, String data, List parametersJSON) {
	}

	/**
	 * Called right after the three-argument form for the same request, with the path wrapped in a
	 * File.
	 */
	@SuppressWarnings("rawtypes")
	public void gotDataFromPipeline(File data, String sourcePortName, List sessions) {
	}

	/**
	 * Data is the request's string encoded as UTF-8. An IOException thrown here skips the
	 * remaining listeners.
	 */
	@SuppressWarnings("rawtypes")
	public void gotDataFromPipelineAsStream(byte[] data, String sourcePortName, String fileFormatExtension,
			List sessions) throws IOException {
	}
}
