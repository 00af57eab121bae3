package jp.garsaza.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import jp.garsaza.utils.exception.UtilException;

/**
 * This holds a file's properties in memory. Changes from write reach the file only on flush, and
 * flush stores them in the format the file was read in, plain or XML.
 */
public class PropertyWriter implements PropertyWriterInterface<String> {

	// Properties read from the file.
	private Properties prop;
	private File file;
	// True when the file was read as XML properties.
	private boolean xml;

	/**
	 * Constructor.
	 */
	private PropertyWriter() {
		// Do nothing.
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// Factory Method.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * This method returns an instance of this class constructed
	 * from the File of properties passed in. 
	 * 
	 * @param file the File of properties.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyWriter getPropertyReaderByPropertis(File file) throws UtilException {
		PropertyWriter pr = new PropertyWriter();
		pr.prop = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			// The file must already exist and load as a plain properties file.
			pr.prop.load(fis);
		} catch (IOException e) {
			throw new UtilException("Properties loading error.", e);
		}
		// file is set only after a successful load, so an instance is never returned without a
		// target for flush.
		pr.file = file;
		return pr;
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the URI of properties file passed in. 
	 * 
	 * @param uri the URI of properties file.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyWriter getPropertyReaderByPropertis(URI uri) throws UtilException
	{
		return getPropertyReaderByPropertis(new File(uri));
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the File system of XML properties passed in. 
	 * 
	 * @param file XML properties File.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyWriter getPropertyReaderByXmlPropertis(File file) throws UtilException {
		PropertyWriter pr = new PropertyWriter();
		pr.prop = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			// The private InputStream overload leaves its own file null, so only the contents of
			// its prop are kept here.
			pr.prop = getPropertyReaderByXmlPropertis(fis).prop;
		} catch (IOException e) {
			throw new UtilException("Properties loading xml error.", e);
		}
		pr.file = file;
		pr.xml = true;
		return pr;
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the File system of XML properties passed in. 
	 * 
	 * @param uri URI of XML properties File.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyWriter getPropertyReaderByXmlPropertis(URI uri) throws UtilException {
		return getPropertyReaderByXmlPropertis(new File(uri));
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the InputSteam of XML properties passed in. 
	 * 
	 * @param is used to read the XML properties data.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	private static PropertyWriter getPropertyReaderByXmlPropertis(InputStream is) throws UtilException {
		PropertyWriter pr = new PropertyWriter();
		pr.prop = new Properties();
		try {
			// loadFromXML closes the stream when it finishes.
			pr.prop.loadFromXML(is);
			return pr;
		} catch (InvalidPropertiesFormatException e) {
			throw new UtilException("Properties loading xml error.", e);
		} catch (IOException e) {
			throw new UtilException("Properties loading xml error.", e);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// methods.
	//
	////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see jp.garsaza.utils.io.PropertyWriterInterface#write(java.lang.Object, java.lang.Object)
	 */
	@Override
	public String write(String key, String value) throws UtilException {

		// Replace the original property; null is stored as an empty string.
		return (String) prop.setProperty(key, (value == null) ? "" : value);
	}

	/* (non-Javadoc)
	 * @see jp.garsaza.utils.io.PropertyWriterInterface#flush()
	 */
	@Override
	public void flush() throws UtilException {
		FileOutputStream fos = null;
		try {
			// The file is truncated before storeToXML runs, so a failed store can leave it partly
			// written.
			fos = new FileOutputStream(file);
			if (xml) {
				prop.storeToXML(fos, null);
			} else {
				prop.store(fos, null);
			}
		} catch (FileNotFoundException e) {
			throw new UtilException(e);
		} catch (IOException e) {
			throw new UtilException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// A failure on close is only logged, so it does not hide the outcome of the
					// store.
					System.out.println("Could not close FileOutputStream.");
					e.printStackTrace();
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see jp.garsaza.utils.io.PropertyWriterInterface#close()
	 */
	@Override
	public void close() throws UtilException {
	}
}
