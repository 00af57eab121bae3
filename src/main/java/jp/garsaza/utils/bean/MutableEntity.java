package jp.garsaza.utils.bean;

/**
 * <p>
 * <code>MutableEntity</code>は、マーカーインターフェースです。
 * </p>
 */
public interface MutableEntity<E,T> extends Entity<E,T>{
}
