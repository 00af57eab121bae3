package jp.garsaza.utils.ui.table;

/**
 * 行マーカー追加可能を示すインターフェース
 */
public interface Markable {
}
