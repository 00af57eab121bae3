package jp.garsaza.platform.api;

import jp.garsaza.utils.event.EventTypeInterface;

/**
 * ウィジェット用クライアント関連のイベント
 */
public enum WidgetClientEventType implements EventTypeInterface {
    /**
     * サービスを終了する。<br>
     */
    SERVICE_CLOSED,
    /**
     * コンポーネント表示完了<br>
     */
    COMPONENT_SHOWN,
    /**
     * コンポーネント非表示<br>
     */
    COMPONENT_HIDDEN,
    /**
     * コンポーネント停止<br>
     */
    COMPONENT_DISPOSE,
}
