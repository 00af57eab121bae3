package jp.garsaza.utils.cd.event;

/**
 * PluginEventのイベントタイプを表すインターフェース
 *
 */
public interface PluginEventTypeInterface {
}
