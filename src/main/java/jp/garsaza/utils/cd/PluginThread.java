/*
 * Thread subclass with a cooperative stop flag and a suspend flag for the running code to poll.
 * thread_isRunnable is true only while currentThread refers to this same instance, so
 * setCurrentThread(this) must be called first; thread_stop clears it.
 */
package jp.garsaza.utils.cd;

/**
 * Plugin用マルチスレッド対応クラス.
 */
public class PluginThread extends Thread {
	private volatile Thread thisThread = this;
	private volatile Thread currentThread;
	/**
	 * Volatile, so a change made by another thread is seen by the polling code.
	 */
	private volatile boolean threadSuspended = false;

	public PluginThread() {
		super();
	}

	public PluginThread(Runnable target) {
		super(target);
	}

	public PluginThread(String name) {
		super(name);
	}

	public PluginThread(ThreadGroup group, Runnable target) {
		super(group, target);
	}

	public PluginThread(ThreadGroup group, String name) {
		super(group, name);
	}

	public PluginThread(Runnable target, String name) {
		super(target, name);
	}

	public PluginThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
	}

	public PluginThread(ThreadGroup group, Runnable target, String name,
			long stackSize) {
		super(group, target, name, stackSize);
	}

	/**
	 * thread_isRunnable()がfalseを返すようにし、スレッドに停止を促します。
	 */
	public void thread_stop() {
		currentThread = null;
	}

	public boolean thread_isRunnable() {
		if (thisThread == currentThread)
			return true;
		return false;
	};

	public final boolean isThreadSuspended() {
		return threadSuspended;
	}

	public final void setThreadSuspended(boolean threadSuspended) {
		// Only a change from true to false wakes a waiter. notify needs this object's monitor,
		// hence the synchronized block, and it wakes at most one thread waiting on this instance.
		if (this.threadSuspended && !threadSuspended) {
			synchronized (this) {
				this.threadSuspended = threadSuspended;
				this.notify();
			}
		}
		this.threadSuspended = threadSuspended;
	}

	protected final Thread getCurrentThread() {
		return currentThread;
	}

	protected void setCurrentThread(Thread currentThread) {
		this.currentThread = currentThread;
	}
}
