/*
 * Attaches a one-item Copy popup menu to a table. The menu opens on the platform's popup mouse
 * trigger or on the context menu key, and choosing Copy sends the table a synthetic copy
 * keystroke. The constructor registers this object as both mouse and key listener of the table,
 * and showPopup is the single place where the menu is positioned and shown.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import jp.garsaza.utils.ui.component.BasicMenuItemEx;

/**
 * JTableおよびそのサブクラスに設定可能なポップアップメニュークラス
 *
 */
public class TablePopup extends JPopupMenu implements MouseListener, KeyListener {

    private static final long serialVersionUID = 2677871111923251387L;
    /**
     * Offset from the pointer used when the menu is opened from the keyboard.
     */
    private final Point POPUP_LOCATION = new Point(3, 3);

    private JTable table;

    private BasicMenuItemEx copyItem;

    /**
     * コンストラクタ
     *
     */
    public TablePopup(JTable comp) {

        table = comp;

        init();
    }

    /**
     * 初期化
     *
     */
    private void init() {

        table.addMouseListener(this);
        table.addKeyListener(this);

        /* キーボードショートカットのキーを取得 */
        final int MODIFIER = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        // MODIFIER is the platform's menu shortcut key, Ctrl on most systems and Command on macOS,
        // used both for the shown accelerator and for the synthetic key press.
        copyItem = new BasicMenuItemEx("Copy");

        copyItem.setMnemonic(KeyEvent.VK_C);

        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, MODIFIER));

        copyItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The item does not copy anything itself: it replays the shortcut as a key press
                // on the table, so whatever the table binds to it, such as Swing's default copy
                // action, runs on the current selection. The table is read when the item fires, so
                // after setTable the key press goes to the new table.
                table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, e.getWhen(), MODIFIER, KeyEvent.VK_C, 'c', KeyEvent.KEY_LOCATION_UNKNOWN));
            }
        });

        add(copyItem);
    }

    /**
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // Some platforms report the popup trigger on press and others on release, so both events
        // are checked.
        showPopup(e);
    }

    /**
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    /**
     * ポップアップメニューを表示します。
     *
     * @param e マウスイベント
     */
    private void showPopup(MouseEvent e) {

        if (e.isPopupTrigger()) {
            show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * @return table を戻します。
     */
    public JTable getTable() {
        return table;
    }

    /**
     * @param table table を設定します。
     */
    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    @Override
    public void keyPressed(KeyEvent e) {

        // ポップアップメニューキー以外は除外
        if (KeyEvent.VK_CONTEXT_MENU != e.getKeyCode()) {
            return;
        }

        Component comp = (Component) e.getSource();

        Point p = comp.getMousePosition();

        // マウスがコンポーネント上に無い場合は表示位置が決まらない
        if (p == null) {
            return;
        }

        // The menu opens 3 pixels right of and below the pointer; for example, a pointer at (40,
        // 10) gives (43, 13).
        p.translate(POPUP_LOCATION.x, POPUP_LOCATION.y);

        Point pabs = comp.getLocation();

        pabs.translate(p.x, p.y);

        // The synthetic event is flagged as a popup trigger so that showPopup accepts it; show
        // uses only its x and y relative to comp, not the computed pabs.
        showPopup(new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, e.getWhen(), MouseEvent.BUTTON3_DOWN_MASK, p.x, p.y, pabs.x, pabs.y, 1, true, MouseEvent.BUTTON3));
    }

    /**
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * @return copyItem を戻します。
     */
    public BasicMenuItemEx getCopyItem() {
        return copyItem;
    }
}
