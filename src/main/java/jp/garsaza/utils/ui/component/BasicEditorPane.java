/*
 * JEditorPane that fits into translucent containers: when not opaque it hands repaint requests to
 * BasicComponentHelper.repaintAncestor, and on Linux it makes sure child components get painted.
 * The paint and paintChildren overrides share two timestamps to tell whether children were drawn
 * during a paint pass.
 */
package jp.garsaza.utils.ui.component;

import java.awt.Graphics;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

import jp.garsaza.utils.cd.PluginEnv;

public class BasicEditorPane extends JEditorPane implements
		TransparencyComponent {

	private static final long serialVersionUID = -1147041866882329530L;

	public BasicEditorPane() {
		super();
	}

	public BasicEditorPane(URL initialPage) throws IOException {
		super(initialPage);
	}

	public BasicEditorPane(String url) throws IOException {
		super(url);
	}

	public BasicEditorPane(String type, String text) {
		super(type, text);
	}

	private boolean isLinux = PluginEnv.isLinux();
	private long timeMills_paint;
	private long timeMills_children;

	@Override
	public void paint(Graphics g) {
		timeMills_paint = System.currentTimeMillis();
		super.paint(g);
		// On Linux, for a non-opaque pane, if paintChildren was last stamped strictly before this
		// paint began, children are painted again here. Calling super.paintChildren skips the
		// override, so the stamp is not changed.
		if (isLinux && !isOpaque() && timeMills_children < timeMills_paint) {
			super.paintChildren(g);
		}
	}

	@Override
	protected void paintChildren(Graphics g) {
		timeMills_children = System.currentTimeMillis();
		super.paintChildren(g);
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height) {
		// Opaque-guaranteed panes repaint themselves directly; others use the pane's own repaint
		// only when the helper returns false.
		if (isOpaqueGuranteed()) {
			super.repaint(tm, x, y, width, height);
			return;
		}
		if (!BasicComponentHelper.repaintAncestor(this, tm, x, y, width, height)) {
			super.repaint(tm, x, y, width, height);
		}
	}

	private boolean opaqueGuranteed = false;

	public boolean isOpaqueGuranteed() {
		return opaqueGuranteed;
	}

	public void setOpaqueGuranteed(boolean opaqueGuranteed) {
		this.opaqueGuranteed = opaqueGuranteed;
	}

}
