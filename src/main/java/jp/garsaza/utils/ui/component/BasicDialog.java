/*
 * Builds a JDialog whose content pane is a BorderLayout panel with five region panels, and offers
 * methods to resize, replace, fill, repaint and make opaque each region. Every constructor stores
 * the given panels and insets in fields first and then calls initialize(), which builds the
 * content pane. Any region left null becomes an empty panel sized from the insets, or from 0 when
 * there are none, so all five fields are non-null once a constructor finishes. Painting flows from
 * the content pane's paintComponent into the paintContentPane hook. When PluginEnv reports Windows
 * or Linux, paint() also queues one extra repaint per pass.
 */
package jp.garsaza.utils.ui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import jp.garsaza.utils.cd.PluginEnv;

/**
 *BorderLayoutマネージャと背景塗りつぶし可能なパネルを持つダイアログ
 */
public class BasicDialog<E extends JPanel> extends JDialog {

    private static final long serialVersionUID = -6721957383847540223L;
    /** ダイアログの縁の幅 */
    private Insets insets;
    /** メインのパネル */
    private E jContentPane = null;
    /** 最上部に設けられているホルダ */
    private E panelNorth = null;
    /**
     * The west, east, south and center holders follow the same rule as panelNorth: a constructor
     * may fill them, otherwise initialize() creates them, and the update methods replace them
     * later.
     */
    private E panelWest = null;
    private E panelEast = null;
    private E panelSouth = null;
    private E panelCenter = null;

    /**
     * This is the default constructor
     */
    public BasicDialog() {
        super();
        // initialize() must come after any field assignment, because building the content pane
        // reads the panel fields and insets; a panel assigned after this call would never be
        // added.
        initialize();
    }

    /**
     * @param centerPanel
     */
    public BasicDialog(final E centerPanel) {
        super();
        // Set before initialize() so getCenterPanel() adds this panel instead of creating an empty
        // one; a null argument falls back to that default panel.
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param centerPanel
     * @param insets
     * @throws HeadlessException
     */
    public BasicDialog(final E centerPanel, final Insets insets) throws HeadlessException {
        super();
        this.panelCenter = centerPanel;
        // The Insets object is kept by reference, not copied, and the strut update methods later
        // write its fields, so the caller's object changes too.
        this.insets = insets;
        initialize();
    }

    /**
     * @param centerPanel
     * @param top
     * @param left
     * @param bottom
     * @param right
     * @throws HeadlessException
     */
    public BasicDialog(final E centerPanel, final int top, final int left, final int bottom, final int right)
                    throws HeadlessException {
        super();
        this.panelCenter = centerPanel;
        // Example: (5, 10, 5, 10) makes the north and south struts 5 px tall and the west and east
        // struts 10 px wide.
        this.insets = new Insets(top, left, bottom, right);
        initialize();
    }

    /**
     * @param northPanel
     * @param westPanel
     * @param centerPanel
     * @param eastPanel
     * @param southPanel
     * @throws HeadlessException
     */
    public BasicDialog(final E northPanel, final E westPanel, final E centerPanel,
                    final E eastPanel, final E southPanel) throws HeadlessException {
        super();
        // Edge panels given here are used as they are and are not sized from insets, which stay
        // null in this constructor; only the null ones become zero-size struts.
        this.panelNorth = northPanel;
        this.panelWest = westPanel;
        this.panelCenter = centerPanel;
        this.panelEast = eastPanel;
        this.panelSouth = southPanel;
        initialize();
    }

    /**
     * @param owner
     */
    public BasicDialog(final Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     */
    public BasicDialog(final Frame owner, final E centerPanel) {
        super(owner);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     * @param insets
     * @throws HeadlessException
     */
    public BasicDialog(final Frame owner, final E centerPanel, final Insets insets)
                    throws HeadlessException {
        super(owner);
        this.panelCenter = centerPanel;
        this.insets = insets;
        initialize();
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
    public BasicDialog(final Frame owner, final E centerPanel, final int top, final int left,
                    final int bottom, final int right) throws HeadlessException {
        super(owner);
        this.panelCenter = centerPanel;
        this.insets = new Insets(top, left, bottom, right);
        initialize();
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
    public BasicDialog(final Frame owner, final E northPanel, final E westPanel,
                    final E centerPanel, final E eastPanel, final E southPanel)
                    throws HeadlessException {
        super(owner);
        this.panelNorth = northPanel;
        this.panelWest = westPanel;
        this.panelCenter = centerPanel;
        this.panelEast = eastPanel;
        this.panelSouth = southPanel;
        initialize();
    }

    /**
     * @param owner
     */
    public BasicDialog(final Dialog owner) {
        super(owner);
        initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     */
    public BasicDialog(final Dialog owner, final E centerPanel) {
        super(owner);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     * @param insets
     * @throws HeadlessException
     */
    public BasicDialog(final Dialog owner, final E centerPanel, final Insets insets)
                    throws HeadlessException {
        super(owner);
        this.panelCenter = centerPanel;
        this.insets = insets;
        initialize();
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
    public BasicDialog(final Dialog owner, final E centerPanel, final int top, final int left,
                    final int bottom, final int right) throws HeadlessException {
        super(owner);
        this.panelCenter = centerPanel;
        this.insets = new Insets(top, left, bottom, right);
        initialize();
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
    public BasicDialog(final Dialog owner, final E northPanel, final E westPanel,
                    final E centerPanel, final E eastPanel, final E southPanel)
                    throws HeadlessException {
        super(owner);
        this.panelNorth = northPanel;
        this.panelWest = westPanel;
        this.panelCenter = centerPanel;
        this.panelEast = eastPanel;
        this.panelSouth = southPanel;
        initialize();
    }

    /**
     * @param owner
     */
    public BasicDialog(final Window owner) {
        super(owner);
        initialize();
    }

    /**
     * @param owner
     * @param centerPanel
     */
    public BasicDialog(final Window owner, final E centerPanel) {
        super(owner);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param modal
     * @param centerPanel
     */
    public BasicDialog(final Frame owner, final boolean modal, final E centerPanel) {
        super(owner, modal);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param centerPanel
     */
    public BasicDialog(final Frame owner, final String title, final E centerPanel) {
        super(owner, title);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param modal
     * @param centerPanel
     */
    public BasicDialog(final Dialog owner, final boolean modal, final E centerPanel) {
        super(owner, modal);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param centerPanel
     */
    public BasicDialog(final Dialog owner, final String title, final E centerPanel) {
        super(owner, title);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param modalityType
     * @param centerPanel
     */
    public BasicDialog(final Window owner, final ModalityType modalityType, final E centerPanel) {
        super(owner, modalityType);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param centerPanel
     */
    public BasicDialog(final Window owner, final String title, final E centerPanel) {
        super(owner, title);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param centerPanel
     */
    public BasicDialog(final Frame owner, final String title, final boolean modal,
                    final E centerPanel) {
        super(owner, title, modal);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param centerPanel
     */
    public BasicDialog(final Dialog owner, final String title, final boolean modal,
                    final E centerPanel) {
        super(owner, title, modal);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modalityType
     * @param centerPanel
     */
    public BasicDialog(final Window owner, final String title, final ModalityType modalityType,
                    final E centerPanel) {
        super(owner, title, modalityType);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param gc
     * @param centerPanel
     */
    public BasicDialog(final Frame owner, final String title, final boolean modal,
                    final GraphicsConfiguration gc, final E centerPanel) {
        super(owner, title, modal, gc);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modal
     * @param gc
     * @param centerPanel
     */
    public BasicDialog(final Dialog owner, final String title, final boolean modal,
                    final GraphicsConfiguration gc, final E centerPanel) {
        super(owner, title, modal, gc);
        this.panelCenter = centerPanel;
        initialize();
    }

    /**
     * @param owner
     * @param title
     * @param modalityType
     * @param gc
     * @param centerPanel
     */
    public BasicDialog(final Window owner, final String title, final ModalityType modalityType,
                    final GraphicsConfiguration gc, final E centerPanel) {
        super(owner, title, modalityType, gc);
        this.panelCenter = centerPanel;
        initialize();
    }

    private void initialize() {
        // After setContentPane, Swing forwards add() and remove() calls on the dialog to this
        // BorderLayout panel, which the update*Panel methods rely on.
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
    }

    /**
     * The JDialog constructor calls this factory before any field initializer of this class has
     * run, so it must not use this class's fields. It installs a root pane whose layered pane is a
     * BasicLayeredPane.
     */
    @Override
    protected JRootPane createRootPane() {
        JRootPane rp = new JRootPane() {
            private static final long serialVersionUID = 4479941148484813390L;

            @Override
            protected JLayeredPane createLayeredPane() {
                JLayeredPane p = new BasicLayeredPane();
                // Here this is the anonymous JRootPane, so the layered pane's name is the root
                // pane's name plus a suffix.
                p.setName(this.getName() + ".layeredPane");
                return p;
            }
        };
        // Marked opaque so Swing treats the root pane as painting its full bounds.
        rp.setOpaque(true);
        return rp;
    }

    private E getJContentPane() {
        // The pane is built once. Later calls, including those from setOpaque and setBackground,
        // return the same instance.
        if (jContentPane == null) {
            jContentPane = (E) new TransparencyPanel() {
                private static final long serialVersionUID = -2490267652020362518L;

                @Override
                protected void paintComponent(final Graphics g) {
                    // super.paintComponent runs first so the background fill is already drawn when
                    // the paintContentPane hook paints over it.
                    super.paintComponent(g);
                    BasicDialog.this.paintContentPane(g);
                }
            };
            jContentPane.setLayout(new BorderLayout());
            // Regions are filled in the order north, west, east, south, center. Each getter
            // creates a panel when its field is still null, so every region is occupied.
            jContentPane.add(getNorthPanel(), BorderLayout.NORTH);
            jContentPane.add(getWestPanel(), BorderLayout.WEST);
            jContentPane.add(getEastPanel(), BorderLayout.EAST);
            jContentPane.add(getSouthPanel(), BorderLayout.SOUTH);
            jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * Evaluated once per instance, after the JDialog constructor returns. It is true when
     * PluginEnv reports Windows or Linux.
     */
    private boolean isRepaintRequired = PluginEnv.isWindows() || PluginEnv.isLinux();
    private boolean repaintCalled = false;

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // Example with isRepaintRequired true: paint 1 finds repaintCalled false, queues a repaint
        // and sets the flag. The queued paint 2 takes the else branch and clears the flag. So each
        // pass adds one extra paint rather than an endless chain.
        if (isRepaintRequired && !repaintCalled) {
            super.repaint();
            repaintCalled = true;
        } else {
            repaintCalled = false;
        }
    }

    /**
     * 上位では実装しない メイン・コンテント・パネルの paintComponent の下位処理として呼び出される
     * @param g
     */
    protected void paintContentPane(final Graphics g) {
        // nop
    }

    /**
     * 上最部パネル
     * @return
     */
    private E getNorthPanel() {
        if (panelNorth == null) {
            // With no supplied panel, a strut is made whose height is insets.top, or 0 with no
            // insets. force is false because the field is known to be null here.
            updateNorthPanelByStrut((insets == null) ? 0 : insets.top, false);
        }
        return panelNorth;
    }

    /**
     * Sizes the north region by fixing the panel's preferred height to inset. BorderLayout uses
     * the preferred height for NORTH and stretches the width, so the width of 0 has no effect.
     * force true always puts a fresh panel in the field; false reuses the existing one.
     */
    protected void updateNorthPanelByStrut(final int inset, final boolean force) {
        if (panelNorth == null || force) {
            panelNorth = (E) new TransparencyPanel(new BorderLayout());
        }
        E pnl = panelNorth;
        pnl.setMinimumSize(new Dimension(0, inset));
        pnl.setPreferredSize(new Dimension(0, inset));
        // BorderLayout reads only preferred sizes, so this maximum matters only to layouts that
        // consult it.
        pnl.setMaximumSize(new Dimension(0, Short.MAX_VALUE));
        pnl.invalidate();
        // invalidate followed by validate lays out the panel's own children at once; repaint then
        // queues a redraw of its visible part.
        pnl.validate();
        pnl.repaint(pnl.getVisibleRect());
        // The inset is written back so later getters and strut updates read it. Example: with
        // insets null, inset 8 gives Insets(8, 0, 0, 0), while inset 0 leaves insets null and the
        // getters keep falling back to 0.
        if (insets == null) {
            if (inset != 0) {
                insets = new Insets(inset, 0, 0, 0);
            }
        } else {
            // If a constructor was given an Insets object, this writes into that same object.
            insets.top = inset;
        }
    }

    /**
     * Swaps the north region: the old panel leaves the content pane's NORTH slot and the new one
     * takes it. panelNorth is non-null after construction, so the remove always has a target. A
     * null argument throws before anything is removed.
     */
    protected void updateNorthPanel(final E panel) {
        if (panel == null) {
            throw new NullPointerException("North panel can not be null.");
        }
        this.remove(panelNorth);
        this.add(panel, BorderLayout.NORTH);
        panel.invalidate();
        panel.validate();
        panel.repaint(panel.getVisibleRect());
        // Assigned last, so repaintNorthPanel, addNorthComponent and the opacity setters act on
        // the new panel from here on.
        panelNorth = panel;
    }

    /**
     * 左端パネル
     * @return
     */
    private E getWestPanel() {
        if (panelWest == null) {
            // Reads insets.left. If the north step created insets from a nonzero top, this finds 0
            // there and stores 0 back.
            updateWestPanelByStrut((insets == null) ? 0 : insets.left, false);
        }
        return panelWest;
    }

    /**
     * The north case turned sideways: the preferred width is inset, which BorderLayout uses for
     * WEST, and the height stretches to the space between north and south.
     */
    protected void updateWestPanelByStrut(final int inset, final boolean force) {
        if (panelWest == null || force) {
            panelWest = (E) new TransparencyPanel(new BorderLayout());
        }
        E pnl = panelWest;
        pnl.setMinimumSize(new Dimension(inset, 0));
        pnl.setPreferredSize(new Dimension(inset, 0));
        pnl.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
        pnl.invalidate();
        pnl.validate();
        pnl.repaint(pnl.getVisibleRect());
        if (insets == null) {
            if (inset != 0) {
                insets = new Insets(0, inset, 0, 0);
            }
        } else {
            // Same write-back rule as the north strut, applied to the left field.
            insets.left = inset;
        }
    }

    protected void updateWestPanel(final E panel) {
        if (panel == null) {
            throw new NullPointerException("West panel can not be null.");
        }
        // Same remove, add, validate, repaint, assign order as updateNorthPanel, for the WEST
        // slot.
        this.remove(panelWest);
        this.add(panel, BorderLayout.WEST);
        panel.invalidate();
        panel.validate();
        panel.repaint(panel.getVisibleRect());
        panelWest = panel;
    }

    /**
     * 右端パネル
     * @return
     */
    private E getEastPanel() {
        if (panelEast == null) {
            updateEastPanelByStrut((insets == null) ? 0 : insets.right, false);
        }
        return panelEast;
    }

    /**
     * Fixes the preferred width of the east region. Example: a content pane 280 wide with left and
     * right insets of 10 leaves the center 260 wide.
     */
    protected void updateEastPanelByStrut(final int inset, final boolean force) {
        if (panelEast == null || force) {
            panelEast = (E) new TransparencyPanel(new BorderLayout());
        }
        E pnl = panelEast;
        pnl.setMinimumSize(new Dimension(inset, 0));
        pnl.setPreferredSize(new Dimension(inset, 0));
        pnl.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
        pnl.invalidate();
        pnl.validate();
        pnl.repaint(pnl.getVisibleRect());
        if (insets == null) {
            if (inset != 0) {
                insets = new Insets(0, 0, 0, inset);
            }
        } else {
            insets.right = inset;
        }
    }

    protected void updateEastPanel(final E panel) {
        if (panel == null) {
            throw new NullPointerException("East panel can not be null.");
        }
        // Same swap as the other regions, for the EAST slot.
        this.remove(panelEast);
        this.add(panel, BorderLayout.EAST);
        panel.invalidate();
        panel.validate();
        panel.repaint(panel.getVisibleRect());
        panelEast = panel;
    }

    /**
     * 最下部パネル
     * @return
     */
    private E getSouthPanel() {
        if (panelSouth == null) {
            updateSouthPanelByStrut((insets == null) ? 0 : insets.bottom, false);
        }
        return panelSouth;
    }

    /**
     * Bottom-edge version of the north strut. North and south get their preferred heights first,
     * so a pane 160 tall with top and bottom insets of 5 leaves 150 for the middle row.
     */
    protected void updateSouthPanelByStrut(final int inset, final boolean force) {
        if (panelSouth == null || force) {
            panelSouth = (E) new TransparencyPanel(new BorderLayout());
        }
        E pnl = panelSouth;
        pnl.setMinimumSize(new Dimension(0, inset));
        pnl.setPreferredSize(new Dimension(0, inset));
        pnl.setMaximumSize(new Dimension(0, Short.MAX_VALUE));
        pnl.invalidate();
        pnl.validate();
        pnl.repaint(pnl.getVisibleRect());
        if (insets == null) {
            if (inset != 0) {
                insets = new Insets(0, 0, inset, 0);
            }
        } else {
            insets.bottom = inset;
        }
    }

    protected void updateSouthPanel(final E panel) {
        if (panel == null) {
            throw new NullPointerException("South panel can not be null.");
        }
        // Same swap as the other regions, for the SOUTH slot.
        this.remove(panelSouth);
        this.add(panel, BorderLayout.SOUTH);
        panel.invalidate();
        panel.validate();
        panel.repaint(panel.getVisibleRect());
        panelSouth = panel;
    }

    /**
     * センター・パネル
     * @return
     */
    private E getCenterPanel() {
        if (panelCenter == null) {
            // The default center panel gets no fixed size, because BorderLayout gives CENTER
            // whatever space the four edges leave.
            panelCenter = (E) new TransparencyPanel(new BorderLayout());
            panelCenter.setLayout(new BorderLayout());
        }
        return panelCenter;
    }

    protected void updateCenterPanel(final E panel) {
        if (panel == null) {
            throw new NullPointerException("Center panel can not be null.");
        }
        // Replacing the center follows the same remove, add, validate, repaint, assign order as
        // the edges.
        this.remove(panelCenter);
        this.add(panel, BorderLayout.CENTER);
        panel.invalidate();
        panel.validate();
        panel.repaint(panel.getVisibleRect());
        panelCenter = panel;
    }

    public void repaintUpperPanels() {
        // Queues repaints in the order north, west, center, east, south. Each call dereferences
        // its field, which every constructor leaves non-null.
        repaintNorthPanel();
        repaintWestPanel();
        repaintCenterPanel();
        repaintEastPanel();
        repaintSouthPanel();
    }

    protected void repaintNorthPanel() {
        // repaint only queues the visible rectangle. The paintImmediately variants below paint at
        // once instead, and as Swing painting they belong on the event dispatch thread.
        panelNorth.repaint(panelNorth.getVisibleRect());
    }

    protected void repaintWestPanel() {
        panelWest.repaint(panelWest.getVisibleRect());
    }

    protected void repaintEastPanel() {
        panelEast.repaint(panelEast.getVisibleRect());
    }

    protected void repaintSouthPanel() {
        panelSouth.repaint(panelSouth.getVisibleRect());
    }

    protected void repaintCenterPanel() {
        panelCenter.repaint(panelCenter.getVisibleRect());
    }

    protected void paintImmediatelyNorthPanel() {
        panelNorth.paintImmediately(panelNorth.getVisibleRect());
    }

    protected void paintImmediatelyWestPanel() {
        panelWest.paintImmediately(panelWest.getVisibleRect());
    }

    protected void paintImmediatelyEastPanel() {
        panelEast.paintImmediately(panelEast.getVisibleRect());
    }

    protected void paintImmediatelySouthPanel() {
        panelSouth.paintImmediately(panelSouth.getVisibleRect());
    }

    protected void paintImmediatelyCenterPanel() {
        panelCenter.paintImmediately(panelCenter.getVisibleRect());
    }

    protected boolean isInitializedNorthPanel() {
        // Each of these checks reports only whether the field is non-null; after any constructor
        // finishes, all five return true.
        if (panelNorth != null) {
            return true;
        }
        return false;
    }

    protected boolean isInitializedWestPanel() {
        if (panelWest != null) {
            return true;
        }
        return false;
    }

    protected boolean isInitializedCenterEast() {
        // This check reads panelEast.
        if (panelEast != null) {
            return true;
        }
        return false;
    }

    protected boolean isInitializedSouthPanel() {
        if (panelSouth != null) {
            return true;
        }
        return false;
    }

    protected boolean isInitializedCenterPanel() {
        if (panelCenter != null) {
            return true;
        }
        return false;
    }

    /**
     * 上部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addNorthComponent(final JComponent component) {
        // Adds into the north panel itself, not the content pane. A strut keeps its fixed
        // preferred size, so with a top inset of 0 an added component gets no height until
        // updateNorthPanelByStrut sets a larger inset.
        panelNorth.add(component);
    }

    /**
     * 上部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addNorthComponent(final JComponent component, final int index) {
        // index is the position in the panel's child list; -1 appends, as in Container.add.
        panelNorth.add(component, index);
    }

    /**
     * 上部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addNorthComponent(final JComponent component, final Object constraints) {
        // Panels created by this class use BorderLayout, so constraints such as BorderLayout.WEST
        // choose the spot; a supplied panel uses its own layout manager.
        panelNorth.add(component, constraints);
    }

    /**
     * 上部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addNorthComponent(final JComponent component, final Object constraints,
                    final int index) {
        panelNorth.add(component, constraints, index);
    }

    /**
     * 左部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addWestComponent(final JComponent component) {
        // The strut's fixed preferred width applies here too: with a left inset of 0 the component
        // gets no width.
        panelWest.add(component);
    }

    /**
     * 左部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addWestComponent(final JComponent component, final int index) {
        panelWest.add(component, index);
    }

    /**
     * 左部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addWestComponent(final JComponent component, final Object constraints) {
        panelWest.add(component, constraints);
    }

    /**
     * 左部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addWestComponent(final JComponent component, final Object constraints,
                    final int index) {
        panelWest.add(component, constraints, index);
    }

    /**
     * 右部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addEastComponent(final JComponent component) {
        // Added components share the east strut's fixed preferred width.
        panelEast.add(component);
    }

    /**
     * 右部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addEastComponent(final JComponent component, final int index) {
        panelEast.add(component, index);
    }

    /**
     * 右部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addEastComponent(final JComponent component, final Object constraints) {
        panelEast.add(component, constraints);
    }

    /**
     * 右部パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addEastComponent(final JComponent component, final Object constraints,
                    final int index) {
        panelEast.add(component, constraints, index);
    }

    /**
     * ボトムパネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addSouthComponent(final JComponent component) {
        // Added components share the south strut's fixed preferred height.
        panelSouth.add(component);
    }

    /**
     * ボトムパネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addSouthComponent(final JComponent component, final int index) {
        panelSouth.add(component, index);
    }

    /**
     * ボトムパネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addSouthComponent(final JComponent component, final Object constraints) {
        panelSouth.add(component, constraints);
    }

    /**
     * ボトムパネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addSouthComponent(final JComponent component, final Object constraints,
                    final int index) {
        panelSouth.add(component, constraints, index);
    }

    /**
     * 中央パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addCenterComponent(final JComponent component) {
        // The default center panel uses BorderLayout, so a second one-argument add takes over the
        // CENTER slot from the first.
        panelCenter.add(component);
    }

    /**
     * 中央パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addCenterComponent(final JComponent component, final int index) {
        panelCenter.add(component, index);
    }

    /**
     * 中央パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addCenterComponent(final JComponent component, final Object constraints) {
        panelCenter.add(component, constraints);
    }

    /**
     * 中央パネルにコンポーネントを追加する<br>
     * @param component
     */
    public final void addCenterComponent(final JComponent component, final Object constraints,
                    final int index) {
        panelCenter.add(component, constraints, index);
    }

    /**
     * Opaque の引き継ぎ
     */
    public void setOpaque(final boolean isOpaque) {
        // Applies first to the content pane, building it if needed, and then to the five region
        // panels, so regions can be made see-through along with the pane.
        this.getJContentPane().setOpaque(isOpaque);
        setUpperOpaque(isOpaque);
    }

    public void setUpperOpaque(final boolean isOpaque) {
        setNorthPanelOpaque(isOpaque);
        setWestPanelOpaque(isOpaque);
        setCenterPanelOpaque(isOpaque);
        setEastPanelOpaque(isOpaque);
        setSouthPanelOpaque(isOpaque);
    }

    public void setNorthPanelOpaque(final boolean isOpaque) {
        // The null check matters only before initialize() has run; afterwards the field is always
        // set.
        if (panelNorth == null) {
            return;
        }
        panelNorth.setOpaque(isOpaque);
    }

    public void setWestPanelOpaque(final boolean isOpaque) {
        if (panelWest == null) {
            return;
        }
        panelWest.setOpaque(isOpaque);
    }

    public void setCenterPanelOpaque(final boolean isOpaque) {
        if (panelCenter == null) {
            return;
        }
        panelCenter.setOpaque(isOpaque);
    }

    public void setEastPanelOpaque(final boolean isOpaque) {
        if (panelEast == null) {
            return;
        }
        panelEast.setOpaque(isOpaque);
    }

    public void setSouthPanelOpaque(final boolean isOpaque) {
        if (panelSouth == null) {
            return;
        }
        panelSouth.setOpaque(isOpaque);
    }

    @Override
    public void setBackground(final Color c) {
        // The color goes to the dialog and its content pane; region panels are not changed, so
        // opaque regions keep their own background.
        super.setBackground(c);
        // If this runs before the '= null' field initializer, as it would during super(), that
        // initializer discards the pane built here and initialize() builds another.
        getJContentPane().setBackground(c);
    }

}
