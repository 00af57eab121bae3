/*
 * Puts a backslash before each regular-expression metacharacter, so the result, compiled as a
 * pattern, matches the original text literally.
 */
package jp.garsaza.utils.lang;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	private final static Pattern REGEXP_ESCAPE_STRING_PATTERN = Pattern.compile("[\\\\\\*\\+\\.\\?\\{\\}\\(\\)\\[\\]\\^\\$\\-\\|]");

	public static String escapeStringInRegexp(String text)
	{

		Matcher matcher = REGEXP_ESCAPE_STRING_PATTERN.matcher(text);
		StringBuffer buf = new StringBuffer();
		while (matcher.find()) {
			if ("\\".equals(matcher.group()))
			{
				// appendReplacement reads backslash and dollar specially, so these need three
				// backslashes: for "\" the replacement \\\\ writes \\.
				matcher.appendReplacement(buf, "\\\\\\" + matcher.group());
			}
			else if ("$".equals(matcher.group()))
			{
				// $ → \$
				matcher.appendReplacement(buf, "\\\\\\" + matcher.group());
			}
			else
			{
				// The replacement \\. writes \., so "a.b" becomes "a\.b".
				matcher.appendReplacement(buf, "\\\\" + matcher.group());
			}
		}
		matcher.appendTail(buf);
		return buf.toString();
	}

}
