/*
 * Finds the running OS by searching the lowercased os.name property for a substring, and compares
 * OS labels from config against it ignoring case.
 */
package jp.garsaza.algobuilder2.backend.commandManager;

public enum OS_NAME {

	WIN("win"), MAC("mac"), LINUX("linux"), OTHER("other");

	public final String name;

	private OS_NAME(String osName) {
		this.name = osName;
	}

	public static OS_NAME get_OS_NAME() {

		// Checks run in order win, mac, linux; for example "Windows 10" lowercases to "windows 10"
		// and matches WIN.
		if (System.getProperty("os.name").toLowerCase().contains(WIN.name)) {
			return WIN;
		}

		else if (System.getProperty("os.name").toLowerCase().contains(MAC.name)) {
			return MAC;
		}

		else if (System.getProperty("os.name").toLowerCase()
				.contains(LINUX.name)) {
			return LINUX;
		}

		else {
			return OTHER;
		}

	}

	public boolean isSameOS(String compareOS) {
		// A null label gives false; OTHER matches only the label "other".
		return (name.equalsIgnoreCase(compareOS));
	}

	public static OS_NAME getFromString(String os) {
		// A null os throws NullPointerException. "other" and any unknown label return null, not
		// OTHER.
		if (os.equalsIgnoreCase(WIN.name)) {
			return WIN;
		} else if (os.equalsIgnoreCase(MAC.name)) {
			return MAC;
		} else if (os.equalsIgnoreCase(LINUX.name)) {
			return LINUX;
		}

		return null;
	}

}
