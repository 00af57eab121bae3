/*
 * Checks how UrlConstructor builds query strings: a plain URL with no keys, a listed key with no
 * value given as "q=", values form-encoded, and default pairs from a Hashtable merged with added
 * pairs.
 */
package jp.garsaza.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class UrlConstructorTest {

	@Test
	public void buildsTheQueryWithEncodedValues() {
		assertEquals("http://127.0.0.1/search", new UrlConstructor("http://127.0.0.1/search").toUrl());

		UrlConstructor url = new UrlConstructor("http://127.0.0.1/search", Arrays.asList("q"));
		assertEquals("http://127.0.0.1/search?q=", url.toUrl());
		url.addQuery("q", "p53 & mdm2");
		assertEquals("http://127.0.0.1/search?q=p53+%26+mdm2", url.toUrl());

		Hashtable<String, String> defaults = new Hashtable<String, String>();
		defaults.put("a", "1");
		UrlConstructor two = new UrlConstructor("http://127.0.0.1/s", defaults);
		two.addQuery("b", "2");
		String s = two.toUrl();
		// Either order is accepted, because a Hashtable does not fix the order in which it
		// iterates its keys.
		assertTrue(s, s.equals("http://127.0.0.1/s?a=1&b=2") || s.equals("http://127.0.0.1/s?b=2&a=1"));
		// the caller's table is not changed
		assertEquals(1, defaults.size());
	}
}
