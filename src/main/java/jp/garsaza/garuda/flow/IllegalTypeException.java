/*
 * Signals gadget configurations whose declared file types are invalid or cannot connect.
 */
package jp.garsaza.garuda.flow;

public class IllegalTypeException extends IllegalArgumentException {

  public IllegalTypeException(String message) {
    super(message);
  }

}
