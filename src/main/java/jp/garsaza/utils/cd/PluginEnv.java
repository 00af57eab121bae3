/*
 * Static checks of the running environment, read from JVM system properties and from
 * Preference.cdVersion on each call, with no caching.
 */
package jp.garsaza.utils.cd;

import jp.garsaza.celldesigner.Preference;

/**
 * <p/>プラグインから、実行環境への判断指標を提供します。
 * 
 *
 */
public class PluginEnv {
	/**
	 * <p/>実行環境のJREバージョンが1.6.0_17であるかを判断します。
	 * 
	 * @return 1.6.0_17であればtrue
	 */
	public static boolean isOnEclipse() {
		// Compares the whole version string, so "1.6.0_18" or "1.6.0_17-b04" gives false.
		return "1.6.0_17".equals(System.getProperty("java.version"));
	}

	/**
	 * <p/>実行環境のJREが1.5であるかを判断します。
	 * 
	 * @return 1.5であればtrue
	 */
	public static boolean isJRE_15() {
		String jversion = System.getProperty("java.version");
		if (jversion == null || !jversion.startsWith("1.5"))
			return false;
		return true;
	}
	
	/**
	 * <p/>実行環境のJREが1.6以降か否かを判断します。
	 * 
	 * @return 1.6以降であればtrue
	 */
	public static boolean isJRE_16OrLater() {
		String jversion = System.getProperty("java.version");
		// Parses up to three leading characters: "1.8.0_292" gives 1.8 and true, "1.5.0" gives 1.5
		// and false, and "17.0.1" gives "17.", which parses as 17.0 and true.
		try {
			// 先頭の最大3文字を数値として比較する（"9"や"17"のような短い表記にも対応）
			if (jversion == null || Float.parseFloat(jversion.substring(0, Math.min(3, jversion.length())))  < 1.6) return false;
		} catch(NumberFormatException e) {
			// A version prefix that does not parse as a number is treated as older than 1.6.
			return false;
		}
		return true;
	}
	
	/**
	 * <p/>実行環境のOS名を取得します。
	 * 
	 * @return OS名
	 */
	public static String getOsName() {
		return System.getProperty("os.name");
	}
	
	public static boolean isLinux() {
		// Case-sensitive substring test on os.name.
		return (getOsName().indexOf("Linux") != -1) ? true : false;
	}
	
	public static boolean isWindows() {
		return (getOsName().indexOf("Windows") != -1) ? true : false;
	}
	
	/**
	 * <p/>実行環境のOSがWindows Vista以降か否かを判定します。
	 * 
	 * @return Windows Vista以降ならtrue
	 */
	public static boolean isWindows_VistaOrLater() {
		if (!isWindows()) return false;
		String version = System.getProperty("os.version");
		try {
			if (version == null) return false;
			// メジャーバージョン（最初の'.'より前）を比較する
			int dot = version.indexOf('.');
			// For example, "6.1" gives 6 and true, "5.1" gives false, and "10.0" gives 10 and
			// true; an empty string fails to parse and gives false.
			if (Integer.parseInt(version.substring(0, dot < 0 ? version.length() : dot))  < 6) return false;
		} catch(NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * <p/>実行環境のMacOSであるか否かを判定します。
	 * 
	 * @return MacOSであればtrue
	 */
	public static boolean isMac() {
		return (getOsName().indexOf("Mac") != -1) ? true : false;
	}
	/**
	 * <p/>システム環境の改行コードを返します。
	 * 
	 * @return システム環境の改行コード
	 */
	public static String getLineSeparator() {
		return System.getProperty("line.separator");
	}
	/**
	 * <p/>システムのユーザーホームを返します。
	 * 
	 * @return ユーザーホーム
	 */
	public static String getUserHome() {
		return System.getProperty("user.home");
	}
	
	/**
	 * <p/>実行環境がCellDesignerバージョン4.0系であるかを判定します。
	 * 
	 * @return 4.0系であればtrue
	 */
	public static boolean isCDVersion_40() {
		return "40".equals(Preference.cdVersion);
	}
	/**
	 * <p/>実行環境がCellDesignerバージョン4.1系以降か否かを判定します。
	 * 
	 * @return 4.1系以降であればtrue、４．０系であればfalse
	 */
	public static boolean isCDVersion_41OrLater() {
		// Any cdVersion other than exactly "40", including null, counts as 4.1 or later.
		return !isCDVersion_40();
	}
	/**
	 * <p/>システム環境のファイルエンコーディングを取得します。
	 * 該当しない場合は、UTF-8を返します。
	 * 
	 * @return ファイルエンコーディング
	 */
	public static String getFileEncoding() {
		String fenc = System.getProperty("file.encoding");
		// Falls back to UTF-8 only when file.encoding is unset.
		return fenc == null ? "UTF-8": fenc;
	}
	
}
