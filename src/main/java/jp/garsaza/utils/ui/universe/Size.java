package jp.garsaza.utils.ui.universe;

/**
 * Both methods take any object, so implementations must handle null and unknown types.
 */
public interface Size {

	/**
	 * 値の表示幅をピクセルで返す。
	 * @param value
	 * @return
	 */
	int getWidthPixels(Object value);

	/**
	 * 値の表示高さをピクセルで返す。
	 * @param value
	 * @return コンポーネントに依存するので注意
	 */
	int getHeightPixels(Object value);
}
