/*
 * Sends form fields and files to the URI held by the superclass in one POST and reports the
 * outcome to listeners as INFO, COMPLETED or ERROR upload events. upload first opens a separate
 * connection only to run the configured authentication and read back the Cookie request property
 * it leaves. It then opens the real connection, copies the caller's headers and that cookie onto
 * it, and picks a multipart or URL-encoded request depending on whether any bean is a file.
 * delegateResponse turns the response into events, pulling readable text out of HTML error pages.
 * The default Authenticator is cleared after each upload, whatever the outcome.
 */
package jp.garsaza.utils.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import jp.garsaza.utils.exception.UtilException;

public class UploaderImpl extends AbstractUploader{

	// ファイルアップ時に圧縮するか
	private boolean isCompress = false;
	
    /**
     * コンストラクタ
     * @param uri URI オブジェクト
     */
    public UploaderImpl(URI uri){
    	this(uri, false);
    }
    
    /**
     * コンストラクタ
     * @param uri URI オブジェクト
     */
    public UploaderImpl(URI uri, boolean isCompress){
    	super(uri);
    	this.isCompress = isCompress;
    }
    
    
    /**
     * コンストラクタ<br>
     * @param uri URI オブジェクト
     * @param user 認証時のユーザ名(すでにユーザ認証を行っていれば null でよい)
     * @param password 認証時のパスワード(すでにユーザ認証を行っていれば null でよい)
     */
    public UploaderImpl(URI uri, int authType, String user, char[] password){
    	super(uri, authType, user, password);
    }
    
    /**
     * コンストラクタ<br>
     * @param uri URI オブジェクト
     * @param user 認証時のユーザ名(すでにユーザ認証を行っていれば null でよい)
     * @param password 認証時のパスワード(すでにユーザ認証を行っていれば null でよい)
     */
    public UploaderImpl(URI uri, int authType, String user, char[] password, boolean isCompress){
    	super(uri, authType, user, password);
    	this.isCompress = isCompress;
    }
    
    /**
     * ファイルをアップロードする。<br>
     * @param beans アップロードビーン
     * @param headers リクエストヘッダ
     * @throws UtilException ファイル入出力に関するエラーが発生
     */
    public void upload(UploadBean[] beans, Properties headers) 
    		throws UtilException {
    	HttpURLConnection conn = null;
    	HttpURLConnection dummyconn = null;
    	URL url = null;
    	URL dummyurl = null;
    	String cookie = null;
    	
    	try{
        	// Both connections use this URL; a malformed one is rethrown as UtilException before
        	// any connection is opened.
        	url = getUri().toURL();
        	dummyurl = url;
    	}
    	catch(MalformedURLException e){
    		throw new UtilException(e.getMessage(), e);
    	}
    	
    	// 認証用の接続から Cookie 情報を取得する。
    	try{
	    	// This connection never sends the upload: it only carries the authentication so
	    	// setAuth can leave a Cookie request property on it, and its 30 s connect and 180 s
	    	// read timeouts apply to it alone.
	    	dummyconn = (HttpURLConnection)dummyurl.openConnection();
	    	dummyconn.setRequestProperty("user-agent","iPathways (iPathways uploader; 1.0; SBI)");
	    	dummyconn.setRequestProperty("Content-type","application/x-www-form-urlencoded; charset=UTF-8");
	    	dummyconn.setConnectTimeout(30000);
	    	dummyconn.setReadTimeout(180000);
	    	setAuth(dummyconn);
	    	// With an authType other than 0 or 1, setAuth does nothing, so this reads an untouched
	    	// connection.
	    	cookie = dummyconn.getRequestProperty("Cookie");
    	}
    	catch(IOException e){
    		throw new UtilException(e.getMessage(), e);
    	}
    	
    	try{
    		conn = (HttpURLConnection)url.openConnection();
    	}
    	catch(IOException e){
    		throw new UtilException("Could not connect to server. Server may be down.", e);
    	}
    	
    	try{
	    	// ヘッダ設定
	    	setHeader(conn, headers);
	    	conn.setRequestProperty("user-agent","iPathways (iPathways uploader; 1.0; SBI)");
	    	// ユーザ認証アップ時用にCookie情報を保持する。
	    	conn.setRequestProperty("Cookie", cookie);
	    	
	    	boolean uploadFile = false;
	    	// One file bean anywhere switches the whole request to multipart; an empty array gives
	    	// a URL-encoded request with no parameters.
	    	for(UploadBean bean : beans){
	    		if(bean instanceof UploadFileBean){
	    			uploadFile = true;
	    			break;
	    		}
	    	}
	    	
	    	// アップロードリクエスタの生成
	    	HttpClientRequest req;
	    	if(uploadFile){
	    		req = (HttpClientRequest)new HttpClientRequestMultipartFormData(conn);
	    	}
	    	else{
	    		req = (HttpClientRequest)new HttpClientRequestFormUrlEncoded(conn);
	    	}
	    	
	    	// アップビーンからアップロードパラメータを設定する
	    	setParameter(req, beans);
	
	    	// アップロード処理
	    	try{
	    		// Only I/O failures in post become an ERROR event followed by a normal return;
	    		// IOExceptions from earlier steps such as setParameter reach the outer catch and
	    		// are thrown as UtilException.
	    		HttpClientResponse res = req.post();
	    		delegateResponse(res, beans);
	    	}
	    	catch(IOException e){
	    		// PrintWriter buffers, so the flush below is needed for the stack trace to reach
	    		// os.
	    		ByteArrayOutputStream os = new ByteArrayOutputStream();
	    		PrintWriter writer = new PrintWriter(os);
	    		e.printStackTrace(writer);
	    		writer.flush();
	    		UploadEvent event = new UploadEvent(beans, UploadEventType.ERROR, 
	    				"Server may be down.", os);
	    		
	    		this.fireEvent(event);
	    	}
    	}
		catch(ProtocolException e) {
			throw new UtilException(e);
		}
		catch (IOException e) {
			throw new UtilException(e);
		}
		finally{
			// Runs on every exit path and clears the JVM-wide default Authenticator whatever
			// authType was used, including one set by other code.
			removeAuth();
			if(conn != null){
				conn.disconnect();
			}
		}
   }

    /**
     * HTTP ヘッダを設定する。<br>
     * @param con リクエスト情報を持つ Connection オブジェクト
     * @param headers リクエストヘッダ
     */
	private void setHeader(HttpURLConnection con, Properties headers){
		// Null headers add nothing; getProperty yields null for a non-String value.
		if(headers != null){
			Enumeration<Object> keys = headers.keys();
			while(keys.hasMoreElements()){
				Object key = keys.nextElement();
				if(key != null){
					con.setRequestProperty(key.toString(), 
							headers.getProperty(key.toString()));
				}
			}
		}
	}
	
	/**
	 * アップロードビーンからアップロードパラメータを設定する<br>
	 * @param request HTTP リクエスト
	 * @param beans アップロードビーン
	 * @throws IOException
	 */
	private void setParameter(HttpClientRequest request,
			UploadBean[] beans) throws IOException{
		for(UploadBean bean: beans){
			if(bean instanceof UploadFileBean){
				File file = ((UploadFileBean)bean).getFile();
				// For example, a 2048-byte data.csv reports 'Uploading ... data.csv (2048 bytes)'
				// as an INFO event before it is attached.
				info(bean, "Uploading ... " + file.getName()
						+ " (" + file.length() + " bytes)");
				request.setParameter(bean.getField(), file);
			}
			else{
				request.setParameter(bean.getField(), bean.getValue());
			}
    	}
	}
	
	/**
	 * アップロードの応答を判断して各イベントに処理を通知します
	 * @param response アップロードリクエストの応答
	 * @throws UnsupportedEncodingException 
	 */
	private void delegateResponse(HttpClientResponse response, UploadBean[] beans) 
			throws UnsupportedEncodingException{
		int resCode = response.getResponseCode();
		String resMessage = response.getResponseMessage();
		
		// Codes 200 to 300 inclusive give an INFO event such as 'HTTP 200:OK'; success itself is
		// decided by isSuccess, not by this range.
		if(200 <= resCode && resCode <= 300){
			// HTTP 2xx でリターンされていたら進捗中の状態とみなす。
			info(beans, "HTTP " + resCode + ":" + resMessage);
		}

		if(response.isSuccess()){
			// アップロードに成功した場合はサーバからの応答メッセージを返す
			complete(beans, response.getSuccess().toString("UTF-8"));
		}
		else{
			// アップロードに失敗した場合
			
			// 認証に失敗した場合
			if(HttpURLConnection.HTTP_UNAUTHORIZED == resCode){
				// A 401 reports only the status message, with an empty cause stream and no HTML
				// parsing.
				error(beans, resMessage, new ByteArrayOutputStream());
			}
			else{
				// 認証には成功したが、アップロード処理に失敗した場合
				// HTML のエラー内容から詳細メッセージを入手する。
				InputStreamReader isr = null;
				HTMLParser hp = null;
				byte[] failBytes = null;
				
				try{
					// The body is kept as bytes so it can be parsed and, if no text is found,
					// shown raw; both paths decode it with the platform default charset.
					failBytes = response.getFail().toByteArray(); 
					isr = new InputStreamReader(new ByteArrayInputStream(failBytes));
					hp = new HTMLParser();
					ParserDelegator parser = new ParserDelegator();
					// The last argument makes the parser ignore any charset the page declares.
					parser.parse(isr, hp, true);
				}
				catch(IOException e){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
						// If this write fails the event gets a null cause; the finally block still
						// closes the reader after the return.
						baos.write(e.getMessage().getBytes());
						baos.flush();
					}
					catch (IOException e1) {
						baos = null;
					}
					error(beans, 
							"Error occurred. But could not get error message.", baos == null ? null: baos);
					return;
				}
				finally{
					if(isr != null){
						try {
							isr.close();
						}
						catch (IOException e) {
							System.out.println("Could not close InputStreamReader.");
							e.printStackTrace();
						}
					}
				}
				
				// A null result means the page had no text nodes. Otherwise, since '.' stops at
				// line breaks, each line holding a brace pair loses everything from its start
				// through its last '}': 'p {margin:0} Upload failed' becomes ' Upload failed'.
				String html = hp == null ? null : hp.getHtml();
				if(html == null){
					// HTML からテキストが取得できなかった場合、応答をそのまま出力する。
					html = new String(failBytes);
				}
				else{
					// HTML から取得した、エラーメッセージを再編集する。
					html = html.replaceAll(".*\\{.*\\}", "");
				}
				// 改行、２つ以上の空白を除去する
				html = html.replaceAll("(\\r\\n|\\r|\\n)", " ");
				// For example, 'Error', two line breaks, 'File too large' becomes 'Error  File too
				// large' and then 'Error File too large'.
				html = html.replaceAll("\\s{2,}", " ");

				// Gives, for example, 'Internal Server Error (Error File too large)', with the raw
				// body as the cause.
				error(beans, resMessage + " (" + html + ")", response.getFail());
			}
		}
	}
	
	/**
	 * 認証します。<br>
	 * @param conn
	 * @throws UtilException
	 */
	private void setAuth(HttpURLConnection conn) throws UtilException{
		// Type 0 uses DefaultAuthenticator and type 1 a form-based login; other values add no
		// authentication.
		switch (getAuthType()){
			case 0:{
				DefaultAuthenticator auth = new DefaultAuthenticator(getUser(), getPassword());
				auth.setAuth(conn);
				break;
			}
			// フォーム認証 (Cookie 認証) の場合
			case 1:{
				FormBasedAuthenticator auth = new FormBasedAuthenticator(getUser(), getPassword()){
					protected boolean isLoginSuccess(ByteArrayOutputStream result){
						// Login counts as failed only when the body has 'invalid', whitespace,
						// 'username' and later on that same line 'password', in any case; every
						// other body counts as success.
						Pattern pattern = Pattern.compile("invalid[\\s]+username.*password", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
						Matcher matcher = pattern.matcher(result.toString()); 
						return !matcher.find();
					}
				};
				auth.setAuth(conn);
				break;
			}
			default:{
				break;
			}
		}
	}
	
	/**
	 * 認証を削除します<br>
	 */
	private void removeAuth(){
		java.net.Authenticator.setDefault(null);
	}

	public boolean isCompress() {
		return isCompress;
	}

	public void setCompress(boolean isCompress) {
		this.isCompress = isCompress;
	}
	
	private void info(Object src, String message){
		fireEvent(new UploadEvent(src, UploadEventType.INFO, message));		
		System.out.println("Info. Message:" + message);
	}
	
	private void complete(Object src, String message){
		fireEvent(new UploadEvent(src, UploadEventType.COMPLETED, message));		
		System.out.println("Completed. Message:" + message);
	}
	
	private void error(Object src, String message, ByteArrayOutputStream cause){
		fireEvent(new UploadEvent(src, UploadEventType.ERROR, message, cause));
		System.out.println("Error. Message:" + message);
	}
	
	/**
	 * HTML を解析してエラーメッセージを取り出すクラス。
	 *
	 */
	class HTMLParser extends HTMLEditorKit.ParserCallback{
		/**
		 * Null until the first text node, so getHtml returns null for a page without text.
		 */
		private StringBuffer sb;
		
		public HTMLParser(){
			
		}
	
	    public String getHtml() {
	    	if(sb == null){
	    		return null;
	    	}
	    	else{
	    		return sb.toString();
	    	}
	    }

	    public void handleText(char[] data, int pos) {
	    	if(sb == null){
	    		sb = new StringBuffer();
		    }
	    	// The separator after each node is later turned into a space by delegateResponse.
	    	sb.append(String.valueOf(data));
	    	sb.append(System.getProperty("line.separator"));
		}
	}
}
