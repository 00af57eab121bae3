package jp.garsaza.garuda.nandifilegateway.UI.comboBox;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

import jp.garsaza.garuda.nandifilegateway.UI.NandiFileGatewayFramePanel;

/**
 * フラットUIコンボボックス
 *
 */

public class FlatComboBox extends JComboBox {
	
	/**
	 * コンストラクタ
	 */
	public FlatComboBox() {
		// UI
		setUI(new FlatComboBoxUI());
		// レンダラー
		setRenderer(new FlatComboBoxItemRenderer());
		// ボーダー
		setBorder(BorderFactory.createEmptyBorder());
		// 背景色
		setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		// 文字色
		setForeground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		// 不透過に設定
		setOpaque(true);
	}
}
