package jp.garsaza.platform.builtin;

import jp.garsaza.utils.event.EventTypeInterface;

/**
 * Garuda Built-In Dock
 * イベント種別
 *
 */
public enum GarudaBuiltInDockEventType implements EventTypeInterface {

	/**
	 * ドッキング GarudaBuiltInDockEventType.WINDOW_DOCKED
	 */
	WINDOW_DOCKED,
	/**
	 * アンドッキングGarudaBuiltInDockEventType.WINDOW_UNDOCKED
	 */
	WINDOW_UNDOCKED,
	/**
	 * ワードにより検索
	 */
	SEARCH_WORD,
	/**
	 * カテゴリーにより検索
	 */
	SEARCH_CATEGORY,
	/**
	 * コンポーネントを選択させるようにした
	 */
	COMPONENT_DO_SELECT,
	/**
	 * コンポーネントを選択しないようにした
	 */
	COMPONENT_DONOT_SELECT,
	/**
	 * viewの移譲
	 */
	COMPONENT_VIEW_DELEGATE,
	/**
	 * viewの戻し
	 */
	COMPONENT_VIEW_DO,
	/**
	 * クライアントコンポーネントを表示要求
	 */
	CLIENT_COMPONENT_SHOW,
	/**
	 * クライアントコンポーネントを表示(完了)
	 */
	CLIENT_COMPONENT_SHOWN,
	/**
	 * クライアントコンポーネントを非表示
	 */
	CLIENT_COMPONENT_HIDDEN,
	/**
	 * クライアントコンポーネント停止
	 */
	CLIENT_COMPONENT_DISPOSE,
	/**
	 * クライアントコンポーネント選択
	 */
	CLIENT_COMPONENT_SELECTED,
	/**
	 * ウィジェットロード
	 */
	WIDGET_RELOAD,
	/**
	 * IconView dispatches CLIENT_COMPONENT_SELECTED with a "widgetId" value and
	 * COMPONENT_DONOT_SELECT with no value. Reordering the constants changes ordinal().
	 */
	;
}
