package jp.garsaza.utils.ui.table;

/**
 * 行フィルタ可能を示すインターフェース
 */
public interface Filterable {
}
