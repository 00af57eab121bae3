/*
 * Category of string-named nodes that keeps its entities in a list created on the first addEntity
 * and builds slash-separated paths from names. A null name reads as an empty string in name() and
 * path().
 */
package jp.garsaza.utils.bean;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.utils.exception.UtilException;

public class SimpleCateogry extends MutableCategory<String,String> {
	private String name;
	private List<Entity<String,String>> entities;
	
	public SimpleCateogry() {
	}
	public SimpleCateogry(String name) {
		this.name = name;
	}
	public SimpleCateogry(SimpleCateogry parent, String name) {
		super(parent);
		this.name = name;
	}
	@Override
	public void addEntity(Entity<String, String> entity) throws UtilException {
		if (entities == null) entities =  new ArrayList<Entity<String,String>>();
		entities.add(entity);
	}
	@Override
	public boolean removeEntity(Entity<String, String> entity) throws UtilException {
		if (entities == null) return false;
		return entities.remove(entity);
	}
	public boolean contains(Entity<String, String> entity) throws UtilException {
		if (entities == null) return false;
		return entities.contains(entity);
	}
	@Override
	public List<Entity<String, String>> entities() throws UtilException {
		return entities;
	}
	@Override
	public String name() {
		return name == null? "": name;
	}
	@Override
	public String path() {
		return name == null? "": name;
	}
	public String absolutePath() {
		// Example: a category named "b" under one named "a" starts as "/b", then "/a" is inserted
		// in front to give "/a/b"; only the direct parent's path is prepended.
		StringBuffer buf = new StringBuffer("/").append(path());
		Category<String, String> cate;
		if (( cate = super.parent()) != null)
			buf.insert(0, "/" + cate.path());
		System.out.println(buf);
		return buf.toString();
	}
	public SimpleCateogry searchFirst(String name) throws UtilException{
		// Narrows the inherited match; children added to this category must be SimpleCateogry
		// instances for the cast to hold.
		return (SimpleCateogry) super.searchFirst(name);
	}
	public SimpleEntity searchFirstEntity(String name) throws UtilException {
		if (entities == null) return null;
		for (Entity<String,String> e: entities) {
			// Returns the first entity whose name equals the argument; that entity must be a
			// SimpleEntity for the cast.
			if (e.name().equals(name)) return (SimpleEntity) e;
		}
		return null;
	}
		
	
	

}
