/*
 * Checked exception that carries only a message, handed straight to Exception.
 */
package jp.garsaza.garuda.reactome.UI;

public class NetworkInterruptException extends Exception
{
    public NetworkInterruptException(String message)
    {
    	super(message);
	}

}
