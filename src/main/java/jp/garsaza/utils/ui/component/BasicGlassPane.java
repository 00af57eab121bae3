/*
 * Glass pane that covers its window and, while "interrupted", blocks input. It listens to its own
 * mouse, motion and wheel events and consumes each one. Key events are intercepted by a
 * KeyEventDispatcher registered with the global KeyboardFocusManager. interruptEvent and
 * uninterruptEvent register and unregister that dispatcher, a focus-on-show listener and a wait
 * cursor as a pair. Painting fills the clip with the background at the given alpha, then runs any
 * added painters.
 */
package jp.garsaza.utils.ui.component;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.MouseInputListener;

import jp.garsaza.utils.ui.painter.ComponentPainter;

/**
 * Basic GlassPane implementation class. Default behavior is that it covers
 * ancestor and blocks any event. Keyboard events are handled by the
 * {@link #dispatcher}, which can be supplied through the Constructor. You can
 * change background color and transparency of this pane by using
 * Constructor.<br>
 * 
 * You can freely add your own painter class to this pane through
 * {@link #painterList} or {@link #addPainter(ComponentPainter)}.<br>
 * 
 */
public class BasicGlassPane extends BasicComponent implements MouseInputListener, MouseWheelListener {

	private static final long serialVersionUID = -7838921197422011265L;

	/**
	 * True only between a successful interruptEvent and the next uninterruptEvent; it guards
	 * against registering the dispatcher twice.
	 */
	private boolean interrupted = false;

	private KeyEventDispatcher dispatcher;

	private Cursor uninterruptedCursor;

	private ComponentAdapter shownAdapter;

	private float alpha;

	/**
	 * Painter which is responsible for painting this glass pane.
	 * 
	 * @see ComponentPainter
	 */
	private List<ComponentPainter> painterList;

	public BasicGlassPane() {
		// Defaults: interrupted from construction, key events swallowed, white at half opacity.
		this(true, null, Color.white, 0.5f);
	}

	/**
	 * 
	 * @param interrupted
	 */
	public BasicGlassPane(boolean interrupted) {
		this(interrupted, null, Color.white, 0.5f);
	}

	/**
	 * 
	 * @param interrupted
	 * @param dispatcher
	 */
	public BasicGlassPane(boolean interrupted, KeyEventDispatcher dispatcher) {
		this(interrupted, dispatcher, Color.white, 0.5f);
	}

	/**
	 * 
	 * @param interrupted
	 * @param color
	 * @param alpha
	 */
	public BasicGlassPane(boolean interrupted, Color color, float alpha) {
		this(interrupted, null, color, alpha);
	}

	/**
	 * 
	 * @param interrupted
	 * @param dispatcher
	 * @param color
	 * @param alpha
	 */
	public BasicGlassPane(boolean interrupted, KeyEventDispatcher dispatcher, Color color, float alpha) {
		setBackground(color);
		this.alpha = alpha;
		init(interrupted, dispatcher);
	}

	private void init(boolean interrupted, KeyEventDispatcher dispatcher) {

		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);

		if (dispatcher == null) {
			// Returning true tells the KeyboardFocusManager that the event has been dispatched, so
			// no key event reaches any component while this dispatcher is registered.
			this.dispatcher = new KeyEventDispatcher() {
				public boolean dispatchKeyEvent(KeyEvent e) {
					return true;
				}
			};
		} else {
			this.dispatcher = dispatcher;
		}

		if (interrupted) {
			interruptEvent();
		}
	}

	public void interruptEvent() {
		if (isInterrupted()) {
			return;
		}
		// The adapter is created once and reused so that uninterruptEvent removes the same
		// instance that was added.
		if (shownAdapter == null) {
			shownAdapter = new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					// Taking focus when shown keeps the focus out of the components underneath.
					requestFocusInWindow();
				}
			};
		}
		addComponentListener(shownAdapter);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcher);
		// The current cursor is saved before the wait cursor is set, so uninterruptEvent can
		// restore it.
		uninterruptedCursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		interrupted = true;
	}

	public void uninterruptEvent() {
		// When not interrupted this only hides the pane. When interrupted it restores the cursor
		// and listeners but leaves the pane visible; dispose hides it afterwards.
		if (!isInterrupted() || shownAdapter == null) {
			setVisible(false);
			return;
		}
		setCursor(uninterruptedCursor);
		removeComponentListener(shownAdapter);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
		interrupted = false;
	}

	public boolean isInterrupted() {
		return interrupted;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public List<ComponentPainter> getPainterList() {
		return painterList;
	}

	public void setPainterList(List<ComponentPainter> painterList) {
		this.painterList = painterList;
	}

	public void addPainter(ComponentPainter painter) {
		if (painterList == null) {
			painterList = new ArrayList<ComponentPainter>();
		}
		painterList.add(painter);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		Rectangle clip = g.getClipBounds();

		// The composite is saved and restored so that painters draw with the caller's composite,
		// not the translucent one.
		Composite srcComposite = g2.getComposite();

		g2.setColor(getCurrentBgColor());
		// SrcOver blends the background colour with what lies underneath by alpha. For example,
		// with the default white at 0.5, a black pixel underneath comes out mid-grey, about 128.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SrcOver.getRule(), alpha));
		g2.fillRect(clip.x, clip.y, clip.width, clip.height);
		g2.setComposite(srcComposite);

		// Painters run in list order, on top of the fill; a null list skips them.
		if (painterList != null) {
			for (ComponentPainter painter : painterList) {
				painter.paint(this, g);
			}
		}
	}

	/**
	 * Subclasses can override this to change the fill colour without touching paintComponent.
	 */
	protected Color getCurrentBgColor() {
		return super.getBackground();
	}

	public void mouseClicked(MouseEvent e) {
		// Consuming the event here means mouse input is blocked whether or not the pane is
		// interrupted.
		e.consume();
	}

	public void mouseEntered(MouseEvent e) {
		e.consume();
	}

	public void mouseExited(MouseEvent e) {
		e.consume();
	}

	public void mousePressed(MouseEvent e) {
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		e.consume();
	}

	public void mouseDragged(MouseEvent e) {
		e.consume();
	}

	public void mouseMoved(MouseEvent e) {
		e.consume();
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		e.consume();
	}

	public void dispose() {
		uninterruptEvent();
		setVisible(false);
	}

}
