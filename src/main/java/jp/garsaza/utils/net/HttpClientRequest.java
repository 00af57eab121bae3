/*
 * Builds an HTTP request from named parameters and sends it with post, which returns an
 * HttpClientResponse.
 */
package jp.garsaza.utils.net;

import java.io.IOException;

import jp.garsaza.utils.exception.UtilException;

/**
 * HTTPリクエストを制御するための
 * 汎用メソッドを定義したインターフェイスです。
 */
public interface HttpClientRequest {

    public void setParameter(String key, String value) throws IOException;

    public void setParameter(String key, Object value) throws IOException;

    public HttpClientResponse post() throws IOException, UtilException;
}
