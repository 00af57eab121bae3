/*
 * A radio button that, unless marked as opaque-guaranteed, hands each repaint request to
 * BasicComponentHelper.repaintAncestor and repaints itself only when that call returns false.
 * paint and paintChildren record timestamps so that on Linux a non-opaque paint pass that did not
 * reach paintChildren paints the children afterwards.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicRadioButton extends JRadioButton implements TransparencyComponent {

	private static final long serialVersionUID = -8643025591960136115L;

	public BasicRadioButton() {
		super();
	}

	public BasicRadioButton(Icon icon) {
		super(icon);
	}

	public BasicRadioButton(Action a) {
		super(a);
	}

	public BasicRadioButton(String text) {
		super(text);
	}

	public BasicRadioButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public BasicRadioButton(String text, boolean selected) {
		super(text, selected);
	}

	public BasicRadioButton(String text, Icon icon) {
		super(text, icon);
	}

	public BasicRadioButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	private boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;
	@Override
	public void paint(Graphics g){
		timeMills_paint = System.currentTimeMillis();
		// The children timestamp is older than the paint timestamp only when the superclass paint
		// did not call paintChildren in this pass.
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
		// The || short-circuits, so repaintAncestor is skipped when opacity is guaranteed.
		// Otherwise the button repaints itself only when the ancestor repaint returns false.
		if(this.isOpaqueGuranteed() || (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)))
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
