package jp.garsaza.algobuilder2.ui.launcher;

/**
 * An entry of the command selection list; the renderer shows its name.
 */
public class CommandSelectionElement {

	/**
	 * This is set once in the constructor.
	 */
	private String name;

	public CommandSelectionElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
