/*
 * Captures the status code, message and body of an HttpURLConnection when constructed. The body
 * goes into success when the input stream can be read and into fail otherwise, and isSuccess tells
 * which of the two holds it.
 */
package jp.garsaza.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.io.IOUtils;

/**
 * HttpClientの実行結果をカプセル化したクラスです。
 */
public class HttpClientResponse {

    private int responseCode;
    private String responseMessage;
    private ByteArrayOutputStream success;
    private ByteArrayOutputStream fail;
    private boolean isSuccess;

    public HttpClientResponse(HttpURLConnection con) throws IOException, UtilException {
        // getResponseCode connects if needed, so constructing this object performs the exchange.
        this.responseCode = con.getResponseCode();
        this.responseMessage = con.getResponseMessage();
        this.isSuccess = true;
        try {
            InputStream inputStream = con.getInputStream();
            success = new ByteArrayOutputStream();
            IOUtils.writeStream(inputStream, success);
        } catch (IOException e) {
            // getInputStream throws for statuses of 400 and above, so the error body is kept
            // instead; success stays null if getInputStream itself threw.
            isSuccess = false;
            InputStream errorStream = con.getErrorStream();
            if (errorStream == null) {
                // エラーストリームが無い場合は例外のメッセージのみ設定します。
                String message = e.getMessage();
                fail = new ByteArrayOutputStream();
                // Stores the exception message as bytes in the platform default charset.
                fail.write(message.getBytes());
            } else {
                fail = new ByteArrayOutputStream();
                IOUtils.writeStream(errorStream, fail);
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ByteArrayOutputStream getSuccess() {
        return success;
    }

    public ByteArrayOutputStream getFail() {
        return fail;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
