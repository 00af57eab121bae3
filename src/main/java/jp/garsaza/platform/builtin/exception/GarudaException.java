/*
 * Checked exception with an optional message and cause; its four constructors pass these straight
 * to Exception, and the no-argument one supplies neither.
 */
package jp.garsaza.platform.builtin.exception;

public class GarudaException extends Exception {
    
    private static final long serialVersionUID = -4938518073225399250L;

    public GarudaException() {
        
    }

    public GarudaException(String message) {
        super(message);
    }

    public GarudaException(Throwable cause) {
        super(cause);
    }

    public GarudaException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
