/*
 * Typed key-value store over java.util.Properties in which each entry is addressed by a prefix and
 * a key joined as prefix::key, so put("General", "Click", 1) stores under "General::Click". The
 * backing map is created on the first put or contains, and get returns the default while the map
 * is absent. The getAs helpers convert stored objects and accept either the target type or its
 * text form.
 */
package jp.garsaza.utils.preference;

import java.awt.Color;
import java.util.Properties;

public class PreferenceProperties<V> {
	private final String DELIM = "::";
	private Properties prop;
	public void put(String prefix, String key, V value) {
		if (prop == null)
			prop = new Properties();
		// Properties rejects null values, so a null value removes the entry instead.
		if (value == null)
			prop.remove(prefix+DELIM+key);
		else
			prop.put(prefix+DELIM+key, value);
	}
	/**
	 * Creates the backing map as a side effect when none exists yet.
	 */
	public boolean contains(String prefix, String key) {
		if (prop == null)
			prop = new Properties();
		return prop.containsKey(prefix+DELIM+key);
	}
	public V get(String prefix, String key) {
		return get(prefix, key, null);
	}
	public V get(String prefix, String key, V defaultValue) {
		if (prop == null)
			return defaultValue;
		// Unchecked cast: a stored value of another type fails only later, where the caller uses
		// it as V.
		V value = (V)prop.get(prefix+DELIM+key);
		if (value == null)
			value = defaultValue;
		return value;
	}
	public String getAsString(String prefix, String key) throws ClassCastException {
		// No default is passed, so only a missing entry yields null.
		V v = get(prefix, key);
		if (v == null)
			return null;
		else if (v instanceof String)
			return (String)v;
		else
			return v.toString();
	}
	public char[] getAsCharArray(String prefix, String key) throws ClassCastException {
		V v = get(prefix, key);
		if (v == null)
			return null;
		else if (v instanceof String)
			return ((String)v).toCharArray();
		else if (v instanceof char[])
			return (char[])v;
		else
			return v.toString().toCharArray();
	}
	public int getAsInteger(String prefix, String key) throws ClassCastException {
		// -1 signals a missing entry.
		return getAsInteger(prefix, key, -1);
	}
	public int getAsInteger(String prefix, String key, int defaultValue) throws ClassCastException {
		// A Number is truncated by intValue. Text must be a decimal int, or Integer.parseInt
		// throws NumberFormatException. Any other type raises ClassCastException.
		V v = get(prefix, key);
		if (v == null)
			return defaultValue;
		else if (v instanceof Number)
			return ((Number)v).intValue();
		else if (v instanceof String)
			return Integer.parseInt((String)v);
		else
			throw new ClassCastException(v.getClass()+" cannot be cast to java.lang.String");
	}
	public boolean getAsBoolean(String prefix, String key) throws ClassCastException {
		return getAsBoolean(prefix, key, false);
	}
	/**
	 * Text yields true only for "true" in any letter case, so "yes" gives false.
	 */
	public boolean getAsBoolean(String prefix, String key, boolean defaultValue) throws ClassCastException {
		V v = get(prefix, key);
		if (v == null)
			return defaultValue;
		else if (v instanceof Boolean)
			return ((Boolean)v).booleanValue();
		else if (v instanceof String)
			return Boolean.parseBoolean((String)v);
		else
			throw new ClassCastException(v.getClass()+" cannot be cast to java.lang.String");
	}
	public Color getAsColor(String prefix, String key) throws ClassCastException {
		return getAsColor(prefix, key, null);
	}
	/**
	 * Color.decode accepts text such as "#FF0000" or "0xFF0000" and throws NumberFormatException
	 * for anything else.
	 */
	public Color getAsColor(String prefix, String key, Color defaultColor) throws ClassCastException {
		V v = get(prefix, key);
		if (v == null)
			return defaultColor;
		else if (v instanceof Color)
			return (Color)v;
		else if (v instanceof String)
			return Color.decode((String)v);
		else
			throw new ClassCastException(v.getClass()+" cannot be cast to java.lang.String");
	}
	public String toString() {
		return new StringBuilder("PreferenceProperties [").append(prop).append("]").toString();
	}
}
