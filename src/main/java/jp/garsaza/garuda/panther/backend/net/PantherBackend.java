package jp.garsaza.garuda.panther.backend.net;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.garsaza.garuda.panther.UI.TabTypes;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.ClientProtocolException;

/**
 * Runs keyword searches against the service and caches the results per keyword. Progress is
 * reported through property change events.
 */
public class PantherBackend 
{
	public static final String ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID = "jp.garsaza.garuda.panther.backend.net.errorOnGettingResults";
	
	public static final String STARTED_A_QUERY_ON_PANTHER_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.net.startedAQuery";
	public static final String QUERY_FINISHED_PROPERTY_ID = "jp.garsaza.garuda.panther.backend.net.queryFinished";
	/**
	 * Same ID as QUERY_FINISHED, so listeners registered for either one get the same events.
	 */
	public static final String ALL_QUERYS_FINISHED_PROPERTY_ID = QUERY_FINISHED_PROPERTY_ID;

	private PropertyChangeSupport propertyChangeNotificator;
	
	// Collumn names for the data tables
	public static final String[] GENE_COLLUMN_NAMES = new String[]{"Gene Accession", "Gene Name", "Gene Symbol"};
	public static final String[] FAMILY_COLLUMN_NAMES = new String[]{"Family Accession", "Family Name"};
	public static final String[] PATHWAY_COLLUMN_NAMES = new String[]{"Pathway Accession", "Pathway Name", "Author"};
	public static final String[] CATEGORY_COLLUMN_NAMES = new String[]{"Category Accession", "Category Name"};
	
	// The key for this map is a pathway accession and the value is its name.
	// The names are loaded from the bundled data resource
	private Map<String, String> pathwayAccessionAndNames;
	
	// Map with the data obtained. The keywords are the key and the data is the value as an object which
	// contains all the informacion in string format.
	private Map<String, GeneData> data;

	// Class to call the services
	private DataTypeCountManager dataTypeManager;
	
	private boolean running = false;
	private boolean cancel = false;
	private boolean queueDownloadPaused = false;
	
	/**
	 * Pathway names are loaded from the classpath resource at construction.
	 */
	public PantherBackend()
	{
		dataTypeManager = new DataTypeCountManager();
		propertyChangeNotificator = new PropertyChangeSupport(this);
		
		initializeLists();
	}
	
	// ##################################################################
	// Methods for manage and initialize data
	
	private void initializeLists()
	{
		data = Collections.synchronizedMap(new HashMap<String, GeneData>());
		pathwayAccessionAndNames = new HashMap<String, String>();
		
		loadPathwayAccessionAndNamesList();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeNotificator.addPropertyChangeListener(listener);
	}

	// Return value can be null. Needs to be controlled elsewhere
	public GeneData getResultsForKeyword(String keyword)
	{
		return data.get(keyword);
	}
	
	public void doSearch(final String keyword)
	{
		// Start the query on a new thread and report the progress via events
		if(getResultsForKeyword(keyword) != null){return;}

		// This event fires on the calling thread. The error and finished events arrive on the
		// worker thread.
		propertyChangeNotificator.firePropertyChange(STARTED_A_QUERY_ON_PANTHER_PROPERTY_ID, null, keyword);
		
		new Thread()
		{
			public void run()
			{
				List<String[]> geneList = new ArrayList<>();
				List<String[]> familyList = new ArrayList<>();
				List<String[]> pathwayList = new ArrayList<>();
				List<String[]> categoryList = new ArrayList<>();
				boolean failed = false;

				// Query the service for every data type and populate the data object with the results
				try
				{
					geneList = dataTypeManager.getResults(keyword, TabTypes.Gene.toString().toLowerCase());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					failed = true;
					// Old value is the keyword here, but null for the other three types.
					propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, keyword, "Error on getting the results for gene on the keyword " + keyword);
				}
				
				try
				{
					familyList = dataTypeManager.getResults(keyword, TabTypes.Family.toString().toLowerCase());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					failed = true;
					propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, null, "Error on getting the results for family on the keyword " + keyword);
				}
				
				try
				{
					pathwayList = dataTypeManager.getResults(keyword, TabTypes.Pathway.toString().toLowerCase());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					failed = true;
					propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, null, "Error on getting the results for pathway on the keyword " + keyword);
				}
				
				try
				{
					categoryList = dataTypeManager.getResults(keyword, TabTypes.Category.toString().toLowerCase());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					failed = true;
					propertyChangeNotificator.firePropertyChange(ERROR_ON_GETTING_RESULTS_PROPERTY_CHANGE_ID, null, "Error on getting the results for category on the keyword " + keyword);
				}
				
				// Populate and add all the data in the data object and include it in the global data group
				data.put(keyword, new GeneData(keyword, geneList, familyList, pathwayList, categoryList));
				
				// Fired even when some of the types failed.
				propertyChangeNotificator.firePropertyChange(QUERY_FINISHED_PROPERTY_ID, null, keyword);
				// A failed query is not kept, so a later search for the keyword runs again.
				if(failed)
				{
					data.remove(keyword);
				}
			}
		}.start();
	}
	
	// Return the data of one type for a keyword as a tab separated string, one row per line,
	// with the column names as the first row.
	public String getDataAsString(String name, TabTypes dataType)
	{
		GeneData geneData = data.get(name);
		
		if(geneData == null){return null;}
		
		// This local shadows the data field.
		List<String[]> data = null;
		
		if(dataType == TabTypes.Gene)
		{
			data = new ArrayList<String[]>(geneData.getGene());
			data.add(0, GENE_COLLUMN_NAMES);
		}
		if(dataType == TabTypes.Family)
		{
			data = new ArrayList<String[]>(geneData.getFamily());
			data.add(0, FAMILY_COLLUMN_NAMES);
		}
		if(dataType == TabTypes.Pathway)
		{
			data = new ArrayList<String[]>(geneData.getPathway());
			data.add(0, PATHWAY_COLLUMN_NAMES);
		}
		if(dataType == TabTypes.Category)
		{
			data = new ArrayList<String[]>(geneData.getCategory());
			data.add(0, CATEGORY_COLLUMN_NAMES);
		}
		
		StringBuilder mainStrBuilder = new StringBuilder();
		StringBuilder secondaryStrBuilder = null;
		
		for(String[] line: data)
		{
			secondaryStrBuilder = new StringBuilder();

			for(String element: line)
			{
				secondaryStrBuilder.append(element + "\t");
			}
			
			mainStrBuilder.append(secondaryStrBuilder.toString().trim() + "\n");
		}
		
		return mainStrBuilder.toString();
	}
	
	// Load the Pathway accessions and names into a map to be used after to label pathways accession
	private void loadPathwayAccessionAndNamesList()
	{
		try
		{
			// Each line is accession, tab, name. A line without a tab throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			List<String> lines = IOUtils.readLines(PantherBackend.class.getResourceAsStream("/data/pathwayNames.dat"));
			
			for(String line: lines)
			{
				String[] pathDetails = line.split("\t");
				
				pathwayAccessionAndNames.put(pathDetails[0], pathDetails[1]);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public String getPathwayNameFromAccession(String accession)
	{
		return pathwayAccessionAndNames.get(accession);
	}
	
	// Method for call from the UI layer that just call the method for the same on the dataTypeManager variable
	// of this class. Returns the downloaded pathway as a string
	public String downloadPathwayFromPanther(String pathwayURL) throws ClientProtocolException, CouldNotConnectException, IOException{return dataTypeManager.getPathway(pathwayURL);}
	
	/**
	 * Replaces the client for all later requests; cached results are kept.
	 */
	public void createProxy(String host)
	{
		dataTypeManager = new DataTypeCountManager(host);
		
		System.out.println("Host only proxy created.");
		System.out.println("Host: "+host);
	}
	
	public void createProxy(String host, int port)
	{
		dataTypeManager = new DataTypeCountManager(host, port);
		
		System.out.println("Host and port proxy created.");
		System.out.println("Host: "+host);
		System.out.println("Port: "+port);
	}
	
	public void createProxy(String host, int port, String username, String password)
	{
		dataTypeManager = new DataTypeCountManager(host, port, username, password);
		
		System.out.println("Host and port proxy created. Auth enabled");
		System.out.println("Host: "+host);
		System.out.println("Port: "+port);
		System.out.println("Usr: "+username);
		// Prints as many asterisks as the password has characters; a null password throws
		// NullPointerException.
		System.out.println("Pass: "+StringUtils.leftPad("", password.length(), '*'));
	}
}
