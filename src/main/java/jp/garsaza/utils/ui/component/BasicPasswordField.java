/*
 * A password field that sends repaint requests to an ancestor on the first repaint after it gains
 * focus, unless it is marked as opaque-guaranteed. TextFocusListener, added in initialize, reports
 * when that first repaint is due and is told once it has happened. paint and paintChildren record
 * timestamps, so on Linux a non-opaque paint pass that skipped the children paints them
 * afterwards.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicPasswordField extends JPasswordField implements TransparencyComponent {

	private static final long serialVersionUID = -4450515001435434132L;

	/**
	 * This is null until initialize runs, so any repaint before then takes the plain path.
	 */
	private TextFocusListener textFocusListener;

	public BasicPasswordField() {
		super();
		initialize();
	}

	public BasicPasswordField(String text) {
		super(text);
		initialize();
	}

	public BasicPasswordField(int columns) {
		super(columns);
		initialize();
	}

	public BasicPasswordField(String text, int columns) {
		super(text, columns);
		initialize();
	}

	public BasicPasswordField(Document doc, String txt, int columns) {
		super(doc, txt, columns);
		initialize();
	}

	private void initialize(){
		this.addFocusListener(textFocusListener = new TextFocusListener());
	}

	private boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;
	@Override
	public void paint(Graphics g){
		// If the superclass paint calls paintChildren, the children timestamp is at least this
		// value and no extra pass runs. For example, paint at 1000 ms with children last painted
		// at 950 ms triggers the extra pass.
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		// on Linux, paint the children when a non-opaque paint pass skipped them
		if(isLinux && !isOpaque() && timeMills_children < timeMills_paint)
			super.paintChildren(g);
	}

	@Override
	protected void paintChildren(Graphics g){
		timeMills_children = System.currentTimeMillis();
		super.paintChildren(g);
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height)
	{
		// An opaque-guaranteed field always repaints only itself and never asks its ancestors.
		if(this.isOpaqueGuranteed()){
			super.repaint(tm, x, y, width, height);
			return;
		}
		if(textFocusListener != null && textFocusListener.isFirstRepaintAfterFocusGained()){
			// If repaintAncestor returns false, the field falls back to repainting itself. The
			// listener is notified either way, so only the first repaint after focus gain goes
			// this route.
			if(!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height))
				super.repaint(tm, x, y, width, height);
			textFocusListener.notifyRepainted();
		}
		else
			super.repaint(tm, x, y, width, height);
	}


	private boolean opaqueGuranteed = false;

	@Override
	public boolean isOpaqueGuranteed(){
		return opaqueGuranteed;
	}

	@Override
	public void setOpaqueGuranteed(boolean opaqueGuranteed){
		this.opaqueGuranteed = opaqueGuranteed;
	}
}
