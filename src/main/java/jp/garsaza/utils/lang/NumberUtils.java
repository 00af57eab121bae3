package jp.garsaza.utils.lang;

/**
 * Helpers that cannot be instantiated and turn ints into letter labels.
 */
public class NumberUtils {

	// Not allow to construct instance.
	private NumberUtils()
	{
		// Do nothing.
	}

	/**
	 * Returns the alphabetical calibration notation.
	 * 
	 * thus, 0>'a', 25>'z', 26>'ba',27>'bb',28>'bc',....
	 */
	public static String getAlphabeticRadix(int num)
	{
		// Base-26 digits 0-9 become 'a'-'j' and digits a-p become 'k'-'z'. For example, 27 is "11"
		// in base 26, which gives "bb".
		String numStr = Integer.toString(num, 26);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < numStr.length(); i++)
		{
			char c = numStr.charAt(i);
			char newc = ('0' <= c && c <= '9') ? (char)(c + ('a' - '0')) : (char)(c + 10);
			buf.append(newc);
		}

		return buf.toString();
	}

	/**
	 * Returns the alphabetical calibration notation in upper case.
	 * 
	 * thus, 0>'A', 25>'Z', 26>'AA',27>'AB',28>'AC',....
	 */
	public static String getExcelColumn(int num)
	{
		if (num >= 26)
		{
			return getExcelColumn(num / 26 - 1) + getExcelColumn(num % 26);
		}
		String numStr = Integer.toString(num, 26);
		StringBuffer buf = new StringBuffer();
		int len = numStr.length();
		for (int i = 0; i < len; i++)
		{
			char c = numStr.charAt(i);
			char newc = ('0' <= c && c <= '9') ? (char)(c + ('a' - '0')) : (char)(c + 10);
			// Values of 26 and above are split above, so only a single digit reaches here. For
			// example, 27 becomes 0 and 1, giving 'a' then 'b', so "AB", as in spreadsheet columns.
			if (i < (len - 1))
			{
				newc--;
			}
			buf.append(newc);
		}

		return buf.toString().toUpperCase();
	}

}
