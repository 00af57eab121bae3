/*
 * Fixes the region panel type of BasicPanel to TransparencyPanel, so the panels the base class
 * builds with its casts match the declared type. Each constructor only passes its arguments to the
 * BasicPanel constructor with the same signature, so the base class rules for null regions, insets
 * and strut sizes apply without change.
 */
package jp.garsaza.utils.ui.component;

import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.LayoutManager;

public class BasicPanelEx extends BasicPanel<TransparencyPanel> {

	private static final long serialVersionUID = -6630393328591267118L;

	public BasicPanelEx() {
		super();
	}

	public BasicPanelEx(Insets insets) throws HeadlessException {
		super(insets);
	}

	public BasicPanelEx(int top, int left, int bottom, int right) throws HeadlessException {
		super(top, left, bottom, right);
	}

	/**
	 * The center becomes a new TransparencyPanel with this layout, and the edge struts take their
	 * sizes from the insets.
	 */
	public BasicPanelEx(LayoutManager centerPanelLayout, Insets insets) throws HeadlessException {
		super(centerPanelLayout, insets);
	}

	public BasicPanelEx(LayoutManager centerPanelLayout, int top, int left, int bottom, int right) throws HeadlessException {
		super(centerPanelLayout, top, left, bottom, right);
	}

	public BasicPanelEx(LayoutManager centerPanelLayout) {
		super(centerPanelLayout);
	}

	/**
	 * isDoubleBuffered goes on to the superclass. Insets stay null, so all four edge struts have
	 * size zero.
	 */
	public BasicPanelEx(TransparencyPanel centerPanel, boolean isDoubleBuffered) {
		super(centerPanel, isDoubleBuffered);
	}

	public BasicPanelEx(TransparencyPanel centerPanel, Insets insets) throws HeadlessException {
		super(centerPanel, insets);
	}

	public BasicPanelEx(TransparencyPanel centerPanel, int top, int left, int bottom, int right) throws HeadlessException {
		super(centerPanel, top, left, bottom, right);
	}

	/**
	 * Any null argument becomes a default region in the base class.
	 */
	public BasicPanelEx(TransparencyPanel northPanel, TransparencyPanel westPanel,
			TransparencyPanel centerPanel, TransparencyPanel eastPanel, TransparencyPanel southPanel) throws HeadlessException {
		super(northPanel, westPanel, centerPanel, eastPanel, southPanel);
	}

	public BasicPanelEx(TransparencyPanel centerPanel) {
		super(centerPanel);
	}
}
