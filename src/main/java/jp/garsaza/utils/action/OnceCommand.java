package jp.garsaza.utils.action;

import jp.garsaza.utils.exception.UtilException;

/**
 * A command that runs {@link #actionPerformed(Object...)} only on the first call of
 * {@link #callActionPerformed(Object...)}; later calls on the same object do nothing.
 */
public abstract class OnceCommand<T> {

	private boolean done;

	@SuppressWarnings("unchecked")
	public abstract void actionPerformed(T... args) throws UtilException;

	@SuppressWarnings("unchecked")
	public synchronized void callActionPerformed(T... args) throws UtilException {
		if (done) {
			return;
		}
		// done is set before the action runs, so an action that throws is not run again.
		done = true;
		actionPerformed(args);
	}
}
