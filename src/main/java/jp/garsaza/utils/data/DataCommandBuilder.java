package jp.garsaza.utils.data;

/**
 * Package-private marker interface with no methods, implemented by DefaultDataCommandBuilder.
 */
interface DataCommandBuilder {

}
