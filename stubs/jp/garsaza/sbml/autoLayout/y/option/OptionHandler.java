// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y.option;

import java.util.LinkedHashMap;
import java.util.Map;

/** The options of one layout run, by name. */
public class OptionHandler {
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public OptionHandler(String name) {
        this.name = name;
    }

    public void addBool(String name, boolean v) {
        values.put(name, v);
    }

    public void addByte(String name, byte v) {
        values.put(name, v);
    }

    public void addInt(String name, int v) {
        values.put(name, v);
    }

    public void addLong(String name, long v) {
        values.put(name, v);
    }

    public void addDouble(String name, double v) {
        values.put(name, v);
    }

    public void addString(String name, String v) {
        values.put(name, v);
    }

    public boolean getBool(String name) {
        return Boolean.TRUE.equals(values.get(name));
    }

    public byte getByte(String name) {
        return ((Number) values.get(name)).byteValue();
    }

    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    public long getLong(String name) {
        return ((Number) values.get(name)).longValue();
    }

    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    public String getString(String name) {
        return (String) values.get(name);
    }
}
