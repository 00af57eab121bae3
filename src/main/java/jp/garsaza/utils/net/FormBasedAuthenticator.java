/*
 * Logs in through a form posted to j_security_check and leaves the resulting session cookie on the
 * caller's connection. access first sends a probe request to the connection's own URL to get a
 * cookie and its Path. It then posts the credential form to a login URL built from that Path and
 * lets the subclass judge the login body through isLoginSuccess. Finally it requests the original
 * URL again with the cookie and adds that cookie to the caller's connection. get and post copy
 * headers, connect and check responses the same way, and any unreadable body or status outside 200
 * to 399 becomes a UtilException.
 */
package jp.garsaza.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.garsaza.utils.exception.UtilException;

public abstract class FormBasedAuthenticator extends AbstractAuthenticator {

    public FormBasedAuthenticator(String user, char[] password) {
        super(user, password);
    }

    /**
     * URISyntaxException and IOException are wrapped with their message and cause; a UtilException
     * from access passes through as it is.
     */
    public void setAuth(HttpURLConnection con) throws UtilException {
        try {
            access(con);
        } catch (URISyntaxException e) {
            throw new UtilException(e.getMessage(), e);
        } catch (IOException e) {
            throw new UtilException(e.getMessage(), e);
        }
    }

    /**
     * conn must not be connected yet, because getRequestProperties and addRequestProperty throw
     * IllegalStateException once it is. When conn's method is POST, the probe request goes through
     * post, so it also carries the credential form as its body.
     */
    public void access(HttpURLConnection conn) throws URISyntaxException, IOException, UtilException {
        URL url = conn.getURL();
        Map<String, List<String>> reqProp = conn.getRequestProperties();
        // 一度アクセスして、セッションのCookieとそのPathを取得します。
        Result try_result = "POST".equals(conn.getRequestMethod()) ? post(url, reqProp, null) : get(url, reqProp, null);
        HttpURLConnection try_con = try_result.getCon();
        // Only the first Set-Cookie header value is read, so only that cookie is carried into
        // login; a cookie set by the login response replaces it for the final request.
        String cookie = try_con.getHeaderField("Set-Cookie"); // JSESSIONIDを所得
        // The Path attribute in this map decides the login URL built below.
        Map<String, String> cm = fetchCookieMap(try_con);
        try_con.disconnect();
        // ログインします。
        URL login_url = getLoginUrl(url.toURI(), cm);
        // The probe's cookie is sent with the login; if the login response sets no cookie, the
        // probe's cookie is kept for the later steps.
        Result login_result = post(login_url, reqProp, cookie);
        String login_cookie = login_result.getCon().getHeaderField("Set-Cookie");
        if (login_cookie != null) {
            cookie = login_cookie;
        }
        login_result.getCon().disconnect();
        ByteArrayOutputStream loginresult = login_result.getResult();
        // isLoginSuccess sees the whole login response body, and a false result aborts before the
        // original URL is requested again.
        if (loginresult != null && !isLoginSuccess(loginresult)) {
            throw new UtilException("Authentication error. Invalid username or password.");
        }
        // 本来の要求URLでアクセスし、レスポンスコードをチェックします。
        get(url, reqProp, cookie);
        // The get just before this line is made only for its checks: it throws unless the original
        // URL, requested with the session cookie, answers with a status from 200 to 399.
        conn.addRequestProperty("Cookie", cookie);
    }

    /**
     * Copies every value of every caller header with addRequestProperty, then uses
     * setRequestProperty for Cookie, so a Cookie header the caller set is replaced rather than
     * doubled.
     */
    private Result get(URL url, Map<String, List<String>> reqProp, String cookie) throws IOException, UtilException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        con.setDoInput(true);
        // リクエストプロパティセット
        if (reqProp != null) {
            for (String key : reqProp.keySet()) {
                List<String> values = reqProp.get(key);
                for (String value : values) {
                    con.addRequestProperty(key, value);
                }
            }
        }
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        try {
            // Any failure in connect, checked or not, is reported as the server being unreachable.
            con.connect();
        } catch (Exception ex) {
            throw new UtilException("Could not connect to server. Server may be down.", ex);
        }
        con.getHeaderField("Set-Cookie"); // JSESSIONIDを所得
        Map<String, String> cm = fetchCookieMap(con);
        String jid = cm.get("JSESSIONID");
        int resCode = con.getResponseCode();
        String resMessage = con.getResponseMessage();
        ByteArrayOutputStream result = getResult(con);
        ByteArrayOutputStream error = null;
        // getResult returns null when getInputStream fails, as HttpURLConnection does for statuses
        // such as 404 or 500. The message then shows the error body, or the text null when there
        // is none.
        if (result == null) {
            error = getError(con); // レスポンスボディ所得
            throw new UtilException(resCode + ":" + resMessage + " [" + String.valueOf(error) + "]");
        }
        // Accepts 200 through 399; for example 204 or 302 returns a Result, while 400 throws with
        // the body text.
        if (resCode >= 200 && 400 > resCode) {
            return new Result(con, result, error, resCode, resMessage);
        } else {
            throw new UtilException(resCode + ":" + resMessage + " [" + result.toString() + "]");
        }
    }

    /**
     * Same steps as get, but output is enabled and the login form is written after connecting.
     */
    private Result post(URL url, Map<String, List<String>> reqProp, String cookie) throws IOException, UtilException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setDoInput(true);
        con.setDoOutput(true);
        // リクエストプロパティセット
        if (reqProp != null) {
            for (String key : reqProp.keySet()) {
                List<String> values = reqProp.get(key);
                for (String value : values) {
                    con.addRequestProperty(key, value);
                }
            }
        }
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        try {
            con.connect();
        } catch (Exception ex) {
            throw new UtilException("Could not connect to server. Server may be down.", ex);
        }
        OutputStream os = con.getOutputStream();
        PrintWriter pw = new PrintWriter(os);
        // The body becomes j_username=<user>&j_password=<password>&submit=Login, with each value
        // URL-encoded as UTF-8; for example the user "a b" is sent as a+b.
        pw.write("j_username=" + URLEncoder.encode(getUser(), "UTF-8") + "&");
        pw.write("j_password=" + URLEncoder.encode(String.valueOf(getPassword()), "UTF-8") + "&");
        pw.write("submit=Login");
        pw.flush();
        // Closing the writer closes the request stream, and only then is the response read.
        pw.close();
        con.getHeaderField("Set-Cookie"); // JSESSIONIDを所得
        Map<String, String> cm = fetchCookieMap(con);
        String jid = cm.get("JSESSIONID");
        int resCode = con.getResponseCode();
        String resMessage = con.getResponseMessage();
        ByteArrayOutputStream result = getResult(con);
        ByteArrayOutputStream error = null;
        if (result == null) {
            error = getError(con); // レスポンスボディ所得
            throw new UtilException(resCode + ":" + resMessage + " [" + String.valueOf(error) + "]");
        }
        if (resCode >= 200 && 400 > resCode) {
            return new Result(con, result, error, resCode, resMessage);
        } else {
            throw new UtilException(resCode + ":" + resMessage + " [" + result.toString() + "]");
        }
    }

    private URL getLoginUrl(URI uri, Map<String, String> cm) throws IOException, URISyntaxException {
        URI login_url = null;
        // Only the scheme, host and port of uri are used; its own path and query are dropped.
        String path = cm.get("Path");
        // CookieのPathを元にj_security_checkのURLを組み立てます。
        String s = uri.getScheme() + "://" + uri.getHost() + (-1 == uri.getPort() ? "" : ":" + uri.getPort())
                + (path == null || "/".equals(path) ? "" : path) + "/";
        login_url = new URI(s + "j_security_check");
        return login_url.toURL();
    }

    /**
     * ログイン後のレスポンスの内容から、ログインに成功したかどうかを判定します。
     */
    protected abstract boolean isLoginSuccess(ByteArrayOutputStream result);

    private Map<String, String> fetchCookieMap(HttpURLConnection response) {
        Map<String, String> cm = new HashMap<String, String>();
        String cookie = response.getHeaderField("Set-Cookie");
        if (cookie == null)
            return cm;
        // For example, "JSESSIONID=abc; Path=/app; HttpOnly" splits into three parts, giving
        // JSESSIONID to abc, Path to /app and HttpOnly to an empty string. The cookie and its
        // attributes share one flat map, so a repeated name keeps its last value.
        String[] cookies = cookie.split(";[\\s]*");
        for (String c : cookies) {
            // The limit of 2 keeps any further equals signs inside the value.
            String[] cs = c.split("=[\\s]*", 2);
            // HttpOnly等の値を持たない属性は空文字とします。
            cm.put(cs[0], cs.length > 1 ? cs[1] : "");
        }
        return cm;
    }

    private ByteArrayOutputStream getResult(HttpURLConnection con) throws IOException {
        InputStream is = null;
        try {
            is = con.getInputStream();
        } catch (Exception e) {
            // Any exception from getInputStream, including one caused by an error status, becomes
            // null, and callers report that as a failed response.
            return null;
        }
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies the whole stream into memory in chunks of up to 1024 bytes until read returns -1.
        byte[] bytes = new byte[1024];
        int len;
        while ((len = is.read(bytes, 0, bytes.length)) != -1) {
            baos.write(bytes, 0, len);
        }
        return baos;
    }

    private ByteArrayOutputStream getError(HttpURLConnection con) throws IOException {
        InputStream is = null;
        try {
            is = con.getErrorStream();
        } catch (Exception e) {
            // Same null contract as getResult, but for the error stream, which is null when the
            // server sent no error body.
            return null;
        }
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int len;
        while ((len = is.read(bytes, 0, bytes.length)) != -1) {
            baos.write(bytes, 0, len);
        }
        return baos;
    }

    /**
     * Bundles the connection with its body, error body, status and message; access uses the
     * connection to read headers and to disconnect it.
     */
    class Result {

        private HttpURLConnection con;
        private ByteArrayOutputStream result;
        private ByteArrayOutputStream error;
        private int code;
        private String message;

        public Result(HttpURLConnection con, ByteArrayOutputStream result, ByteArrayOutputStream error, int code, String message) {
            this.con = con;
            this.result = result;
            this.error = error;
            this.code = code;
            this.message = message;
        }

        public HttpURLConnection getCon() {
            return con;
        }

        public ByteArrayOutputStream getResult() {
            return result;
        }

        public ByteArrayOutputStream getError() {
            return error;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
