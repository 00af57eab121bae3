/*
 * Holds the upload target URI, an auth type, a user and a password, plus a listener list for
 * upload events. The single-bean and no-header upload overloads all route into
 * upload(UploadBean[], Properties), which this abstract class leaves to subclasses. Listeners come
 * and go through addListener and removeListener, and subclasses call fireEvent to notify them. The
 * accessors are package-private, so only classes in this package read or change these settings.
 */
package jp.garsaza.utils.net;

import java.net.URI;
import java.util.Properties;

import javax.swing.event.EventListenerList;

import jp.garsaza.utils.exception.UtilException;

/**
 * Uploaderの抽象クラスです。
 * クライアントはこの抽象クラスで定義される、uriやauthType、
 * リスナーリスト等の属性値に直接アクセスすることはできません。
 * サブ・クラスは実際のアップロード処理を実装します。
 * @see UploadEvent
 * @see UploadEventListener
 */
public abstract class AbstractUploader implements Uploader {

    /**
     * Auth type codes; the URI-only constructor leaves AUTH_TYPE_GENERAL with a null user and
     * password.
     */
    public static final int AUTH_TYPE_GENERAL = 0;
    public static final int AUTH_TYPE_FORM_BASED = 1;
    private EventListenerList listenerList;
    private URI uri;
    private int authType = AUTH_TYPE_GENERAL;
    private String user;
    private char[] password;

    /**
     * loginしないコンストラクタです。
     */
    public AbstractUploader(URI uri) {
        this.uri = uri;
    }

    /**
     * loginするコンストラクタです。
     */
    public AbstractUploader(URI uri, int authType, String user, char[] password) {
        this.uri = uri;
        this.authType = authType;
        this.user = user;
        this.password = password;
    }

    public void upload(UploadBean uploadBean) throws UtilException {
        // Wraps the bean in a one-element array and passes no headers.
        upload(new UploadBean[] { uploadBean }, null);
    }

    public void upload(UploadBean[] uploadBeans) throws UtilException {
        upload(uploadBeans, null);
    }

    public void upload(UploadBean uploadBean, Properties headerProps) throws UtilException {
        upload(new UploadBean[] { uploadBean }, headerProps);
    }

    /**
     * リスナーを追加します。
     * @param listener リスナー
     * @see #removeListener
     */
    public void addListener(UploadEventListener listener) {
        // 遅延初期化
        if (listenerList == null) {
            // Created on the first add only, so until then fireEvent and removeListener return at
            // once.
            listenerList = new EventListenerList();
        }
        // リスナーを追加します。
        listenerList.add(UploadEventListener.class, listener);
    }

    /**
     * リスナーを削除します。
     * @param listener リスナー
     * @see #addListener
     */
    public void removeListener(UploadEventListener listener) {
        // 未初期化なら何もしません。
        if (listenerList == null) {
            return;
        }
        // リスナーを削除します。
        listenerList.remove(UploadEventListener.class, listener);
    }

    /**
     * イベントを発行します。
     * listenerListが初期化されていない場合は即リターンします。
     */
    protected void fireEvent(UploadEvent e) {
        if (listenerList == null) {
            return;
        }
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores alternating class and listener entries, so the loop steps by
        // two from the last pair. For example, with A then B added the array is [class, A, class,
        // B], and B is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == UploadEventListener.class) {
                ((UploadEventListener) listeners[i + 1]).eventOccurred(e);
            }
        }
    }

    /**
     * アップロード先のURIを返します。
     */
    URI getUri() {
        return uri;
    }

    /**
     * アップロード先のURIをセットします。
     */
    void setUri(URI uri) {
        this.uri = uri;
    }

    /**
     * 認可タイプを返します。
     */
    int getAuthType() {
        return authType;
    }

    /**
     * 認可タイプをセットします。
     */
    void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * ユーザ名を返します。
     */
    String getUser() {
        return user;
    }

    /**
     * ユーザ名をセットします。
     */
    void setUser(String user) {
        this.user = user;
    }

    /**
     * パスワードを返します。
     */
    char[] getPassword() {
        return password;
    }

    /**
     * パスワードをセットします。
     */
    void setPassword(char[] password) {
        this.password = password;
    }
}
