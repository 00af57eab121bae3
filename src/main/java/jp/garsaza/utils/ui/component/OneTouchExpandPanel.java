/*
 * Draws a thin transparent strip with two 10x10 triangle buttons, each toggling its own expanded
 * flag when clicked. The west "size" icon sends "min"/"expand" to size listeners, and the east
 * "anchor" icon sends "collapse"/"expand" to expand listeners. createDefaultOneTouchExpandPanel
 * wires both to a Window. Its expand listener shrinks the window to the strip's height and hides
 * the menu and the layered-pane components. Its size listener also docks the window at the screen
 * bottom and later restores the window's location.
 */
package jp.garsaza.utils.ui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.EmptyBorder;

import jp.garsaza.utils.cd.PluginEnv;
import jp.garsaza.utils.cd.event.Listener;
import jp.garsaza.utils.cd.event.ListenerList;
import jp.garsaza.utils.ui.UIHelper;

/**
 * One Touch 展開/縮小パネル
 * ............
 * 。
 * -----------
 * のようなオブジェクトを提供します。
 *
 */
public class OneTouchExpandPanel extends TransparencyPanel {

	private static final long serialVersionUID = 3936907473167290091L;

	private ExpandPanel jPanelAnchor = null;
	private ExpandPanel jPanelSize = null;

	/**
	 * listenerList receives anchor clicks and sizeListenerList receives size-icon clicks;
	 * listeners get an EventObject whose source is the event name string.
	 */
	private ListenerList listenerList = new ListenerList();
	private ListenerList sizeListenerList = new ListenerList();
	/**
	 * Mouse-enter sets an icon's foreground to overColor and mouse-exit sets it back to
	 * defaultColor.
	 */
	private Color defaultColor = Color.darkGray;
	private Color overColor = Color.blue;

	/**
	 * @return color
	 */
	public Color getDefaultColor() {
		return defaultColor;
	}

	/**
	 * @param defaultColor
	 *            defaultColor を設定
	 */
	public void setDefaultColor(final Color defaultColor) {
		// The field is stored first so later mouse-exit resets use the new color; both icon panels
		// are then recolored and repainted through UIHelper.
		this.defaultColor = defaultColor;
		Runnable run = new Runnable() {
			public void run() {
				jPanelAnchor.setForeground(defaultColor);
				jPanelAnchor.repaint();
				jPanelSize.setForeground(defaultColor);
				jPanelSize.repaint();
			}
		};

		UIHelper.runInEventDispathThread(run, false);
	}

	/**
	 * @return overColor
	 */
	public Color getOverColor() {
		return overColor;
	}

	/**
	 * @param overColor
	 *            overColor を設定
	 */
	public void setOverColor(Color overColor) {
		// Only stored; it takes effect at the next mouse-enter on an icon.
		this.overColor = overColor;
	}

	/**
	 * コンストラクタ
	 */
	public OneTouchExpandPanel() {
		super();
		initialize();
	}

	/**
	 * コンストラクタ
	 *
	 * @param inLayout
	 *            初期レイアウトマネージャ
	 */
	public OneTouchExpandPanel(LayoutManager inLayout) {
		super(inLayout);
		initialize();
	}

	/**
	 * コンストラクタ
	 *
	 * @param inIsDoubleBuffered
	 *            ダブルバッファを有効にするかどうか (true:有効)
	 */
	public OneTouchExpandPanel(boolean inIsDoubleBuffered) {
		super(inIsDoubleBuffered);
		initialize();
	}

	/**
	 * コンストラクタ
	 *
	 * @param inLayout
	 *            初期レイアウトマネージャ
	 * @param inIsDoubleBuffered
	 *            ダブルバッファを有効にするかどうか (true:有効)
	 */
	public OneTouchExpandPanel(LayoutManager inLayout, boolean inIsDoubleBuffered) {
		super(inLayout, inIsDoubleBuffered);
		initialize();
	}

	/**
	 * コンポーネントを構築する
	 */
	private void initialize() {
		// A 300x10 strip; BorderLayout puts the size icon on the west edge and the anchor on the
		// east, leaving the center empty.
		this.setSize(300, 10);
		this.setPreferredSize(new Dimension(300, 10));
		this.setOpaque(false);
		this.setLayout(new BorderLayout());
		this.add(getJPanelSize(), BorderLayout.WEST);
		this.add(getJPanelAnchor(), BorderLayout.EAST);
	}

	/**
	 * 「。」の部分
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelAnchor() {
		if (jPanelAnchor == null) {
			jPanelAnchor = new ExpandPanel() {
				private static final long serialVersionUID = -2905980218980521760L;
				{
					setForeground(OneTouchExpandPanel.this.defaultColor);
					addMouseListener(new AhchorMouseAdapter());
				}

				// Fills a triangle over the clip bounds, pointing up while expanded and down when
				// collapsed; for a 10x10 clip that is (0,10),(5,0),(10,10) versus
				// (0,0),(5,10),(10,0).
				protected void paintIcon(Graphics2D g2d) {
					Rectangle clipRect = g2d.getClipBounds();
					Polygon polygon;
					if (isExpanded()) {
						int xpoints[] = { 0, (int) clipRect.getCenterX(), clipRect.width };
						int ypoints[] = { clipRect.height, 0, clipRect.height };
						polygon = new Polygon(xpoints, ypoints, xpoints.length);
					} else {
						int xpoints[] = { 0, (int) clipRect.getCenterX(), clipRect.width };
						int ypoints[] = { 0, clipRect.height, 0 };
						polygon = new Polygon(xpoints, ypoints, xpoints.length);
					}
					g2d.setColor(getForeground());
					g2d.fill(polygon);
				}

				class AhchorMouseAdapter extends MouseAdapter {
					@Override
					public void mouseClicked(MouseEvent e) {
						// The event name reflects the state before the click (expanded fires
						// "collapse"); the flag is flipped only after listeners return, so they
						// still see the old isExpanded value.
						OneTouchExpandPanel.this.listenerList.fireEvent(new EventObject(isExpanded() ? "collapse" : "expand"));
						setExpanded(!isExpanded());
					}

					@Override
					public void mouseEntered(MouseEvent e) {
						setForeground(overColor);
					}

					@Override
					public void mouseExited(MouseEvent e) {
						setForeground(defaultColor);
					}
				}
			};
			jPanelAnchor.setPreferredSize(new Dimension(10, 10));
			jPanelAnchor.setOpaque(false);
			jPanelAnchor.setLayout(new BorderLayout());
		}
		return jPanelAnchor;
	}

	/**
	 * 「-」の部分
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelSize() {
		if (jPanelSize == null) {
			jPanelSize = new ExpandPanel() {
				private static final long serialVersionUID = -4562653055742719738L;
				{
					setForeground(OneTouchExpandPanel.this.defaultColor);
					addMouseListener(new SizeMouseAdapter());
				}

				// Right triangle with its right angle at bottom-left, inset by 1 pixel; a 10x10
				// clip gives (1,1),(1,8),(9,8).
				protected void paintIcon(Graphics2D g2d) {
					Rectangle clipRect = g2d.getClipBounds();
					int inset = 1;
					int xpoints[] = { inset, inset, clipRect.width - inset };
					int ypoints[] = { inset, clipRect.height - inset * 2, clipRect.height - inset * 2 };
					Polygon polygon = new Polygon(xpoints, ypoints, xpoints.length);
					g2d.setColor(getForeground());
					g2d.fill(polygon);
				}

				class SizeMouseAdapter extends MouseAdapter {
					@Override
					public void mouseClicked(MouseEvent e) {
						// Fires "min" while expanded and "expand" otherwise, then flips this
						// icon's own flag.
						sizeListenerList.fireEvent(new EventObject(isExpanded() ? "min" : "expand"));
						setExpanded(!isExpanded());
					}

					@Override
					public void mouseEntered(MouseEvent e) {
						setForeground(overColor);
					}

					@Override
					public void mouseExited(MouseEvent e) {
						setForeground(defaultColor);
					}
				}
			};
			jPanelSize.setPreferredSize(new Dimension(10, 10));
			jPanelSize.setOpaque(false);
			jPanelSize.setLayout(new BorderLayout());
		}
		return jPanelSize;
	}

	/**
	 * 展開・縮小状態が変化した際に通知を受けるListenerを登録します。
	 *
	 * @param inListener
	 */
	public void addExpandListener(Listener inListener) {
		listenerList.addListener(inListener);
	}

	/**
	 * 展開・縮小状態が変化した際に通知を受けるListenerを取り消します。
	 *
	 * @param inListener
	 */
	public void removeCollapseListener(Listener inListener) {
		// Removes from listenerList, the same list addExpandListener fills.
		listenerList.removeListener(inListener);
	}

	/**
	 * サイズ変更・復元が発生した際に通知を受けるListenerを登録します。
	 *
	 * @param inListener
	 */
	public void addSizeListener(Listener inListener) {
		sizeListenerList.addListener(inListener);
	}

	/**
	 * サイズ変更・復元が発生した際に通知を受けるListenerを取り消します。
	 *
	 * @param inListener
	 */
	public void removeSizeListener(Listener inListener) {
		sizeListenerList.removeListener(inListener);
	}

	/**
	 *
	 * JDialog/JFrames用の OneTouchExpandPanel を生成します。<br>
	 *
	 * @param window
	 *            通常は JDialog/JFrames ですが、他の Window を拡張して振る舞いをもたせたい場合のために Window で受け付けています。
	 *
	 */
	public static OneTouchExpandPanel createDefaultOneTouchExpandPanel(Window window) {

		// Adds a docked flag to Listener so the size handler can record whether the window is
		// parked at the screen bottom.
		abstract class SizeListener implements Listener {
			public abstract boolean isDocked();
			public abstract void setDocked(boolean isDocked);
		}

		// メニューバーとレイヤーの表示・非表示を切り替える
		class LookController {

			/**
			 * expanded tracks whether menus and layers are shown; oldMenu keeps the AWT MenuBar
			 * taken off a JFrame so expand can put it back.
			 */
			private Window window;
			private boolean expanded = true;
			private MenuBar oldMenu;

			private List<Component> nonVisibleLayeredPaneCompList;

			public LookController(Window window, boolean isExpanded) {
				this.window = window;
				expanded = isExpanded;
			}

			/**
			 * Calls collapse when currently expanded, otherwise expand, then flips the flag;
			 * ExpandListener checks isExpanded first so each call goes the intended direction.
			 */
			public void execute() {
				if (expanded) {
					collapse();
				} else {
					expand();
				}
				expanded = !expanded;
			}

			private void collapse() {
				// A Swing JMenuBar lives in the root pane's layered pane, so for a JFrame it is
				// hidden by setLayerVisible, while the AWT MenuBar is swapped out here.
				if (window instanceof JFrame) {
					JFrame frame = (JFrame) window;
					MenuBar menu = frame.getMenuBar();
					frame.setMenuBar(null);
					setLayerVisible(frame.getRootPane(), false);
					oldMenu = menu;
				} else if (window instanceof JDialog) {
					JDialog dialog = (JDialog) window;
					JMenuBar menu = dialog.getJMenuBar();
					// The JMenuBar is hidden first, so the layer loop then records it as already
					// hidden; expand shows it again with setVisible(true) before its own loop.
					if (menu != null) {
						menu.setVisible(false);
					}
					setLayerVisible(dialog.getRootPane(), false);
				}
			}

			private void expand() {
				if (window instanceof JFrame) {
					JFrame frame = (JFrame) window;
					// oldMenu is null when the frame had no AWT menu at collapse, so nothing is
					// set back.
					if (oldMenu != null) {
						frame.setMenuBar(oldMenu);
					}
					setLayerVisible(frame.getRootPane(), true);
				} else if (window instanceof JDialog) {
					JDialog dialog = (JDialog) window;
					JMenuBar menu = dialog.getJMenuBar();
					if (menu != null) {
						menu.setVisible(true);
					}
					setLayerVisible(dialog.getRootPane(), true);
				}
			}

			public boolean isExpanded() {
				return expanded;
			}

			// コンテントペイン以外のレイヤーを切り替え、縮小前から非表示だったものは展開時も非表示のままにする
			private void setLayerVisible(JRootPane rootPane, boolean expanded) {
				JLayeredPane layeredPane = rootPane.getLayeredPane();
				// The list is created lazily and cleared only on collapse, so expand consults the
				// set recorded by the latest collapse.
				if (nonVisibleLayeredPaneCompList == null) {
					nonVisibleLayeredPaneCompList = new ArrayList<Component>();
				}
				if (!expanded) {
					nonVisibleLayeredPaneCompList.clear();
				}
				for (Component comp : layeredPane.getComponents()) {
					// The content pane is never touched, so its components stay shown.
					if (rootPane.getContentPane() == comp) {
						continue;
					}
					if (expanded) {
						// A component that was already hidden before collapse stays in the list
						// and remains hidden after expand.
						if ((!comp.isVisible()) && (!nonVisibleLayeredPaneCompList.contains(comp))) {
							comp.setVisible(expanded);
						}
					} else {
						if (comp.isVisible()) {
							comp.setVisible(expanded);
						} else {
							nonVisibleLayeredPaneCompList.add(comp);
						}
					}
				}
			}
		}

		class ExpandListener implements Listener {

			OneTouchExpandPanel instance;
			private LookController menuController;
			private SizeListener sizeListener;
			private boolean enabled;
			private boolean expanded;
			/**
			 * Snapshots of the window's minimum, preferred, maximum and actual size, taken at
			 * collapse and reapplied on expand.
			 */
			private Dimension oldMin;
			private Dimension oldPreferred;
			private Dimension oldMax;
			private Dimension oldD;
			private final Window window;

			@Override
			public void eventOccurred(EventObject inEvent) {
				Dimension size = window.getSize();
				Dimension min = window.getMinimumSize();
				Dimension pre = window.getPreferredSize();
				Dimension max = window.getMaximumSize();

				final Dimension mind;
				final Dimension pred;
				final Dimension maxd;
				final Dimension d;
				// "expand" comes from an anchor click and "expand:program" from SizeListenerImpl;
				// any other source, including "collapse", takes the shrink path.
				boolean expand = "expand".equals(inEvent.getSource()) || "expand:program".equals(inEvent.getSource());
				boolean fromProgram = inEvent.getSource().toString().endsWith(":program");
				if (expand) { // size展開処理
					// A repeated request is ignored, and an expand with no earlier collapse (oldD
					// still null) does nothing.
					if (isExpanded()) {
						return;
					}
					if (oldD == null) {
						return;
					}
					mind = oldMin;
					pred = oldPreferred;
					maxd = oldMax;
					d = oldD;
					if (!menuController.isExpanded()) {
						menuController.execute();
					}
				} else { // size縮小処理
					if (!isExpanded()) {
						return;
					}
					// Target height is the frame insets plus the strip's visible height, e.g. top
					// 30 + bottom 8 + strip 10 = 48.
					int HEIGHT = window.getInsets().top + window.getInsets().bottom + instance.getVisibleRect().height;
					d = (Dimension) size.clone();
					d.height = HEIGHT;
					mind = (Dimension) min.clone();
					// The minimum is lowered and the maximum raised only as needed, so 48 fits
					// between them: min 200 becomes 48 and max 32 becomes 48.
					if (mind.height > HEIGHT) {
						mind.height = HEIGHT;
					}
					pred = (Dimension) pre.clone();
					pred.height = HEIGHT;
					maxd = (Dimension) max.clone();
					if (maxd.height < HEIGHT) {
						maxd.height = HEIGHT;
					}
					if (menuController.isExpanded()) {
						menuController.execute();
					}
					// Originals are saved only on collapse, before any resize, so expand returns
					// the window to its pre-collapse bounds.
					oldMin = min;
					oldPreferred = pre;
					oldMax = max;
					oldD = size;
				}

				// リサイズ処理
				Runnable run = new Runnable() {
					@Override
					public void run() {
						// Window.setSize enlarges a size below the minimum, so the new minimum
						// must be set before setSize or the shrink would not take.
						window.setMinimumSize(mind);
						window.setPreferredSize(pred);
						window.setMaximumSize(maxd);
						window.setSize(d);
						instance.revalidate();
						window.invalidate();
						window.validate();
						window.repaint();
						// On Linux a COMPONENT_RESIZED event is also dispatched to the window by
						// hand.
						if (PluginEnv.isLinux()) {
							window.dispatchEvent(new ComponentEvent(window, ComponentEvent.COMPONENT_RESIZED));
						}
					}
				};

				UIHelper.runInEventDispathThread(run, true);

				setExpanded(expand);
				if (fromProgram) {
					// A programmatic expand also sets the anchor's flag, so its triangle matches
					// the restored window.
					instance.jPanelAnchor.setExpanded(expand);
				}
			}

			public ExpandListener(OneTouchExpandPanel instance, LookController menuController, Window window) {
				this.window = window;
				enabled = true;
				expanded = true;
				this.instance = instance;
				this.menuController = menuController;
			}

			public void setSizeListener(SizeListener sizeListener) {
				this.sizeListener = sizeListener;
			}

			public void setEnabled(boolean enabled) {
				this.enabled = enabled;
				// Disabling hides the anchor icon, so it cannot be clicked while the window is
				// docked; the enabled field is only stored.
				instance.jPanelAnchor.setVisible(enabled);
			}

			public boolean isExpanded() {
				return expanded;
			}

			public void setExpanded(boolean expand) {
				expanded = expand;
			}
		}

		class SizeListenerImpl extends SizeListener {

			OneTouchExpandPanel instance;
			private ExpandListener expandListener;
			private boolean docked = false;
			private Point oldLocation;
			private final Window window;

			public SizeListenerImpl(OneTouchExpandPanel instance, ExpandListener expandListener, Window window) {
				super();
				this.window = window;
				this.instance = instance;
				this.expandListener = expandListener;
			}

			@Override
			public void eventOccurred(EventObject inEvent) {
				Point location = window.getLocation();
				// Any source other than "expand" (clicks send "min") takes the docking path.
				boolean expand = "expand".equals(inEvent.getSource());
				final Point locationd;
				if (expand) {
					// Restore re-shows the anchor and expands the window through "expand:program";
					// if no location was ever saved, the window is not moved.
					expandListener.setEnabled(true);
					expandListener.eventOccurred(new EventObject("expand:program"));

					if (oldLocation == null) {
						return;
					}

					locationd = oldLocation;
				} else {
					// Docking hides the anchor, asks the expand listener to shrink the window,
					// then moves the window.
					expandListener.setEnabled(false);
					expandListener.eventOccurred(new EventObject("collapse"));

					Dimension size = window.getSize();
					Rectangle rect = UIHelper.getCurrentGraphicsDeviceWindowBounds(instance);
					// x is the screen bounds' left edge and y is rect.height minus the window
					// height, e.g. 1080 - 48 = 1032.
					locationd = new Point((int) rect.x, (int) rect.height - (int) size.height);
					// Saved so the restore path can move the window back.
					oldLocation = location;
				}

				setDocked(!expand);

				Runnable run = new Runnable() {
					@Override
					public void run() {
						window.setLocation(locationd);
						instance.revalidate();
						window.invalidate();
						window.validate();
						window.repaint();
						if (PluginEnv.isLinux()) {
							window.dispatchEvent(new ComponentEvent(window, ComponentEvent.COMPONENT_RESIZED));
						}
					}
				};

				UIHelper.runInEventDispathThread(run, true);
			}

			@Override
			public boolean isDocked() {
				return docked;
			}

			@Override
			public void setDocked(boolean inDocked) {
				docked = inDocked;
			}
		};

		// 戻り値
		OneTouchExpandPanel oneTouchExpandPanel = new OneTouchExpandPanel() {

			private static final long serialVersionUID = 7564009356272504039L;
			private final OneTouchExpandPanel instance = this;
			private LookController menuController;
			private ExpandListener expandListener;
			private SizeListenerImpl sizeListener;
			{
				// The controller starts as expanded, and the ExpandListener is built before the
				// SizeListenerImpl that drives it.
				menuController = new LookController(window, true);
				expandListener = new ExpandListener(this, menuController, window);
				sizeListener = new SizeListenerImpl(this, expandListener, window);
				// Adds a 2-pixel empty band above the icons.
				setBorder(new EmptyBorder(2, 0, 0, 0));
				expandListener.setSizeListener(sizeListener);
				addExpandListener(expandListener);
				addSizeListener(sizeListener);
			}
		};

		return oneTouchExpandPanel;
	}

	/**
	 * Base for both icons: paintComponent applies quality rendering hints, then delegates to the
	 * subclass's paintIcon; expanded starts true.
	 */
	abstract class ExpandPanel extends JPanel {

		private static final long serialVersionUID = 2300042209311024637L;

		private boolean expanded = true;

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D) g;
			RenderingHints rh = getRenderingHints();
			g2d.setRenderingHints(rh);
			paintIcon(g2d);
		}

		protected abstract void paintIcon(Graphics2D g2d);

		protected RenderingHints getRenderingHints() {
			// Builds a fresh hint set on every paint: antialiasing plus quality color rendering
			// and quality rendering.
			RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			rh.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY));
			rh.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
			return rh;
		}
	}

}
