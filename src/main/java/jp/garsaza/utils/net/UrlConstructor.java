/*
 * Builds a URL string by appending a query to a fixed base. Query pairs come from constructor
 * keys, a cloned default table or addQuery, and toUrl joins them in the Hashtable's iteration
 * order.
 */
package jp.garsaza.utils.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * URL を生成するクラス<br>
 */
public class UrlConstructor {

	/** URL のホスト名、パス名 */
	private String url;
	
	/** クエリーを保持する */
	private Hashtable<String, String> queryTable = new Hashtable<String, String>();
	
	/**
	 * コンストラクタ<br>
	 * @param urlHostAndPath URL のホスト名、パス名 
	 */
	public UrlConstructor(String urlHostAndPath){
		this.url = urlHostAndPath;
	}
	
	/**
	 * コンストラクタ<br>
	 * @param url URL のホスト名、パス名 
	 * @param queryKeyList クエリーに指定するキーリスト
	 */
	public UrlConstructor(String url, List<String> queryKeyList){
		this.url = url;
		
		if(queryKeyList != null && queryKeyList.size() > 0){
			for(String queryKey : queryKeyList){
				// Listed keys start with empty values, so toUrl emits 'key=' for each until
				// addQuery replaces it.
				queryTable.put(queryKey, "");
			}
		}
	}
	
	/**
	 * コンストラクタ<br>
	 * @param url URL のホスト名、パス名 
	 * @param queryKeyList クエリーに指定するキーリスト
	 */
	public UrlConstructor(String url, Set<String> queryKeyList){
		this(url, queryKeyList == null ? null : new ArrayList<String>(queryKeyList));
	}
	
	/**
	 * コンストラクタ<br>
	 * @param url URL のホスト名、パス名 
	 * @param defaultQueryTable クエリーの初期値
	 */
	public UrlConstructor(String url, Hashtable<String, String> defaultQueryTable){
		this.url = url;
		if(defaultQueryTable != null && defaultQueryTable.size() > 0){
			// The clone keeps later changes to the caller's table out of this one; a null or empty
			// table leaves the fresh empty table.
			this.queryTable = (Hashtable<String, String>)defaultQueryTable.clone();
		}
	}
	
	public void addQuery(String key, String value){
		// Hashtable rejects a null key or value with NullPointerException; an existing key is
		// overwritten.
		this.queryTable.put(key, value);
	}
	
	public String toUrl(){
		StringBuffer bufUrl = new StringBuffer(this.url == null ? "" : this.url);
		StringBuffer bufQuery = new StringBuffer();
		if(queryTable.size() == 0){
			return bufUrl.toString();
		}
		
		bufUrl.append("?");
		try{
			for(String key: queryTable.keySet()){
				bufQuery.append(key)
						.append("=")
						.append(URLEncoder.encode(queryTable.get(key), "UTF-8"))
						.append("&");
			}
		}
		catch(UnsupportedEncodingException err){
			throw new RuntimeException(err);
		}
		
		// 最後の「&」を除く
		if(queryTable.size() > 0){
			bufQuery.delete((bufQuery.length() - 1), bufQuery.length());
		}
		
		return bufUrl + bufQuery.toString();
	}
}
