/*
 * Builds query URLs for a remote REST service from selections held in fields, runs them on one
 * shared HttpClient, and turns the replies into a project map, a probe set id list, a trimmed text
 * body or an image. Callers set species, chemical, gene, project id and probe set id through the
 * setters. The canGet checks throw when a needed selection is empty. populateProjectList and
 * populateProbeSetIdList then call getObjectFromQuery and decode its JSON text. Any setProxy call
 * swaps the client and affects only queries made after it.
 */
package jp.garsaza.platform.widget.percellome.backend;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class PercellomeBackendResults {

	/**
	 * Every query path is appended to this root, with selections inserted as path segments.
	 */
	private static final String BASE_URL="http://percellome.nihs.go.jp/PDBR/v1.dll/ds/rest/tools";
	
	/**
	 * Appended only to the surface graph URL, after the project and probe set ids.
	 */
	private static final String IMAGE_INFO="/ASIT/N/330-340-50-1/A-0-N/450-450-8";
	
	public static final String GENE_NOT_SELECTED_MESSAGE="Gene not selected";

	private List<String> probeSetIds;
	
	/**
	 * Maps project id to title. Filled by populateProjectList and searched by title in
	 * getProjectIdFromName.
	 */
	private Map<String,String> projects;
	
	private String selectedSpecie;
	
	private String selectedChemical;
	
	private String selectedGene;
	
	private String queryProjectId;
		
	private String queryProbeSetId;;
	
	private HttpClient httpClient;
	
	/**
	 * Holds the reply of the latest query and is overwritten by each call to getObjectFromQuery.
	 */
	private HttpResponse response;
	
	/**
	 * Each setter sets this to true, and getObjectFromQuery sets it to false only after returning
	 * an image or a text body.
	 */
	private boolean dirty = false;

	
	//creation method
	public PercellomeBackendResults()
	{
		System.out.println("backend init");
		probeSetIds = new ArrayList<String>();
		projects = new HashMap<String, String>();
		httpClient = HttpClientBuilder.create().build();
		
	}
	
	public void setProxy(String host, int port) {
		HttpHost proxy = new HttpHost(host, port);

		// The client built in the constructor is replaced, so the proxy applies only to requests
		// sent after this call.
		httpClient=HttpClientBuilder.create().setProxy(proxy).build();
		System.out.println("Host and port proxy created.");
		System.out.println("Host: "+host);
		System.out.println("Port: "+port);
		
	}
	
	public void setProxy(String host) {
		HttpHost proxy = new HttpHost(host);

		httpClient=HttpClientBuilder.create().setProxy(proxy).build();
		System.out.println("Host only proxy created.");
		System.out.println("Host: "+host);
	}
	
	public void setProxy(String host, int port,String username,String password)
	{
		HttpHost proxy = new HttpHost(host, port);
		
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		// The credentials are bound to the proxy's host and port, so they are offered only when
		// that proxy asks for them.
		AuthScope authScope = new AuthScope(host, port);
		
		CredentialsProvider credsProvider = new BasicCredentialsProvider();
		credsProvider.setCredentials(authScope, credentials);

		httpClient=HttpClientBuilder.create().setProxy(proxy).setDefaultCredentialsProvider(credsProvider).build();
		System.out.println("Host and port proxy created. Auth enabled");
		System.out.println("Host: "+host);
		System.out.println("Port: "+port);
		System.out.println("Usr: "+username);
		// Logs one asterisk per password character: a 6-character password prints "******". A null
		// password throws at length().
		System.out.println("Pass: "+StringUtils.leftPad("", password.length(), '*'));
	}

	/*fetches the names of the available projects*/
	public List<String> getNamesOfProjects()
	{
		// Returns a copy of the titles in HashMap order, which is not defined. Duplicate titles
		// are kept.
		return new ArrayList<String>(projects.values());
	}
	/*returns the query URL for the given query type*/
	private String getQueryURL(QUERY_TYPE type)
	{
		if(type==QUERY_TYPE.PROJECT)
		{
			// Spaces, "&" and "/" in the chemical are escaped so it stays one path segment: "A &
			// B/C" becomes "A%20%26%20B%2FC". The species is inserted as is.
			return new String(BASE_URL+"/project/"+selectedSpecie+"/"+selectedChemical.replace(" ", "%20").replace("&", "%26").replace("/", "%2F"));
		}
		else if(type==QUERY_TYPE.PROBE_SET_ID)
		{
			// Only spaces in the gene are escaped.
			return (BASE_URL+"/psid/"+selectedSpecie+"/"+this.selectedGene.replace(" ","%20"));
		}
		else if(type==QUERY_TYPE.GENE_INFORMATION)
		{
			return (BASE_URL+"/geneinfo/"+selectedSpecie+"/"+this.queryProbeSetId);
		}
		else if(type==QUERY_TYPE.GROUP_AVERAGE_DATA)
		{
			return (BASE_URL+"/AvData/"+this.queryProjectId+"/"+this.queryProbeSetId);
		}
		else if(type==QUERY_TYPE.GROUP_SD_DATA)
		{
			return (BASE_URL+"/SdData/"+this.queryProjectId+"/"+this.queryProbeSetId);
		}
		else if(type==QUERY_TYPE.GROUP_MEDIAN_DATA)
		{
			return (BASE_URL+"/MedData/"+this.queryProjectId+"/"+this.queryProbeSetId);
		}
		else if(type==QUERY_TYPE.INDIVIDUAL_DATA)
		{
			return (BASE_URL+"/IdvData/"+this.queryProjectId+"/"+this.queryProbeSetId);
		}
		else if(type==QUERY_TYPE.SURFACE_GRAPH)
		{
			return (BASE_URL+"/Surface/"+this.queryProjectId+"/"+this.queryProbeSetId+PercellomeBackendResults.IMAGE_INFO);
		}
		else
		{
			return null;
		}
	}


	public Object getObjectFromQuery(QUERY_TYPE queryType) throws IOException, NoResultsException,CouldNotConnectException {
		
		String queryUrl = this.getQueryURL(queryType);
		
		System.out.println(queryType);
		System.out.println(queryUrl+"\n");
		HttpGet get= new HttpGet(queryUrl);

		// An IOException thrown by execute propagates unchanged; only failures while reading the
		// body below become CouldNotConnectException.
		this.response=httpClient.execute(get);

		
		/*check code error*/
		if(this.response.getStatusLine().getStatusCode()!=200)
		{
			// Any non-200 status consumes the entity and returns null, and callers
			// that cast and decode the result get no data.
			EntityUtils.consume(this.response.getEntity());
			return null;
		}
		
		String toReturn = null;
		InputStream resultStream = null;
		
		resultStream = this.response.getEntity().getContent();

		if(queryType==QUERY_TYPE.SURFACE_GRAPH)
		{
			// The whole image body is read into memory before the icon is built.
			ImageIcon iconToReturn = new ImageIcon(IOUtils.toByteArray(resultStream));
			this.dirty = false;
			return iconToReturn;
		}
		else
		{
			try {
				toReturn = IOUtils.toString(resultStream);
				System.out.println(toReturn);
				// Drops the first and last characters of the body: "x[{"id":"1"}]x" becomes
				// "[{"id":"1"}]". A body shorter than 2 characters makes substring throw
				// StringIndexOutOfBoundsException, which is not caught here.
				toReturn=toReturn.substring(1);
				toReturn=toReturn.substring(0, toReturn.length() - 1);
				// A body that is not an array of results and holds the text "null" or "error" is
				// treated as having no results; a value inside an array may hold these words.
				if(toReturn==null||toReturn.equals("")||!toReturn.startsWith("[")&&(toReturn.contains("null")||toReturn.contains("error")))
				{
					throw new NoResultsException("No information available for selected molecule");
				}
			}  
			catch (UnsupportedOperationException e) {
				e.printStackTrace();
				throw new CouldNotConnectException();

			} catch (IOException e) {
				e.printStackTrace();
				throw new CouldNotConnectException();
			}
			finally
			{
				if(resultStream != null) 
				{		       
					resultStream.close();
				} 
			}
			// Reached only when the body passed the no-results check.
			this.dirty = false;
			return toReturn;
		}

	}
	/*fetches the projects query from the server*/
	public void populateProjectList() throws BackendValueNotInitializedException, IOException, NoResultsException, JSONException, CouldNotConnectException
	{
		if(this.canGetProjects())
		{
			// Expects a JSON array of objects with "id" and "Title" keys; a null result from a
			// failed query is reported as no results.
			Object projectsResult = this.getObjectFromQuery(QUERY_TYPE.PROJECT);
			if(projectsResult==null) throw new NoResultsException("No information available for selected molecule");
			ArrayList<LinkedHashMap<String,String>> projectsArray = 
					(ArrayList<LinkedHashMap<String,String>>) JSON.decode((String) projectsResult);
			 // A fresh map replaces the old one, so titles from an earlier species or chemical do
			 // not linger. If an earlier step throws, the previous map is kept.
			 projects = new HashMap<String,String>();
			for (LinkedHashMap<String,String> project : projectsArray)
			{
				// If an id appears twice, the later title overwrites the earlier one.
				projects.put(project.get("id"), project.get("Title"));
			}
		}
	}
	/*fetches the list of probe set ids that a user may select to fetch data from*/
	public void populateProbeSetIdList() throws BackendValueNotInitializedException, JSONException, IOException, NoResultsException, CouldNotConnectException
	{
		if(this.canGetProbeIds())
		{

			Object probeSetResult = this.getObjectFromQuery(QUERY_TYPE.PROBE_SET_ID);
			if(probeSetResult==null) throw new NoResultsException("No information available for selected molecule");
			ArrayList<LinkedHashMap<String,String>> probeSetArray = 
					(ArrayList<LinkedHashMap<String,String>>) JSON.decode((String) probeSetResult);
			// The list is rebuilt on each run and keeps the order of the JSON array.
			probeSetIds = new ArrayList<String>();
			for (LinkedHashMap<String,String> probeSet : probeSetArray)
			{
				probeSetIds.add(probeSet.get("id"));
			}
		}
	}
	


	public void setSpecies(String species) {
			// The setters do not clear fetched lists, so the populate methods must run again after
			// a selection changes.
			this.selectedSpecie=species;
			this.dirty=true;
	}

	public void setChemical(String chemical) {
			this.selectedChemical=chemical;
			this.dirty=true;
	}

	public void setProjectId(String projectId) {
				System.out.println("setting projectID : "+projectId);
				this.queryProjectId=projectId;
				this.dirty=true;
	}

	public void setGene(String gene) {
			this.selectedGene=gene;
			this.dirty=true;
	}
	
	public String getSelectedGene()
	{
		return this.selectedGene;
	}

	public void setProbeSetId(String probeSetId) {

			this.queryProbeSetId=probeSetId;
			this.dirty=true;
	}

	public void clearProbeSetIds()
	{
		// A new list is assigned rather than the old one being emptied, so lists returned earlier
		// by getProbeSetIds keep their contents.
		this.probeSetIds=new ArrayList<String>();
	}
	public List<String> getProbeSetIds()
	{
		// Returns the live list, not a copy, so a caller's changes alter this object's state.
		return this.probeSetIds;
	}
	/*clears the fetched projects*/
	public void clearProjects() {
		projects = new HashMap<String,String>();
	}
	/*returns the id of the project given the project name*/
	public String getProjectIdFromName(String projectName)
	{
		// Linear search that returns the first key whose title equals the name, or null if there
		// is none. With duplicate titles, which key is returned depends on HashMap order. A null
		// title in the map throws on equals.
		Iterator iterator = projects.keySet().iterator();
		String key;
		while(iterator.hasNext())
		{
			key=(String)iterator.next();
			if(projects.get(key).equals(projectName))
				return key;
		}
		return null;
	}
	public boolean canGetProjects() throws BackendValueNotInitializedException
	{
		// Never returns false: it returns true or throws. Species is checked first, so its message
		// wins when both selections are missing.
		if(this.selectedSpecie==null||this.selectedSpecie.equals("")) throw new BackendValueNotInitializedException("Specie not selected");
		else if(this.selectedChemical==null||this.selectedChemical.equals("")) throw new BackendValueNotInitializedException("Chemical not selected");
		else
			return true;
		
	}
	public boolean canGetProbeIds() throws BackendValueNotInitializedException
	{
		if(this.selectedSpecie==null||this.selectedSpecie.equals("")) throw new BackendValueNotInitializedException("Specie not selected");
		else if(this.selectedGene==null||this.selectedGene.equals("")) throw new BackendValueNotInitializedException(GENE_NOT_SELECTED_MESSAGE);
		else
			return true;
		
	}
	public boolean canGetData() throws BackendValueNotInitializedException
	{
		System.out.println("query Project ID = "+this.queryProjectId + " |");
		// Project id is checked before probe set id, and each check treats null and "" alike.
		if(this.queryProjectId==null||this.queryProjectId.equals("")) throw new BackendValueNotInitializedException("Project not selected");
		else if(this.queryProbeSetId==null||this.queryProbeSetId.equals("")) throw new BackendValueNotInitializedException("Probe Set Id not selected");
		else
			return true;
		
	}

}
