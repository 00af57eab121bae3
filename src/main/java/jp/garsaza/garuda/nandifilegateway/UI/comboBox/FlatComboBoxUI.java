/*
 * Swaps the basic combo box UI's arrow button for a FlatComboSimpleArrowButton and keeps all other
 * basic behavior.
 */
package jp.garsaza.garuda.nandifilegateway.UI.comboBox;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * フラットUIコンボボックス
 *
 */
public class FlatComboBoxUI extends BasicComboBoxUI {

	/**
	 * @see javax.swing.plaf.basic.BasicComboBoxUI#createArrowButton()
	 */
	@Override
	protected JButton createArrowButton() {
		return new FlatComboSimpleArrowButton();
	}

}
