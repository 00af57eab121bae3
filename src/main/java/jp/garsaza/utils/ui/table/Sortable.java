package jp.garsaza.utils.ui.table;

/**
 * 行ソート可能を示すインターフェース
 */
public interface Sortable {
}
