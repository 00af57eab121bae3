package jp.garsaza.utils.ui;

/**
 * Work run when a blocking glass pane is cancelled. {@link #when()} returns 0 to run it before the
 * pane is removed, any other value to run it afterwards.
 */
public interface Callback {

	/**
	 * 0 means before the pane is removed; every other value, negative ones too, means afterwards.
	 */
	int when();

	void execute();
}
