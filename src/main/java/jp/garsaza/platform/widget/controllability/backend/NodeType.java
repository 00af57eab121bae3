package jp.garsaza.platform.widget.controllability.backend;

/**
 * Enum to query results for ordinary, redundant or critical nodes.
 */
public enum NodeType {
	/**
	 * All nodes (critical, redundant, ordinary)
	 */
	ALL,
	/**
	 * Only ordinary nodes
	 */
	ORDINARY,
	/**
	 * Only redundant nodes 
	 */
	REDUNDANT,
	/**
	 * Only critical nodes
	 */
	CRITICAL;
}
