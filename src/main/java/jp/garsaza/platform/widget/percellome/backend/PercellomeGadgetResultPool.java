package jp.garsaza.platform.widget.percellome.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import net.arnx.jsonic.JSON;

/**
 * Caches the four tables and the surface graph for the current project and probe set selection of
 * a shared fetcher.
 */
public class PercellomeGadgetResultPool {
	
	private PercellomeBackendResults resultsFetcher;
	private Map<String,String> groupAvgData;
	private Map<String,String> groupSDData;
	private Map<String,String> groupMedianData;
	private Map<String,String> individualData;
	private ImageIcon graph;

	
	public PercellomeGadgetResultPool(PercellomeBackendResults resultsFetcher)
	{
		this.groupAvgData = null;
		this.groupSDData = null;
		this.groupMedianData = null;
		this.individualData = null;
		this.resultsFetcher = resultsFetcher;
	}
	/*populates the pool with results fetched from server*/
	public void populatePool() throws IOException, BackendValueNotInitializedException, NoResultsException, CouldNotConnectException
	{

		System.out.println("populatePool");
		// Queries run in order, and the first failure stops the rest, so fields may mix new and
		// old results.
		if(this.resultsFetcher.canGetData())
		{
			groupAvgData = decodeJSONToMap((String) this.resultsFetcher.getObjectFromQuery(QUERY_TYPE.GROUP_AVERAGE_DATA));
			groupSDData = decodeJSONToMap((String) this.resultsFetcher.getObjectFromQuery(QUERY_TYPE.GROUP_SD_DATA));
			groupMedianData =decodeJSONToMap( (String) this.resultsFetcher.getObjectFromQuery(QUERY_TYPE.GROUP_MEDIAN_DATA));
			individualData = decodeJSONToMap( (String) this.resultsFetcher.getObjectFromQuery(QUERY_TYPE.INDIVIDUAL_DATA));
			// This is the only query that returns an ImageIcon; all the others return a String.
			graph= (ImageIcon) this.resultsFetcher.getObjectFromQuery(QUERY_TYPE.SURFACE_GRAPH);
		}

	}
	/**
	 * Flattens an array of objects into one map; a key present in several objects keeps its last
	 * value, and a null input is reported as no results.
	 */
	private Map<String,String> decodeJSONToMap(String JSONString) throws NoResultsException
	{
		if(JSONString==null) throw new NoResultsException("No information available for selected molecule");
		ArrayList<LinkedHashMap<String, String> > rawData = (ArrayList<LinkedHashMap<String, String>>) JSON.decode(JSONString);
		Map<String, String> mapForm = new HashMap<String, String>();
		for(LinkedHashMap<String,String> element : rawData)
		{
			// Values are cast to String, so numeric JSON values would surface as non-String
			// objects at read time.
			mapForm.putAll(element);
		}
		return mapForm;
	}
	/*returns the pooled group average data*/
	public Map<String,String> getGroupAvgData()
	{
		return groupAvgData;
	}
	/*returns the pooled group standard deviation data*/
	public Map<String,String> getGroupSDData()
	{
		return groupSDData;
	}
	/*returns the pooled group median data*/
	public Map<String,String> getGroupMedianData()
	{
		return groupMedianData;
	}
	/*returns the pooled individual data*/
	public Map<String,String> getIndividualData()
	{
		return individualData;
	}
	/*returns the image data*/
	public ImageIcon getGraph()
	{
		return graph;
	}
	/*returns the pooled data by type*/
	public Map<String,String> getDataByType(QUERY_TYPE query_type)
	{
		// A null argument throws NullPointerException; SURFACE_GRAPH and PROJECT fall to default
		// and give null.
		switch(query_type)
		{
		case GROUP_AVERAGE_DATA:
			return groupAvgData;
		case GROUP_SD_DATA:
			return groupSDData;
		case GROUP_MEDIAN_DATA:
			return groupMedianData;
		case INDIVIDUAL_DATA:
			return individualData;
		default:
			return null;
		}
	}
	
	

}
