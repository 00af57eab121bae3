/*
 * Declares a public class in this package with no members.
 */
package jp.garsaza.platform.widget.controllability.transform;

public class Controllability {

}
