/*
 * Carries an event type, a source and a map of values keyed by strings; the constructors differ
 * only in how that map is filled. Varargs values get the keys "0", "1" and so on, and the other
 * two build from the names given. Apart from the Map constructor, which keeps the caller's map,
 * the maps are TreeMaps, so keys are kept in string order. When no data is given the map stays
 * null, and the accessors then return null, false or 0 instead of failing.
 */
package jp.garsaza.utils.event;

import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.Map;
import java.util.TreeMap;

/**
 * イベントオブジェクトです。
 * {@link EventObject}を継承しています。
 *
 * @param <E> イベント種別
 * @param <S> イベント発行元
 * @param <V> イベントデータ型
 */
public class Event<E extends EventTypeInterface, S, V> extends EventObject {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 8658397290313643623L;

	/**
	 * イベント種別
	 */
	private E type;

	/**
	 * イベントデータ
	 */
	private Map<String, V> valueMap;

	/**
	 * イベントオブジェクトを構築します。
	 * 指定したMapをそのままイベントデータとして保持します。
	 * @param eventType イベント種別
	 * @param source イベント発行元
	 * @param valueMap イベントデータ
	 */
	public Event(E eventType, S source, Map<String, V> valueMap){
		// EventObject rejects a null source with IllegalArgumentException, so every constructor
		// needs a source.
		super(source);
		if(eventType == null){
			throw new NullPointerException("Event type can not be null.");
		}
		this.type = eventType;
		// Kept without copying, so later changes by the caller show through getValue; getValueMap
		// only wraps it read-only.
		this.valueMap = valueMap;
	}
	/**
	 * イベントオブジェクトを構築します。
	 * V型の可変長変数をデータとして生成します。
	 * @param eventType イベント種別
	 * @param source イベント発行元
	 * @param values イベントデータ型
	 */
	public Event(E eventType, S source, V... values) {
		super(source);
		if(eventType == null){
			throw new NullPointerException("Event type can not be null.");
		}
		this.type = eventType;
		// Only an explicit null array leaves the map null; a call with no values gives an empty
		// array and so an empty map with size 0.
		if (values != null) {
			valueMap = new TreeMap<String, V>();
			for(int i = 0; i < values.length; i++){
				// Keys are index strings ordered as text, so with 11 values "10" sorts between "1"
				// and "2" and getValues returns them in that order.
				valueMap.put(String.valueOf(i), values[i]);
			}
		}
	}

	public Event(E eventType, S source, String name, V value) {
		super(source);
		if(eventType == null){
			throw new NullPointerException("Event type can not be null.");
		}
		this.type = eventType;
		// A null name or a null value leaves the map null, so size is 0 and getValue returns null.
		if (name != null && value != null) {
			valueMap = new TreeMap<String, V>();
			valueMap.put(name, value);
		}
	}

	public Event(E eventType, S source, String[] names, V[] values) {
		super(source);
		if(eventType == null){
			throw new NullPointerException("Event type can not be null.");
		}
		this.type = eventType;
		// Either array being null means no data, with no error raised.
		if(names == null || values == null){
			return;
		}

		if(names.length != values.length){
			throw new IllegalArgumentException("Size mismatch. names size:" + names.length + " values size:" + values.length);
		}
		valueMap = new TreeMap<String, V>();
		for(int i = 0; i < names.length; i++){
			// A repeated name keeps the value from the later index, and a null name makes the
			// TreeMap throw NullPointerException.
			valueMap.put(names[i], values[i]);
		}
	}

	/**
	 * イベント種別を取得します。
	 * @return イベント種別
	 */
	public E getType() {
		return type;
	}

	/**
	 * イベントデータ値を取得します。
	 * イベントデータはイベント発行元からデータを作成します。
	 * イベント発行側とイベント処理側でのデータ型はキャストをして
	 * イベントデータを取得します。
	 * @param name イベントデータ名
	 * @return イベントデータ
	 */
	public V getValue(String name) {
		return valueMap == null? null:valueMap.get(name);
	}

	public Collection<V> getValues(){
		// Read-only view backed by the map, in key order when the map is a TreeMap.
		return valueMap == null? null:Collections.unmodifiableCollection(valueMap.values());
	}

	public Map<String, V> getValueMap(){
		return valueMap == null? null:Collections.unmodifiableMap(valueMap);
	}

	public boolean containsValueByKey(String key){
		return valueMap == null? false:valueMap.containsKey(key);
	}

	/**
	 * Searches the map's values, not its keys, for an equal value.
	 */
	public boolean containsValueByKey(V value){
		return valueMap == null? false:valueMap.containsValue(value);
	}

	/**
	 * Returns 0 both when the map is null and when it is empty.
	 */
	public int size(){
		return valueMap == null? 0:valueMap.size();
	}
}
