/*
 * Named leaf entity holding a representation string and an optional parent category, set only
 * through its constructors.
 */
package jp.garsaza.utils.bean;

public class SimpleEntity implements MutableEntity<String,String> {
	private String name;
	private String representation;
	private SimpleCateogry parent;
	public SimpleEntity(String name, String representation) {
		this.name = name;
		this.representation = representation;
	}
	/**
	 * Passing a parent here does not add the entity to that category's list; addEntity on the
	 * parent is a separate step.
	 */
	public SimpleEntity(String name, String representation, SimpleCateogry parent) {
		this.name = name;
		this.representation = representation;
		this.parent = parent;
	}
	public Category<String, String> parent() {
		return parent;
	}
	public String name() {
		return name == null? "": name;
	}
	public String path() {
		return name == null? "": name;
	}
	public String absolutePath() {
		// With a parent whose absolute path is "/a", an entity named "x" gives "/a/x"; with no
		// parent it gives just "x", with no leading slash.
		return parent == null? path():new StringBuilder(parent.absolutePath()).append("/").append(path()).toString();
	}
	public String represent() {
		return representation;
	}
	@Override
	public String toString() {
		return new StringBuilder("SimpleEntity [name=").append(name).append(", representation=").append(representation)
				.append("]").toString();
	}
	
	
}
