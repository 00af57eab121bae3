/*
 * Process-wide singleton that blocks user input on a root pane by overlaying a BasicGlassPane.
 * Input is blocked either by swapping the root pane's glass pane, with the original stored in
 * paneMap for unblock, or by adding a pane at a layered-pane layer, which unblockOnLayer removes.
 * The canceler variants add a cancel button that unblocks and runs a callback. Every change runs
 * inside a Runnable passed to UIHelper.runInEventDispathThread and is guarded by one shared lock.
 */
package jp.garsaza.utils.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.KeyEventDispatcher;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SpringLayout;

import jp.garsaza.utils.io.IOUtils;
import jp.garsaza.utils.ui.component.BasicGlassPane;
import jp.garsaza.utils.ui.painter.ComponentPainter;

/**
 * サービス系共通UIの機能の窓口。
 * 
 * サービスが使用できないようにブロックします。 <br>
 * 
 */
public class UIAdmin {

	private final static UIAdmin me = new UIAdmin();

	/**
	 * Serializes all glass-pane swaps, layer additions and removals, and paneMap updates done by
	 * the runnables.
	 */
	private final Object lock = new Object();

	/**
	 * Root pane to its original glass pane. An entry exists only while a swap-style block is
	 * active, and unblock removes it when restoring.
	 */
	private final Map<JRootPane, Component> paneMap = new HashMap<JRootPane, Component>();

	/**
	 * Backed by a Hashtable, so a null key or value throws NullPointerException.
	 */
	private final Properties prop = new Properties();

	private UIAdmin() {
		
	}

	public static UIAdmin getInstance() {
		return me;
	}

	public void block(final JRootPane rootPane) {
		this.block(rootPane, false, (ComponentPainter[])null);
	}

	public void block(final JRootPane rootPane, final boolean interrupted) {
		this.block(rootPane, interrupted, (ComponentPainter[])null);
	}

	public void block(final JRootPane rootPane, final boolean interrupted, final ComponentPainter painter) {
		this.block(rootPane, interrupted, new ComponentPainter[] {painter});
	}

	/**
	 * unblock is called first so that a repeated block restores the real original before swapping.
	 * Otherwise paneMap would record the previous BasicGlassPane as the original.
	 */
	public void block(final JRootPane rootPane, final boolean interrupted, final ComponentPainter[] painters) {
		
		this.unblock(rootPane);
		
		Runnable run = new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {
					Component orgPane = rootPane.getGlassPane();
					orgPane.setVisible(false);
					BasicGlassPane newPane = createGlassPane(interrupted, null, painters);
					rootPane.setGlassPane(newPane);
					newPane.setVisible(true);
					rootPane.getContentPane().repaint();
					rootPane.getLayeredPane().repaint();
					// Recorded after installing the new pane; unblock reads it back to put the
					// original pane in place.
					paneMap.put(rootPane, orgPane);
				}
			}
		};
		UIHelper.runInEventDispathThread(run, true);
	}

	public void blockOnLayer(JRootPane rootPane, Integer layer) {
		this.blockOnLayer(rootPane, layer, false, null, null);
	}

	public void blockOnLayer(JRootPane rootPane, Integer layer, final boolean interrupted) {
		this.blockOnLayer(rootPane, layer, interrupted, null, null);
	}

	public void blockOnLayer(JRootPane rootPane, Integer layer, final boolean interrupted, final KeyEventDispatcher dispatcher) {
		this.blockOnLayer(rootPane, layer, interrupted, dispatcher, null);
	}

	public void blockOnLayer(JRootPane rootPane, Integer layer, final boolean interrupted, final ComponentPainter painter) {
		this.blockOnLayer(rootPane, layer, interrupted, null,new ComponentPainter[]{painter});
	}

	/**
	 * Any blocking pane already on this layer is removed first. The new pane initially covers the
	 * root pane's visible rectangle and is kept matched to the content pane's bounds on resize.
	 */
	public void blockOnLayer(final JRootPane rootPane, final Integer layer, final boolean interrupted, final KeyEventDispatcher dispatcher, final ComponentPainter[] painters) {

		this.unblockOnLayer(rootPane, layer);
		
		Runnable run = new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {

					final BasicGlassPane newGlassPane  = createGlassPane(interrupted, dispatcher, painters);
					newGlassPane.setBounds(rootPane.getVisibleRect());
					newGlassPane.setVisible(true);
					
					rootPane.getContentPane().addComponentListener(new ComponentAdapter(){
						
						public void componentResized(ComponentEvent event) {
							JLayeredPane lp = rootPane.getLayeredPane();
							Container container = ((Container) event.getSource());
							// Once unblockOnLayer has removed or hidden the pane, the next resize
							// detaches this listener instead of resizing a pane that is no longer
							// shown.
							if(newGlassPane == null || !newGlassPane.isDisplayable() || !newGlassPane.isVisible()){
								container.removeComponentListener(this);
								return;
							}
							
							newGlassPane.setBounds(container.getX(), container.getY(), container.getWidth(), container.getHeight());
							
							lp.revalidate();
							lp.repaint();
							
							container.invalidate();
							container.validate();
							container.repaint();
						}
					});
					JLayeredPane layeredPane = rootPane.getLayeredPane();

					// With an Integer constraint, JLayeredPane puts the pane on that layer. Which
					// layers sit above the content depends on the value passed.
					layeredPane.add(newGlassPane, layer);
					layeredPane.revalidate();
					layeredPane.repaint();
					rootPane.getContentPane().invalidate();
					rootPane.getContentPane().validate();
					rootPane.getContentPane().repaint();

				}
			}
		};
		UIHelper.runInEventDispathThread(run, true);
	}

	public void blockWithCanceler(final JRootPane rootPane, final Callback callback) {
		this.blockWithCanceler(rootPane, false, (ComponentPainter[])null,callback);
	}

	public void blockWithCanceler(final JRootPane rootPane, final boolean interrupted, final Callback callback) {
		this.blockWithCanceler(rootPane, interrupted, (ComponentPainter[])null,callback);
	}

	public void blockWithCanceler(final JRootPane rootPane, final boolean interrupted, final ComponentPainter painter, final Callback callback) {
		this.blockWithCanceler(rootPane, interrupted, new ComponentPainter[] {painter},callback);
	}

	/**
	 * Same swap as block, plus a cancel button. Pressing it runs the callback before unblocking
	 * when when() is 0, so the callback still sees the pane blocked, and after unblocking for any
	 * other value.
	 */
	public void blockWithCanceler(final JRootPane rootPane, final boolean interrupted, final ComponentPainter[] painters, final Callback callback) {
		this.unblock(rootPane);
		
		Runnable run = new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {
					Component orgPane = rootPane.getGlassPane();
					orgPane.setVisible(false);
					BasicGlassPane newPane = createGlassPaneWithCanceler(interrupted, null,painters, new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// when() == 0: run before unblocking, otherwise after
							if(callback.when() == 0){
								callback.execute();
							}
							unblock(rootPane);
							if(callback.when() != 0){
								callback.execute();
							}
						}
					});
					rootPane.setGlassPane(newPane);
					newPane.setVisible(true);
					rootPane.getContentPane().repaint();
					rootPane.getLayeredPane().repaint();
					paneMap.put(rootPane, orgPane);
				}
			}
		};
		
		UIHelper.runInEventDispathThread(run, true);
	}

	public void blockOnLayerWithCanceler(JRootPane rootPane, Integer layer, final Callback callback) {
		this.blockOnLayerWithCanceler(rootPane, layer, false, null, null, callback);
	}

	public void blockOnLayerWithCanceler(JRootPane rootPane, Integer layer, final boolean interrupted, final Callback callback) {
		this.blockOnLayerWithCanceler(rootPane, layer, interrupted, null, null, callback);
	}

	public void blockOnLayerWithCanceler(JRootPane rootPane, Integer layer, final boolean interrupted, final KeyEventDispatcher dispatcher,final Callback callback) {
		this.blockOnLayerWithCanceler(rootPane, layer, interrupted, dispatcher, null, callback);
	}

	public void blockOnLayerWithCanceler(JRootPane rootPane, Integer layer, final boolean interrupted, final ComponentPainter painter, final Callback callback) {
		this.blockOnLayerWithCanceler(rootPane, layer, interrupted, null, new ComponentPainter[]{painter}, callback);
	}

	/**
	 * Layer-based counterpart of blockWithCanceler; the cancel button removes the pane from the
	 * layer via unblockOnLayer, with the same when() ordering.
	 */
	public void blockOnLayerWithCanceler(final JRootPane rootPane, final Integer layer, final boolean interrupted, final KeyEventDispatcher dispatcher, final ComponentPainter[] painters,
			final Callback callback) {
		
		this.unblockOnLayer(rootPane, layer);
		
		Runnable run = new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {

					final BasicGlassPane newGlassPane  = createGlassPaneWithCanceler(interrupted, dispatcher, painters, new ActionListener(){

						@Override
						public void actionPerformed(ActionEvent e) {
							// when() == 0: run before unblocking, otherwise after
							if(callback.when() == 0){
								callback.execute();
							}
							unblockOnLayer(rootPane, layer);
							if(callback.when() != 0){
								callback.execute();
							}
						}});
					newGlassPane.setBounds(rootPane.getVisibleRect());
					newGlassPane.setVisible(true);
					
					rootPane.getContentPane().addComponentListener(new ComponentAdapter(){
						
						public void componentResized(ComponentEvent event) {
							JLayeredPane lp = rootPane.getLayeredPane();
							Container container = ((Container) event.getSource());
							if(newGlassPane == null || !newGlassPane.isDisplayable() || !newGlassPane.isVisible()){
								container.removeComponentListener(this);
								return;
							}
							
							newGlassPane.setBounds(container.getX(), container.getY(), container.getWidth(), container.getHeight());
							
							lp.revalidate();
							lp.repaint();
							
							container.invalidate();
							container.validate();
							container.repaint();
						}
					});
					JLayeredPane layeredPane = rootPane.getLayeredPane();

					layeredPane.add(newGlassPane, layer);
					layeredPane.revalidate();
					layeredPane.repaint();
					rootPane.getContentPane().invalidate();
					rootPane.getContentPane().validate();
					rootPane.getContentPane().repaint();

				}
			}
		};
		UIHelper.runInEventDispathThread(run, true);
	}

	/**
	 * A null painters array adds no painters; the key-event dispatcher is passed straight to the
	 * glass pane.
	 */
	private static BasicGlassPane createGlassPane(boolean interrupted, KeyEventDispatcher dispatcher,
			ComponentPainter[] painters) {
		BasicGlassPane newPane  = new BasicGlassPane(interrupted, dispatcher);
		
		if(painters != null){
			for (ComponentPainter painter : painters) {
				newPane.addPainter(painter);
			}
			
		}
		
		return newPane;
	}

	/**
	 * SpringLayout pins the cancel button 5 px from the pane's right edge and 30 px from its
	 * bottom edge.
	 */
	private static BasicGlassPane createGlassPaneWithCanceler(boolean interrupted, KeyEventDispatcher dispatcher,
			ComponentPainter[] painters, ActionListener actionListener) {
		
		SpringLayout layout = new SpringLayout();
		
		BasicGlassPane newPane  = new BasicGlassPane(interrupted, dispatcher);
		newPane.setLayout(layout);
		// Classpath lookup relative to UIAdmin; if the image is not found, the button is created
		// with no icon.
		URL iconPath = IOUtils.getResouce(me.getClass() ,"/plugin/util/ui/cancel_32x32.png");
		JButton btn = new JButton(iconPath ==null ? null : new ImageIcon(iconPath));
		
		// Non-opaque and without a filled content area, so only the icon is drawn over the glass
		// pane's own painting.
		btn.setOpaque(false);
		btn.setContentAreaFilled(false);
		btn.addActionListener(actionListener);
		newPane.add(btn);
		
		layout.putConstraint(SpringLayout.EAST, btn, -5, SpringLayout.EAST, newPane);
		layout.putConstraint(SpringLayout.SOUTH, btn, -30, SpringLayout.SOUTH, newPane);
		
		if(painters != null){
			for (ComponentPainter painter : painters) {
				newPane.addPainter(painter);
			}
			
		}
		
		return newPane;
	}

	/**
	 * Restores only when paneMap held an original. If the current glass pane is no longer a
	 * BasicGlassPane, a warning is printed and nothing is restored; the map entry is still
	 * removed, so a later call cannot restore it either.
	 */
	public void unblock(final JRootPane rootPane) {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {
					Component orgPane = paneMap.remove(rootPane);

					if(orgPane != null){
						Component glassPane = rootPane.getGlassPane();
						if (glassPane instanceof BasicGlassPane) {
							BasicGlassPane newPane = (BasicGlassPane) glassPane;

							newPane.setVisible(false);
							rootPane.setGlassPane(orgPane);

							newPane.dispose();
							newPane = null;

							((JComponent) rootPane.getContentPane()).repaint();
							rootPane.getLayeredPane().repaint();

							// Re-enables every component on the frame content layer after the
							// overlay is removed.
							for (Component comp : rootPane.getLayeredPane().getComponentsInLayer(JLayeredPane.FRAME_CONTENT_LAYER)) {
								comp.setEnabled(true);
							}
						} else {
							System.out.println("Warn:Glass pane has been changed.");
						}

					}
				}
			}
		};
		
		UIHelper.runInEventDispathThread(run, true);
	}
	
	/**
	 * Removes and disposes only the first BasicGlassPane found on the layer. A layer with none is
	 * left unchanged.
	 */
	public void unblockOnLayer(final JRootPane rootPane, final Integer layer) {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {
					
					JLayeredPane layeredPane = rootPane.getLayeredPane();
					
					for (Component component : layeredPane.getComponentsInLayer(layer)) {
						if (component instanceof BasicGlassPane) {
							BasicGlassPane blockPane = (BasicGlassPane) component;
							layeredPane.remove(blockPane);
							blockPane.dispose();
							layeredPane.revalidate();
							layeredPane.repaint();
							rootPane.getContentPane().invalidate();
							rootPane.getContentPane().validate();
							rootPane.getContentPane().repaint();
							break;
						}
					}
				}
			}
		};
		UIHelper.runInEventDispathThread(run, true);
	}
	
	/**
	 * On a headless toolkit the HeadlessException is ignored, so the call does nothing there.
	 */
	public void setDynamicLayout(boolean dynamic) {
		try {
			Toolkit.getDefaultToolkit().setDynamicLayout(dynamic);
		} catch (HeadlessException e) {
		}
	}

	/**
	 * Stores any object under a string key on the shared instance; getProperties returns null for
	 * an unknown key.
	 */
	public void setProperties(String key, Object prop) {
		this.prop.put(key, prop);
	}

	public Object getProperties(String key) {
		return this.prop.get(key);
	}
}
