package jp.garsaza.utils.action;

/**
 * A trigger that is fed inputs one by one. The subclass decides in {@link #define_trigger(Object)}
 * whether an input completes it ({@link #triggerOn()}) or breaks it ({@link #triggerOff()}). When
 * more than the expiry time passes between two inputs, {@link #expired()} lets the subclass start
 * over and the trigger is switched on again.
 */
public abstract class Trigger<T> {

	private final long expiredTimeMills;
	private long lastInputTimeMills;
	private boolean triggerOff;

	public Trigger(long expiredTimeMills) {
		this.expiredTimeMills = expiredTimeMills;
	}

	/**
	 * Feeds one input.
	 */
	public synchronized void input(T t) {
		long now = System.currentTimeMillis();
		// 0 means no pending input, so the first input of a sequence never counts as expired.
		if (lastInputTimeMills != 0 && now - lastInputTimeMills > expiredTimeMills) {
			expired();
			// An expiry clears triggerOff, so a broken sequence can start over.
			triggerOff = false;
		}
		lastInputTimeMills = now;
		define_trigger(t);
	}

	public abstract void define_trigger(T t);

	public abstract void expired();

	/**
	 * Called when the trigger fires.
	 */
	protected abstract void triggered();

	public boolean isTriggerOff() {
		return triggerOff;
	}

	public void triggerOff() {
		triggerOff = true;
	}

	/**
	 * Fires the trigger, then resets it for the next sequence.
	 */
	public void triggerOn() {
		triggered();
		expired();
		// Resetting to 0 stops the next input from being timed against the sequence that fired.
		lastInputTimeMills = 0;
	}
}
