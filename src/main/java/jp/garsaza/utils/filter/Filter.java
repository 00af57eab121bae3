package jp.garsaza.utils.filter;

/**
 * Generic predicate; implementations return true to keep an element.
 */
public interface Filter<E> {

	/**
	 * Filters obj.
	 * 
	 * @param obj obj.
	 * @return true when the obj matches the Condition.
	 */
	boolean accept(E obj);

}
