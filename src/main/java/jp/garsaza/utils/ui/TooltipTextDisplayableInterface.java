package jp.garsaza.utils.ui;

/**
 * ツールチップでフローティングヘルプのテキストを返すインターフェース. <br>
 * 
 */
public interface TooltipTextDisplayableInterface {
	/**
	 * ツールチップに表示する内容を返す。 <br>
	 * 
	 * @return フローティングヘルプテキスト
	 */
	public String getToolTipText();
}
