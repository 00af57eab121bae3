package jp.garsaza.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.InvalidPropertiesFormatException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import jp.garsaza.utils.exception.UtilException;

/**
 * Reads from either a ResourceBundle or a Properties, never both. The prop field decides which
 * source read uses.
 */
public class PropertyReader implements ReaderInterface<String> {

	// ResourceBundle of PropertyResourceBundle.
	private ResourceBundle rb;
	// Properties read from a file or passed in.
	private Properties prop;

	/**
	 * Constructor.
	 */
	private PropertyReader() {
		// Do nothing.
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// Factory Method.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 * This method returns an instance of this class constructed
	 * from the ResourceBundle passed in. 
	 * 
	 * @param rb the ResourceBundle of PropertyResourceBundle.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByBundle(ResourceBundle rb) throws UtilException
	{
		if (rb == null) {
			// This fails early with NullPointerException rather than UtilException, even though
			// the method declares UtilException.
			throw new NullPointerException("ResourceBundle is null.");
		}
		PropertyReader pr = new PropertyReader();
		pr.rb = rb;
		return pr;
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the base name passed in. 
	 * The name of base means "The name of the resource into which the locale will be inserted" 
	 * in "java.util.ResourceBundle.getBundle(baseName);"
	 * 
	 * @param baseName the name of the resource into which the locale will be inserted.
	 * @return an instance of This class. 
	 * @throws UtilException 
	 */
	public static PropertyReader getPropertyReaderByBundle(String baseName) throws UtilException {
		PropertyReader pr = new PropertyReader();
		try {
			// The MissingResourceException from getBundle is wrapped as UtilException, along with
			// any other Exception.
			pr.rb = ResourceBundle.getBundle(baseName);
			return pr;
		} catch (Exception e) {
			throw new UtilException("ResourceBundle loading error.", e);
		}
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the base name passed in. 
	 * The name of base means "The name of the resource into which the locale will be inserted" 
	 * in "java.util.ResourceBundle.getBundle(baseName, locale);"
	 * 
	 * @param baseName the name of the resource into which the locale will be inserted.
	 * @param locale the locale rule.
	 * @return an instance of This class. 
	 * @throws UtilException 
	 */
	public static PropertyReader getPropertyReaderByBundle(String baseName, Locale locale) throws UtilException {
		PropertyReader pr = new PropertyReader();
		try {
			// Locale lookup falls back through candidate bundles as ResourceBundle defines, so the
			// bundle found may not match the locale exactly.
			pr.rb = ResourceBundle.getBundle(baseName, locale);
			return pr;
		} catch (Exception e) {
			throw new UtilException("ResourceBundle loading error.", e);
		}
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the properties passed in. 
	 * 
	 * @param prop the Properties of properties.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByPropertis(Properties prop) throws UtilException
	{
		if (prop == null) {
			// This is the same early NullPointerException as the bundle factory. The Properties
			// object is kept as given, so later changes to it show through read.
			throw new NullPointerException("Properties is null.");
		}
		PropertyReader pr = new PropertyReader();
		pr.prop = prop;
		return pr;
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the File of properties passed in. 
	 * 
	 * @param file the File of properties.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByPropertis(File file) throws UtilException
	{
		PropertyReader pr = new PropertyReader();
		pr.prop = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			// The stream opened here is closed when loading ends.
			pr.prop.load(fis);
			return pr;
		} catch (IOException e) {
			throw new UtilException("Properties loading error.", e);
		}
	}
	/**
	 * This method returns an instance of this class constructed
	 * from the URI of properties file passed in. 
	 * 
	 * @param uri the URI of properties file.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByPropertis(URI uri) throws UtilException
	{
		// new File(uri) throws IllegalArgumentException for a URI that is not an absolute file
		// URI.
		return getPropertyReaderByPropertis(new File(uri));
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the InputStream of properties passed in. 
	 * 
	 * @param fis the InputStream of properties.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByPropertis(FileInputStream fis) throws UtilException
	{
		PropertyReader pr = new PropertyReader();
		pr.prop = new Properties();
		try {
			// Properties.load reads the stream as ISO 8859-1. The caller keeps ownership of fis.
			pr.prop.load(fis);
			return pr;
		} catch (IOException e) {
			throw new UtilException("Properties loading error.", e);
		}
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the File system of XML properties passed in. 
	 * 
	 * @param file XML properties File.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByXmlPropertis(File file) throws UtilException
	{
		PropertyReader pr = new PropertyReader();
		pr.prop = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			// The Properties built just above is replaced by the one that the InputStream overload
			// loads.
			pr.prop = getPropertyReaderByXmlPropertis(fis).prop;
			return pr;
		} catch (IOException e) {
			throw new UtilException("Properties loading xml error.", e);
		}
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the File system of XML properties passed in. 
	 * 
	 * @param uri URI of XML properties File.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByXmlPropertis(URI uri) throws UtilException
	{
		return getPropertyReaderByXmlPropertis(new File(uri));
	}

	/**
	 * This method returns an instance of this class constructed
	 * from the InputSteam of XML properties passed in. 
	 * 
	 * @param xmlInputStream used to read the XML properties data.
	 * @return an instance of This class.
	 * @throws UtilException
	 */
	public static PropertyReader getPropertyReaderByXmlPropertis(InputStream xmlInputStream) throws UtilException
	{
		PropertyReader pr = new PropertyReader();
		pr.prop = new Properties();
		try {
			// loadFromXML closes the stream when it finishes.
			pr.prop.loadFromXML(xmlInputStream);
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
	/**
	 * Returns the value associated with the passed in key.
	 * 
	 * @param key the key.
	 * @return The value for the specified key.
	 * @throws UtilException
	 */
	public String read(String key) throws UtilException{
		// When prop is set, a missing key gives null. When only rb is set, rb.getString throws
		// MissingResourceException, which is not wrapped.
		return (prop != null) ? prop.getProperty(key) : rb.getString(key);
	}
}
