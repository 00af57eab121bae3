/*
 * Declares parameterless encrypt and decrypt operations for implementations to supply.
 */
package jp.garsaza.utils.cypher;

/**
 * 暗号のinterface。
 */
public interface Cypher {

	public void encrypt();

	public void decrypt();
}
