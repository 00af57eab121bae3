/*
 * Declares clearing and setting a per-column row filter value.
 */
package jp.garsaza.utils.ui.table;

/**
 * 行フィルタ可能を示すインターフェース
 */
public interface Filterable {

	void clearFilter();

	void setFilter(int ColumnIndex, Object value);
}
