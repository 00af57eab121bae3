/*
 * Compiles an XSLT stylesheet once into reusable Templates and runs it on files. Each transform
 * call creates a fresh Transformer from those Templates, attaches the optional error listener and
 * any parameters, and then streams the input file to the output file.
 */
package jp.garsaza.platform.widget.controllability.transform;

import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class StreamTransformer {
	private Templates xsl;
	private ErrorListener listener;

	/**
	 * When a listener is given, it is set on the factory so that stylesheet compilation errors
	 * reach it, and it is kept for the per-call transformers.
	 */
	private StreamTransformer(String name, ErrorListener listener)
			throws TransformerConfigurationException {
		TransformerFactory factory = TransformerFactory.newInstance();
		if (listener != null) {
			factory.setErrorListener(listener);
			this.listener = listener;
		}
		xsl = factory.newTemplates(new StreamSource(name));
	}

	public StreamTransformer(URL resource, ErrorListener listener)
			throws TransformerConfigurationException {
		// The URL is passed as a system id string, so relative references in the stylesheet
		// resolve against it.
		this(resource.toString(), listener);
	}

	private Transformer createTransformer(Map<String, Object> options)
			throws TransformerConfigurationException {
		Transformer engine = xsl.newTransformer();
		if (listener != null) {
			engine.setErrorListener(listener);
		}
		// Set the parameters.
		if (options != null) {
			for (Map.Entry<String, Object> param : options.entrySet()) {
				engine.setParameter(param.getKey(), param.getValue());
			}
			return engine;
		}
		return engine;
	}

	public void transform(File in, File out, Map<String, Object> options)
			throws TransformerException {
		// Create an engine based on options.
		Transformer engine = createTransformer(options);
		// Do the transformation.
		engine.transform(new StreamSource(in), new StreamResult(out));
	}

}
