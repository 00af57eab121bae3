package jp.garsaza.utils.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stream and resource helpers.
 */
public class IOUtils {

	private IOUtils() {
	}

	/**
	 * Finds a resource relative to the given class (absolute when the name starts with "/"). A
	 * JDK class as hint (such as String) cannot see the program's resources, so an absolute name
	 * it does not find is looked up on the context class loader.
	 * 
	 * @return the resource, or null when there is none
	 */
	public static URL getResouce(Class<?> hint, String name) {
		URL url = hint.getResource(name);
		if (url == null && name.startsWith("/")) {
			// Class loader names take no leading slash, so it is removed before this lookup.
			url = Thread.currentThread().getContextClassLoader().getResource(name.substring(1));
		}
		return url;
	}

	/**
	 * Copies the whole input to the output and closes the input.
	 */
	public static void writeStream(InputStream in, OutputStream out) throws IOException {
		// The try closes only the input. The output stays open for the caller and is only flushed.
		try (InputStream is = in) {
			is.transferTo(out);
		}
		out.flush();
	}
}
