/*
 * Value pair usable as a hash key: equals compares both members null-safely and accepts any Pair
 * whatever its type arguments, and hashCode combines the same two members.
 */
package jp.garsaza.utils.cd;

/**
 * Two values kept together; equal when both values are equal.
 */
public class Pair<A, B> {

	private final A first;

	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Pair)) {
			return false;
		}
		Pair<?, ?> p = (Pair<?, ?>) obj;
		return (first == null ? p.first == null : first.equals(p.first))
			&& (second == null ? p.second == null : second.equals(p.second));
	}

	@Override
	public int hashCode() {
		// A null member hashes as 0; hashes 1 and 2 give 1*31+2 = 33.
		return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
	}
}
