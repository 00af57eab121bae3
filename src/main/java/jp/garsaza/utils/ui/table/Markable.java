/*
 * Declares named row marks, each with rows and foreground and background colors. The array and
 * list overloads optionally append rather than replace rows.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Color;
import java.util.List;

/**
 * 行マーカー追加可能を示すインターフェース
 */
public interface Markable {

	void setMark(String name, int[] markRows, Color markForegroundColor, Color markBackgroundColor);

	void setMark(String name, int[] markRows, Color markForegroundColor, Color markBackgroundColor, boolean overwrite);

	void setMark(String name, List<Integer> markRowList, Color markForegroundColor, Color markBackgroundColor);

	void setMark(String name, List<Integer> markRowList, Color markForegroundColor, Color markBackgroundColor, boolean overwrite);

	String[] getMarkNames();

	Integer[] getMarkRows(String name);

	Color getMarkForegroundColor(String name);

	Color getMarkBackgroundColor(String name);

	int getMarkNum();

	void removeMark(String name);

	/**
	 * Takes rows as Integer objects, matching the type that getMarkRows returns.
	 */
	void removeMark(String name, Integer[] rows);

	void clearMarks();

	int getMarkColorLevel();
}
