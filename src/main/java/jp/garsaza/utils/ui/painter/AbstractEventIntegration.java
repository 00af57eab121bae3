/*
 * Base for actions that rerun a component-level callback when selected AWT events fire on a source
 * component, optionally after a delay and together with a group of linked integrations. Subclasses
 * implement execute(Component); the flags choose which listener kinds listen() attaches, and every
 * handler logs the event and calls execute(). execute() sleeps for delayTimeMills on the calling
 * thread, unless it is called on the event dispatch thread with a positive delay, in which case a
 * new thread sleeps and then hands the work to UIHelper. executeAll runs this integration and each
 * linked one, skipping the one that started the call.
 */
package jp.garsaza.utils.ui.painter;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.utils.ui.UIHelper;

public abstract class AbstractEventIntegration implements 
			WindowListener
			, WindowFocusListener
			, WindowStateListener
			, ComponentListener
			, ContainerListener
			, HierarchyBoundsListener
			, HierarchyListener
			, FocusListener
			, KeyListener
			, MouseListener
			, MouseMotionListener
			, MouseWheelListener {
	
	/**
	 * Component the listeners attach to and the one passed to execute(Component); listen() calls
	 * methods on it directly, so it needs to be non-null.
	 */
	private Component srcComponent;
	/**
	 * Prints handler messages only in debug mode, by comparing the fixed info level 2 against the
	 * level chosen in the constructor.
	 */
	private SimpleLogger logger;
	
	/**
	 * Linked integrations run by executeAll; created on the first addEventIntegration, so null
	 * means none were ever added.
	 */
	private List<AbstractEventIntegration> eventIntegrationList;
	
	/**
	 * Each flag selects one listener kind for listen(); all start false, so listen() attaches
	 * nothing until a setter turns one on.
	 */
	private boolean addWindowListener = false;
	private boolean addWindowFocusListener = false;
	private boolean addWindowStateListener = false;
	private boolean addComponentListener = false;
	private boolean addContainerListener = false;
	private boolean addHierarchyBoundsListener = false;
	private boolean addHierarchyListener = false;
	private boolean addFocusListener = false;
	private boolean addKeyListener = false;
	private boolean addMouseListener = false;
	private boolean addMouseMotionListener = false;
	private boolean addMouseWheelListener = false;
	
	public AbstractEventIntegration(final Component srcComponent) {
		this(srcComponent, false, 0);
	}
	
	public AbstractEventIntegration(final Component srcComponent, final boolean debug) {
		this(srcComponent, debug, 0);
	}
	
	/**
	 * The public constructors pass 0, so there is no delay until setDelayTimeMills changes it.
	 */
	private AbstractEventIntegration(final Component srcComponent, final boolean debug, long delayTimeMills) {
		
		this.srcComponent = srcComponent;
		// Example: debug true gives level 0, and info prints because 2 >= 0; debug false gives
		// level 3, and 2 >= 3 fails, so nothing prints.
		logger = new SimpleLogger(debug ? 0 : 3);
		this.delayTimeMills = delayTimeMills;
	}
	
	/**
	 * Rebuilds the listener set from the current flags: each kind is removed first and added back
	 * only when its flag is set. Calling it again after changing flags therefore neither
	 * duplicates a listener nor keeps one whose flag was cleared. The setters alone change nothing
	 * on the component, so call this after setting the flags.
	 */
	public void listen() {
		// Window listener kinds exist only on Window, so for other components they are skipped
		// whatever their flags say.
		if (srcComponent instanceof Window) {
			((Window) srcComponent).removeWindowListener(this);
			if (addWindowListener) {
				((Window) srcComponent).addWindowListener(this);
			}
			((Window) srcComponent).removeWindowFocusListener(this);
			if (addWindowFocusListener) {
				((Window) srcComponent).addWindowFocusListener(this);
			}
			((Window) srcComponent).removeWindowStateListener(this);
			if (addWindowStateListener) {
				((Window) srcComponent).addWindowStateListener(this);
			}
		}
		
		srcComponent.removeComponentListener(this);
		if (addComponentListener) {
			srcComponent.addComponentListener(this);
		}
		// Container events exist only on Container subclasses, so other components skip this kind.
		if (srcComponent instanceof Container) {
			((Container) srcComponent).removeContainerListener(this);
			if (addContainerListener) {
				((Container) srcComponent).addContainerListener(this);
			}
		}
		srcComponent.removeHierarchyBoundsListener(this);
		if (addHierarchyBoundsListener) {
			srcComponent.addHierarchyBoundsListener(this);
		}
		srcComponent.removeHierarchyListener(this);
		if (addHierarchyListener) {
			srcComponent.addHierarchyListener(this);
		}
		srcComponent.removeHierarchyListener(this);
		if (addHierarchyListener) {
			srcComponent.addHierarchyListener(this);
		}
		
		srcComponent.removeFocusListener(this);
		if (addFocusListener) {
			srcComponent.addFocusListener(this);
		}
		srcComponent.removeKeyListener(this);
		if (addKeyListener) {
			srcComponent.addKeyListener(this);
		}
		srcComponent.removeMouseListener(this);
		if (addMouseListener) {
			srcComponent.addMouseListener(this);
		}
		srcComponent.removeMouseMotionListener(this);
		if (addMouseMotionListener) {
			srcComponent.addMouseMotionListener(this);
		}
		srcComponent.removeMouseWheelListener(this);
		if (addMouseWheelListener) {
			srcComponent.addMouseWheelListener(this);
		}
	}
	
	/**
	 * Default delay used by execute() and the no-argument executeAll.
	 */
	long delayTimeMills = 0;
	
	/**
	 * A null source matches no integration, so this one and every linked one run.
	 */
	public void executeAll() {
		executeAll(null, delayTimeMills);
	}
	
	protected final void executeAll(AbstractEventIntegration src) {
		executeAll(src, delayTimeMills);
	}
	
	public void executeAll(long delayTimeMills) {
		executeAll(null, delayTimeMills);
	}
	
	protected final void executeAll(AbstractEventIntegration src, long delayTimeMills) {
		executeAll(src, delayTimeMills, false);
	}
	
	/**
	 * With wait false, the delay is slept on the calling thread and the integrations run right
	 * after. With wait true, a new thread does the sleeping and then passes the work to UIHelper,
	 * and this method returns as soon as that thread is started.
	 */
	protected final void executeAll(final AbstractEventIntegration src, final long delayTimeMills, final boolean wait) {
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// When wait is true, the helper thread has already slept, so the delay is not
				// applied twice.
				if (!wait) {
					waitForDelay(delayTimeMills);
				}
				// every integration except the one that triggered the call
				if (src != AbstractEventIntegration.this) {
					// Members run with delay 0 because the shared delay was applied once for the
					// whole group; the wait flag is passed on, so with wait true each member
					// starts its own helper thread.
					AbstractEventIntegration.this.execute(0, wait);
				}
				// Example: for integration A with the list [B, C] and src B, A and C run and B is
				// skipped.
				if (eventIntegrationList != null) {
					for (AbstractEventIntegration ei : eventIntegrationList) {
						if (src != ei) {
							ei.execute(0, wait);
						}
					}
				}
			}
		};
		if (wait) {
			new Thread() {
				@Override
				public void run() {
					waitForDelay(delayTimeMills);
					UIHelper.runInEventDispathThread(run, false);
				}			
			}.start();
		} else {
			run.run();
		}
	}

	/**
	 * The delay moves off-thread only on the event dispatch thread and only when it is positive;
	 * elsewhere any sleep happens on the calling thread. Example: a delay of 200 on the dispatch
	 * thread gives wait true, so the listener returns at once and the work reaches UIHelper after
	 * about 200 ms.
	 */
	public void execute() {
		execute(delayTimeMills, delayTimeMills > 0 && EventQueue.isDispatchThread());
	}

	/**
	 * Waits for the delay, if any. An interrupt is swallowed and execution goes on without the rest
	 * of the delay.
	 */
	private static void waitForDelay(long delayTimeMills) {
		if (delayTimeMills > 0) {
			try {
				Thread.sleep(delayTimeMills);
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Uses the given delay and wait mode instead of the delayTimeMills field; the wait rules are
	 * the same as in executeAll, but only this integration's execute(Component) runs.
	 */
	public void execute(long delayTimeMills, final boolean wait) {
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (!wait) {
					waitForDelay(delayTimeMills);
				}
				// The subclass hook always receives the source component, never the event that
				// triggered it.
				AbstractEventIntegration.this.execute(srcComponent);
			}
		};
		if (wait) {
			new Thread() {
				@Override
				public void run() {
					waitForDelay(delayTimeMills);
					UIHelper.runInEventDispathThread(run, false);
				}			
			}.start();
		} else {
			run.run();
		}
	}

	/**
	 * Subclass hook that does the actual work; it is called either on the calling thread or from
	 * the runnable passed to UIHelper, depending on the wait mode.
	 */
	protected abstract void execute(Component ev);
	
	public Component getSrcComponent() {
		return srcComponent;
	}

	/**
	 * Returns a new array, so changing it does not change the links; returns null if nothing was
	 * ever added, and an empty array once every link was removed.
	 */
	public AbstractEventIntegration[] getEventIntegrationList() {
		
		if (eventIntegrationList == null) return null;
		
		return eventIntegrationList.toArray(
			new AbstractEventIntegration[eventIntegrationList.size()]);
		
	}
	
	/**
	 * Adds the given integration only once; a duplicate is ignored by the contains check, which
	 * uses equals.
	 */
	public void addEventIntegration(final AbstractEventIntegration eventIntegration) {
		
		if (eventIntegrationList == null) eventIntegrationList = new ArrayList<AbstractEventIntegration>();
		if (!eventIntegrationList.contains(eventIntegration)) {
			eventIntegrationList.add(eventIntegration);
			eventIntegration.removeEventIntegration(this);
		}
		
	}
	
	/**
	 * Returns false when nothing was ever added or the integration is not in the list; removes
	 * only the first equal entry.
	 */
	public boolean removeEventIntegration(final AbstractEventIntegration eventIntegration) {

		if (eventIntegrationList == null) return false;
		
		return eventIntegrationList.remove(eventIntegration);
	}
	
	public long getDelayTimeMills() {
		return delayTimeMills;
	}

	/**
	 * Takes effect on later calls to execute() and the no-argument executeAll, not on work that is
	 * already scheduled.
	 */
	public void setDelayTimeMills(long delayTimeMills) {
		this.delayTimeMills = delayTimeMills;
	}
	
	/**
	 * The flag accessors only store the choice; listen() must run afterwards for a change to reach
	 * the component.
	 */
	public boolean isAddWindowListener() {
		return addWindowListener;
	}
	public void setAddWindowListener(boolean addWindowListener) {
		this.addWindowListener = addWindowListener;
	}
	public boolean isAddWindowFocusListener() {
		return addWindowFocusListener;
	}
	public void setAddWindowFocusListener(boolean addWindowFocusListener) {
		this.addWindowFocusListener = addWindowFocusListener;
	}
	public boolean isAddWindowStateListener() {
		return addWindowStateListener;
	}
	public void setAddWindowStateListener(boolean addWindowStateListener) {
		this.addWindowStateListener = addWindowStateListener;
	}
	public boolean isAddComponentListener() {
		return addComponentListener;
	}
	public void setAddComponentListener(boolean addComponentListener) {
		this.addComponentListener = addComponentListener;
	}
	public boolean isAddContainerListener() {
		return addContainerListener;
	}
	public void setAddContainerListener(boolean addContainerListener) {
		this.addContainerListener = addContainerListener;
	}
	public boolean isAddHierarchyBoundsListener() {
		return addHierarchyBoundsListener;
	}
	public void setAddHierarchyBoundsListener(boolean addHierarchyBoundsListener) {
		this.addHierarchyBoundsListener = addHierarchyBoundsListener;
	}
	public boolean isAddHierarchyListener() {
		return addHierarchyListener;
	}
	public void setAddHierarchyListener(boolean addHierarchyListener) {
		this.addHierarchyListener = addHierarchyListener;
	}
	public boolean isAddFocusListener() {
		return addFocusListener;
	}
	public void setAddFocusListener(boolean addFocusListener) {
		this.addFocusListener = addFocusListener;
	}
	public boolean isAddKeyListener() {
		return addKeyListener;
	}
	public void setAddKeyListener(boolean addKeyListener) {
		this.addKeyListener = addKeyListener;
	}
	public boolean isAddMouseListener() {
		return addMouseListener;
	}
	public void setAddMouseListener(boolean addMouseListener) {
		this.addMouseListener = addMouseListener;
	}
	public boolean isAddMouseMotionListener() {
		return addMouseMotionListener;
	}
	public void setAddMouseMotionListener(boolean addMouseMotionListener) {
		this.addMouseMotionListener = addMouseMotionListener;
	}
	public boolean isAddMouseWheelListener() {
		return addMouseWheelListener;
	}
	public void setAddMouseWheelListener(boolean addMouseWheelListener) {
		this.addMouseWheelListener = addMouseWheelListener;
	}
	
	/**
	 * Each handler below logs its event name and reruns execute() with the default delay; the
	 * event object itself is not used.
	 */
	@Override
	public void windowGainedFocus(WindowEvent e) {
		logger.info("WindowEvent:windowGainedFocus");
		execute();
	}
	@Override
	public void windowLostFocus(WindowEvent e) {
		logger.info("WindowEvent:windowLostFocus");
		execute();
	}
	@Override
	public void windowStateChanged(WindowEvent e) {
		logger.info("WindowEvent:windowStateChanged");
		execute();
	}
	@Override
	public void windowActivated(WindowEvent e) {
		logger.info("WindowEvent:windowActivated");
		execute();
	}
	@Override
	public void windowClosed(WindowEvent e) {
		logger.info("WindowEvent:windowClosed");
		execute();
	}
	@Override
	public void windowClosing(WindowEvent e) {
		logger.info("WindowEvent:windowClosing");
		execute();
	}
	@Override
	public void windowDeactivated(WindowEvent e) {
		logger.info("WindowEvent:windowDeactivated");
		execute();
	}
	@Override
	public void windowDeiconified(WindowEvent e) {
		logger.info("WindowEvent:windowDeiconified");
		execute();
	}
	@Override
	public void windowIconified(WindowEvent e) {
		logger.info("WindowEvent:windowIconified");
		execute();
	}
	@Override
	public void windowOpened(WindowEvent e) {
		logger.info("WindowEvent:windowOpened");
		execute();
	}
	@Override
	public void ancestorMoved(HierarchyEvent e) {
		logger.info("HierarchyEvent:ancestorMoved");
		execute();
	}
	@Override
	public void ancestorResized(HierarchyEvent e) {
		logger.info("HierarchyEvent:ancestorResized");
		execute();
	}
	@Override
	public void componentHidden(ComponentEvent e) {
		logger.info("ComponentEvent:componentHidden");
		execute();
	}
	@Override
	public void componentMoved(ComponentEvent e) {
		logger.info("ComponentEvent:componentMoved");
		execute();
	}
	@Override
	public void componentResized(ComponentEvent e) {
		logger.info("ComponentEvent:componentResized");
		execute();
	}
	@Override
	public void componentShown(ComponentEvent e) {
		logger.info("ComponentEvent:componentShown");
		execute();
	}
	@Override
	public void componentAdded(ContainerEvent e) {
		logger.info("ContainerEvent:componentAdded");
		execute();
	}
	@Override
	public void componentRemoved(ContainerEvent e) {
		logger.info("ContainerEvent:componentRemoved");
		execute();
	}
	@Override
	public void hierarchyChanged(HierarchyEvent e) {
		logger.info("HierarchyEvent:hierarchyChanged");
		execute();
	}
	@Override
	public void focusGained(FocusEvent e) {
		logger.info("FocusEvent:focusGained");
		execute();
	}
	@Override
	public void focusLost(FocusEvent e) {
		logger.info("FocusEvent:focusLost");
		execute();
	}
	@Override
	public void keyPressed(KeyEvent e) {
		logger.info("KeyEvent:keyPressed");
		execute();
	}
	@Override
	public void keyReleased(KeyEvent e) {
		logger.info("KeyEvent:keyReleased");
		execute();
	}
	@Override
	public void keyTyped(KeyEvent e) {
		logger.info("KeyEvent:keyTyped");
		execute();
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		logger.info("MouseEvent:mouseClicked");
		execute();
	}
	@Override
	public void mouseEntered(MouseEvent e) {
		logger.info("MouseEvent:mouseEntered");
		execute();
	}
	@Override
	public void mouseExited(MouseEvent e) {
		logger.info("MouseEvent:mouseExited");
		execute();
	}
	@Override
	public void mousePressed(MouseEvent e) {
		logger.info("MouseEvent:mousePressed");
		execute();
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		logger.info("MouseEvent:mouseReleased");
		execute();
	}
	@Override
	public void mouseDragged(MouseEvent e) {
		logger.info("MouseEvent:mouseDragged");
		execute();
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		logger.info("MouseEvent:mouseMoved");
		execute();
	}
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		logger.info("MouseWheelEvent:mouseWheelMoved");
		execute();
	}

	/**
	 * Minimal logging contract used by the event handlers.
	 */
	interface Logger {
		public void info(String message);
	}

	/**
	 * Inner class, so each instance belongs to an enclosing integration.
	 */
	class SimpleLogger implements Logger {
		
		/**
		 * Fixed level of info messages; a message prints when this is at least the configured
		 * level.
		 */
		public static final int LEVEL_INFO = 2;
		
		private int level;
		
		/**
		 * The default level equals LEVEL_INFO, so info messages print.
		 */
		public SimpleLogger() {
			level = LEVEL_INFO;
		}
		public SimpleLogger(final int level) {
			this.level = level;
		}
		
		@Override
		public void info(String message) {
			if (LEVEL_INFO >= level) {
				System.out.println(message);
			}
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}
		
	}

}
