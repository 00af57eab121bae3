/*
 * Provides a main entry point with an empty body, so running it does nothing.
 */
package jp.garsaza.algobuilder2.backend.JSONHandler;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class TestLoad {

	public static void main(String[] args) throws JsonParseException,
			JsonMappingException, IOException {
	}
}
