/*
 * Fixes BasicFrame's panel type to TransparencyPanel and adds one more window listener. Each
 * constructor first runs the base setup, then registers that listener, which repaints the whole
 * frame each time the window is activated while visible.
 */
package jp.garsaza.utils.ui.component;

import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class BasicFrameEx extends BasicFrame<TransparencyPanel> {

	public BasicFrameEx() throws HeadlessException {
		super();
		initialize();
	}

	public BasicFrameEx(TransparencyPanel centerPanel) throws HeadlessException {
		super(centerPanel);
		initialize();
	}

	public BasicFrameEx(TransparencyPanel centerPanel, Insets insets)
			throws HeadlessException {
		super(centerPanel, insets);
		initialize();
	}

	public BasicFrameEx(TransparencyPanel centerPanel, int top, int left,
			int bottom, int right) throws HeadlessException {
		super(centerPanel, top, left, bottom, right);
		initialize();
	}

	public BasicFrameEx(TransparencyPanel northPanel,
			TransparencyPanel westPanel, TransparencyPanel centerPanel,
			TransparencyPanel eastPanel, TransparencyPanel southPanel)
			throws HeadlessException {
		super(northPanel, westPanel, centerPanel, eastPanel, southPanel);
		initialize();
	}

	public BasicFrameEx(String title, TransparencyPanel centerPanel)
			throws HeadlessException {
		super(title, centerPanel);
		initialize();
	}

	/**
	 * This private initialize is separate from the base class's private one, so both run: the base
	 * one from super(...) and this one afterwards.
	 */
	private void initialize() {
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent e) {
				if (isVisible()) {
					BasicFrameEx.this.repaint();
				}
			}
		});
	}

}
