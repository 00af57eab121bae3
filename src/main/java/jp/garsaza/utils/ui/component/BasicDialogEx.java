package jp.garsaza.utils.ui.component;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * BorderLayoutマネージャと背景塗りつぶし可能なパネルを持つダイアログ<br>
 */
public class BasicDialogEx extends BasicDialog<TransparencyPanel> {

    private static final long serialVersionUID = 708191854839998235L;

    /**
     * The implicit super() has already built the layout. This only adds the activation listener.
     */
    public BasicDialogEx() {
        this.initialize();
    }

    /**
     * @param owner
     * @param modal
     * @param centerPanel
     */
    public BasicDialogEx(final Dialog owner, final boolean modal, final TransparencyPanel centerPanel) {
        // Each constructor calls this class's private initialize, not the base class's one of the
        // same name. Private methods are not overridden, so both run, and the listener is added
        // exactly once.
        super(owner, modal, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param gc
     * @param centerPanel
     */
    public BasicDialogEx(final Dialog owner, final String title, final boolean modal,
                    final GraphicsConfiguration gc, final TransparencyPanel centerPanel) {
        super(owner, title, modal, gc, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param centerPanel
     */
    public BasicDialogEx(final Dialog owner, final String title, final boolean modal,
                    final TransparencyPanel centerPanel) {
        super(owner, title, modal, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param centerPanel
     */
    public BasicDialogEx(final Dialog owner, final String title, final TransparencyPanel centerPanel) {
        super(owner, title, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     * @param insets
     * @throws HeadlessException
     */
    public BasicDialogEx(final Dialog owner, final TransparencyPanel centerPanel, final Insets insets)
                    throws HeadlessException {
        super(owner, centerPanel, insets);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     * @param top
     * @param left
     * @param bottom
     * @param right
     * @throws HeadlessException
     */
    public BasicDialogEx(final Dialog owner, final TransparencyPanel centerPanel, final int top, final int left,
                    final int bottom,
                    final int right) throws HeadlessException {
        super(owner, centerPanel, top, left, bottom, right);
        this.initialize();
    }

    /**
     * @param owner
     * @param northPanel
     * @param westPanel
     * @param centerPanel
     * @param eastPanel
     * @param southPanel
     * @throws HeadlessException
     */
    public BasicDialogEx(final Dialog owner, final TransparencyPanel northPanel,
                    final TransparencyPanel westPanel,
                    final TransparencyPanel centerPanel, final TransparencyPanel eastPanel,
                    final TransparencyPanel southPanel)
                    throws HeadlessException {
        super(owner, northPanel, westPanel, centerPanel, eastPanel, southPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     */
    public BasicDialogEx(final Dialog owner, final TransparencyPanel centerPanel) {
        super(owner, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     */
    public BasicDialogEx(final Dialog owner) {
        super(owner);
        this.initialize();
    }

    /**
     * @param owner
     * @param modal
     * @param centerPanel
     */
    public BasicDialogEx(final Frame owner, final boolean modal, final TransparencyPanel centerPanel) {
        super(owner, modal, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param gc
     * @param centerPanel
     */
    public BasicDialogEx(final Frame owner, final String title, final boolean modal,
                    final GraphicsConfiguration gc,
                    final TransparencyPanel centerPanel) {
        super(owner, title, modal, gc, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param centerPanel
     */
    public BasicDialogEx(final Frame owner, final String title, final boolean modal, final TransparencyPanel centerPanel) {
        super(owner, title, modal, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param centerPanel
     */
    public BasicDialogEx(final Frame owner, final String title, final TransparencyPanel centerPanel) {
        super(owner, title, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     * @param insets
     * @throws HeadlessException
     */
    public BasicDialogEx(final Frame owner, final TransparencyPanel centerPanel, final Insets insets)
                    throws HeadlessException {
        super(owner, centerPanel, insets);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     * @param top
     * @param left
     * @param bottom
     * @param right
     * @throws HeadlessException
     */
    public BasicDialogEx(final Frame owner, final TransparencyPanel centerPanel, final int top, final int left,
                    final int bottom,
                    final int right) throws HeadlessException {
        super(owner, centerPanel, top, left, bottom, right);
        this.initialize();
    }

    /**
     * @param owner
     * @param northPanel
     * @param westPanel
     * @param centerPanel
     * @param eastPanel
     * @param southPanel
     * @throws HeadlessException
     */
    public BasicDialogEx(final Frame owner, final TransparencyPanel northPanel, final TransparencyPanel westPanel,
                    final TransparencyPanel centerPanel, final TransparencyPanel eastPanel,
                    final TransparencyPanel southPanel) throws HeadlessException {
        super(owner, northPanel, westPanel, centerPanel, eastPanel, southPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     */
    public BasicDialogEx(final Frame owner, final TransparencyPanel centerPanel) {
        super(owner, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     */
    public BasicDialogEx(final Frame owner) {
        super(owner);
        this.initialize();
    }

    /**
     * @param centerPanel
     * @param insets
     * @throws HeadlessException
     */
    public BasicDialogEx(final TransparencyPanel centerPanel, final Insets insets) throws HeadlessException {
        super(centerPanel, insets);
        this.initialize();
    }

    /**
     * @param centerPanel
     * @param top
     * @param left
     * @param bottom
     * @param right
     * @throws HeadlessException
     */
    public BasicDialogEx(final TransparencyPanel centerPanel, final int top, final int left, final int bottom,
                    final int right)
                    throws HeadlessException {
        super(centerPanel, top, left, bottom, right);
        this.initialize();
    }

    /**
     * @param northPanel
     * @param westPanel
     * @param centerPanel
     * @param eastPanel
     * @param southPanel
     * @throws HeadlessException
     */
    public BasicDialogEx(final TransparencyPanel northPanel, final TransparencyPanel westPanel,
                    final TransparencyPanel centerPanel,
                    final TransparencyPanel eastPanel, final TransparencyPanel southPanel)
                    throws HeadlessException {
        super(northPanel, westPanel, centerPanel, eastPanel, southPanel);
        this.initialize();
    }

    /**
     * @param centerPanel
     */
    public BasicDialogEx(final TransparencyPanel centerPanel) {
        super(centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param modalityType
     * @param centerPanel
     */
    public BasicDialogEx(final Window owner, final ModalityType modalityType,
                    final TransparencyPanel centerPanel) {
        super(owner, modalityType, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modalityType
     * @param gc
     * @param centerPanel
     */
    public BasicDialogEx(final Window owner, final String title, final ModalityType modalityType,
                    final GraphicsConfiguration gc, final TransparencyPanel centerPanel) {
        super(owner, title, modalityType, gc, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modalityType
     * @param centerPanel
     */
    public BasicDialogEx(final Window owner, final String title, final ModalityType modalityType,
                    final TransparencyPanel centerPanel) {
        super(owner, title, modalityType, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param title
     * @param centerPanel
     */
    public BasicDialogEx(final Window owner, final String title, final TransparencyPanel centerPanel) {
        super(owner, title, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     */
    public BasicDialogEx(final Window owner, final TransparencyPanel centerPanel) {
        super(owner, centerPanel);
        this.initialize();
    }

    /**
     * @param owner
     */
    public BasicDialogEx(final Window owner) {
        super(owner);
        this.initialize();
    }

    /**
     * ウィンドウがアクティブになった時、表示中であればダイアログを再描画<br>
     */
    private void initialize() {
        // Repaints the whole dialog each time it is activated, so content drawn over while it was
        // in the background is painted again. A hidden dialog can still get activation events, and
        // this check skips the repaint then.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(final WindowEvent e) {
                if (BasicDialogEx.this.isVisible()) {
                    BasicDialogEx.this.repaint();
                }
            }
        });
    }

}
