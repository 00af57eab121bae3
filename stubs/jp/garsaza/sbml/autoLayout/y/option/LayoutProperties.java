// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y.option;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The layout defaults, read once from layout.properties beside this class. */
public class LayoutProperties {
    private static LayoutProperties instance;
    private final Properties properties = new Properties();

    private LayoutProperties() throws IOException {
        try (InputStream in = LayoutProperties.class.getResourceAsStream("layout.properties")) {
            if (in == null) {
                throw new IOException("layout.properties not found");
            }
            properties.load(in);
        }
    }

    public static synchronized LayoutProperties getInstance() throws IOException {
        if (instance == null) {
            instance = new LayoutProperties();
        }
        return instance;
    }

    public String getProperty(String key) {
        return properties.getProperty(key, "").trim();
    }

    public boolean getPropertyBoolean(String key) {
        return Boolean.parseBoolean(getProperty(key));
    }

    public int getPropertyInt(String key) {
        return (int) getPropertyDouble(key);
    }

    public long getPropertyLong(String key) {
        return (long) getPropertyDouble(key);
    }

    /** A blank value is 0. */
    public double getPropertyDouble(String key) {
        String v = getProperty(key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    public double getDefaultPropertyDouble(String key) {
        return getPropertyDouble(key);
    }
}
