package jp.garsaza.platform.widget.controllability.transform;

import java.io.File;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * <p>
 * The Pandora class provides the main <code>static main</code> method for
 * the command line.
 * </p>
 * 
 */
public class Pandora {

	/**
	 * <p>
	 * The <code>static main</code> method provides a command line interface
	 * to the XSLT engine.
	 * </p>
	 * 
	 * @param args
	 *            the command line arguments.
	 * @throws TransformerException
	 *             if transformation fails.
	 */
	public static void main(String[] args) throws TransformerException {

		Source in;
		// The input source is optional: a second argument names a file or an http/https URL,
		// otherwise stdin is read.
		if (args.length > 1) {
			String src = args[1];
			if (Pattern.compile("^(?:http|https):").matcher(src).lookingAt())
				in = new StreamSource(src);
			else
				in = new StreamSource(new File(src));
		} else
			in = new StreamSource(System.in);
		// args[0] must name the stylesheet; with no arguments this throws an index exception.
		Source xsl = new StreamSource(new File(args[0]));
		Result out = new StreamResult(System.out);
		Transformer engine = TransformerFactory.newInstance().newTransformer(
				xsl);
		for (Map.Entry<Object, Object> param : System.getProperties().entrySet()) {
			String key = (String) param.getKey();
			// System properties prefixed with "x." become stylesheet parameters with the prefix
			// removed, for example -Dx.mode=full sets mode to "full".
			if (key.startsWith("x.")) {
				key = key.substring(2);
				String val = (String) param.getValue();
				System.err.println("Using property " + key + ": " + val);
				engine.setParameter(key, val);
			}
		}
		engine.transform(in, out);
	}
}
