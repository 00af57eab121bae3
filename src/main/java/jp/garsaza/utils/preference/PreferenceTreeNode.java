/*
 * Exposes the preference node that a tree node wraps.
 */
package jp.garsaza.utils.preference;

interface PreferenceTreeNode<E extends PreferenceInterface> {
	public E getPreference();
}
