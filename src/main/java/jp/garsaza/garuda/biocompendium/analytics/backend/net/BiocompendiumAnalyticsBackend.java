/*
 * Sends the joined keywords to the pathways service through a PathwaysManager, turns the JSON
 * reply into PathwayResult objects and keeps the last set for export as text. Listeners first get
 * a start event. They may then get one error event, and they always get a finished event that
 * carries the result array, which is empty after an error. doSearch runs this sequence on a new
 * thread, and doSearchNoTread runs it on the caller's thread.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BiocompendiumAnalyticsBackend {	
	public static final String ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.net.errorOnGettingResults";
	public static final String STARTED_A_QUERY_ON_BIOCOMP_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.net.startedAQuery";
	public static final String QUERY_FINISHED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.net.queryFinished";
	public static final String ALL_QUERYS_FINISHED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.net.queryFinished";
	
	private PropertyChangeSupport propertyChangeNotificator;
	
	/**
	 * Header order for the full export; it matches PathwayResult.getData and getDataAsStringRow,
	 * and the column numbers taken by getDataAsString count from it.
	 */
	public static final String[] PATHWAYS_COLLUMN_NAMES = {"Ensemb Gene Id", "KEGG Pathway ID", "KEGG Pathway Name", "Adjusted P-Value", "Gene Name", "KEGG Gene Id"};
	
	/**
	 * Stays null until the first query completes; afterwards it holds an array, possibly empty,
	 * that each new query replaces.
	 */
	private PathwayResult[] queryResults = null;
	
	private PathwaysManager pathwaysManager;
	
	/**
	 * Set and cleared by the worker thread in doSearch; while true, further doSearch calls are
	 * ignored.
	 */
	private boolean running = false;
	
	public BiocompendiumAnalyticsBackend() {
		pathwaysManager = new PathwaysManager();
		System.out.println("non proxy mode init.");
		propertyChangeNotificator = new PropertyChangeSupport(this);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeNotificator.addPropertyChangeListener(listener);
	}	
	
	/**
	 * Joins the keywords with single spaces and trims, so [TP53, BRCA1] becomes "TP53 BRCA1". A
	 * blank result, such as from an empty list, returns an empty array without calling the service
	 * or firing an event. A reply starting with "input list empty", a connection failure or an
	 * IOException fires one error event and also returns an empty array.
	 */
	private PathwayResult[] getResultsForKeyword(List<String> keywords) {
		StringBuilder keyword = new StringBuilder();
		for (String element : keywords)
			keyword.append(element + " ");
		
		if (!StringUtils.isBlank(keyword)) {
			try {
				String response = pathwaysManager.getPathwaysService(keyword.toString().trim());
				if (response.startsWith("input list empty")) {
					propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, null, "No results for this query.");
				} else {
					Gson gson = new Gson();
					// Hyphens are stripped from the field names only; values are kept as sent.
					return gson.fromJson(stripHyphensFromKeys(JsonParser.parseString(response)), PathwayResult[].class);
				}
			} catch (CouldNotConnectException e) {
				propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, null, "Could not connect to Biocompendium server.");
			} catch (IOException e) {
				propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, null, "Error in forming request URL");
			}
		}
		
		return new PathwayResult[0];
	}
	
	/**
	 * Rebuilds arrays and objects recursively with hyphens removed from every key so Gson can
	 * match them to PathwayResult field names, e.g. {"Gene-Name": "a-b"} becomes {"GeneName":
	 * "a-b"}; if two keys collapse to one name, the later replaces the earlier.
	 */
	private static JsonElement stripHyphensFromKeys(JsonElement element) {
		if (element.isJsonArray()) {
			JsonArray array = new JsonArray();
			for (JsonElement item : element.getAsJsonArray())
				array.add(stripHyphensFromKeys(item));
			return array;
		}
		if (element.isJsonObject()) {
			JsonObject object = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet())
				object.add(entry.getKey().replace("-", ""), stripHyphensFromKeys(entry.getValue()));
			return object;
		}
		return element;
	}
	
	public void doSearch(final List<String> keywords) {
		if(!running) {
			new Thread() {
				@Override
				public void run() {
					running = true;
					// Fires even with null old and new values, because PropertyChangeSupport only
					// suppresses equal non-null values; listeners run on this worker thread.
					propertyChangeNotificator.firePropertyChange(STARTED_A_QUERY_ON_BIOCOMP_PROPERTY_ID, null, null);
				
					String keyword = null;
					
					queryResults = getResultsForKeyword(keywords);

					propertyChangeNotificator.firePropertyChange(QUERY_FINISHED_PROPERTY_ID, null, queryResults);
					
					running = false;
				}
			}.start();
		}
	}
	

	/**
	 * Same event sequence on the caller's thread; it never checks the running flag, only clears it
	 * at the end.
	 */
	public void doSearchNoTread(final List<String> keywords) {
		propertyChangeNotificator.firePropertyChange(STARTED_A_QUERY_ON_BIOCOMP_PROPERTY_ID, null, null);
	
		String keyword = null;
		
		queryResults = getResultsForKeyword(keywords);
		
		propertyChangeNotificator.firePropertyChange(QUERY_FINISHED_PROPERTY_ID, null, queryResults);
		
		running = false;	
	}	
	
	/**
	 * Returns null when there are no results. Column 0 gives Ensembl gene ids, 1 gives KEGG
	 * pathway ids and 4 gives gene names, one per line. Two results exported with column 1 give
	 * two ids on two lines, and the final trim drops the trailing newline.
	 */
	public String getDataAsString(boolean hasHeaders, int column) {
		StringBuilder rowStrBuilder = new StringBuilder();
		StringBuilder strBuilder = new StringBuilder();

		if (queryResults == null || queryResults.length == 0)
			return null;
		
		// Columns 0, 1 and 4 are exported alone; any other value exports the whole table with headers
		if (column == 0 || column == 1 || column == 4) {
			if (column == 0)
				for (PathwayResult dataRow : queryResults)
					strBuilder.append(dataRow.getEnsemblGeneId() + "\n");
			else if (column == 1)
				for (PathwayResult dataRow : queryResults)
					strBuilder.append(dataRow.getKeggPathwayId()+ "\n");
			else if (column == 4)
				for (PathwayResult dataRow : queryResults)
					strBuilder.append(dataRow.getGeneName() + "\n");
		} else {
			for (String collumnName : PATHWAYS_COLLUMN_NAMES)
				rowStrBuilder.append(collumnName + "\t");
			strBuilder.append(rowStrBuilder.toString().trim() + "\n");				
			for (PathwayResult dataRow : queryResults)
				strBuilder.append(dataRow.getDataAsStringRow()+ "\n");
		}

		return strBuilder.toString().trim();
	}
	
	/**
	 * True after any completed query, even one that returned an empty array.
	 */
	public boolean hasResults() {
		if (queryResults != null)
			return true;
		
		return false;
	}

	public void createProxy(String host) {
		pathwaysManager = new PathwaysManager(host);
		System.out.println("Host only proxy created.");
		System.out.println("Host: " + host);
	}

	public void createProxy(String host, int port) {
		pathwaysManager = new PathwaysManager(host, port);
		System.out.println("Host and port proxy created.");
		System.out.println("Host: " + host);
		System.out.println("Port: " + port);
	}
	
	public void createProxy(String host, int port, String username, String password) {
		pathwaysManager = new PathwaysManager(host, port, username, password);
		System.out.println("Host and port proxy created. Auth enabled");
		System.out.println("Host: " + host);
		System.out.println("Port: " + port);
		System.out.println("Usr: " + username);
		// Prints one asterisk per password character; a null password throws NullPointerException
		// here, after the manager has already been replaced.
		System.out.println("Pass: " + StringUtils.leftPad("", password.length(), '*'));
	}
	
}
