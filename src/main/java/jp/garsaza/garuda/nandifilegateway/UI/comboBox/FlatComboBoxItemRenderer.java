/*
 * Paints each entry of a combo box list as one reused, opaque, centered label. The renderer
 * returns itself for every cell, with a blue background and white text when the entry is selected,
 * the two colors swapped otherwise, and the value's toString as its text.
 */
package jp.garsaza.garuda.nandifilegateway.UI.comboBox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import jp.garsaza.garuda.nandifilegateway.UI.NandiFileGatewayFramePanel;

/**
 * フラットUIコンボボックス アイテムレンダラ
 *
 */

public class FlatComboBoxItemRenderer extends BasicComboBoxRenderer {

	/**
	 * コンストラクタ
	 */
	public FlatComboBoxItemRenderer() {
		// コンポーネント初期化
		initComponents();
	}

	/**
	 * コンポーネント初期化
	 */
	private void initComponents() {
		// 不透過に設定
		setOpaque(true);
		// テキストの水平方向のアラインメント
		setHorizontalAlignment(JLabel.CENTER);
	}

	/**
	 * 選択状態に応じて配色を設定し、項目のテキストを表示する
	 */
	@Override
	public Component getListCellRendererComponent(
		JList list, Object value, int index, boolean isSelected,
		boolean cellHasFocus) {
		// The list's selection colors are set to the same scheme as a selected cell, and this is
		// repeated on each render call.
		list.setSelectionBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		list.setSelectionForeground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		
    	if (isSelected) {
            setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
            setForeground(NandiFileGatewayFramePanel.GARUDA_WHITE);
        } else {
            // Unselected entries swap the two colors.
            setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
            setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
        }
        
        // Set the text.
        if (value != null) setText(value.toString());
        // Return the modified component.
        return this;

	}
}
