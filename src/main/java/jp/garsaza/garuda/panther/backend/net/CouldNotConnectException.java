package jp.garsaza.garuda.panther.backend.net;

/**
 * Thrown when a response body cannot be read. It carries no message or cause.
 */
public class CouldNotConnectException extends Exception
{
	// Empty mark exception
}
