package jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.TaxonomyGrouping;

/**
 * The TaxonomyFileReader takes the input stream from a taxonomy file,
 * parse the file and creates the map of taxonomies groups
 * with the BioModels included on each one.
 *
 */
public class TaxonomyFileReader {

	/**
	 * Keyed by taxonomy name, not by the numeric taxonomy id.
	 */
	private Map<String, TaxonomyGrouping> taxonomyGroups;
	
	public TaxonomyFileReader(InputStream fileInputStream){
		this.taxonomyGroups = new HashMap<String, TaxonomyGrouping>();
		parseFile(fileInputStream);
	}
	
	/**
	 * Read errors are printed and leave whatever groups were added so far. The stream is always
	 * closed.
	 */
	public void parseFile(InputStream inputStream){
		
		BufferedReader fileReader = null;
		
		try{
			fileReader = new BufferedReader (new InputStreamReader(inputStream));
			
			String textLine = null;
			
			while((textLine = fileReader.readLine()) != null) {
				if(textLine.equals("") == false){
					pushLineInModelsList(textLine);
				}
			}
			
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
        finally {
            try{
                if (fileReader != null) {
                	fileReader.close();
                }
            } catch (IOException e){
            	e.printStackTrace();
            }
        }
	
	}
	
	public Map<String, TaxonomyGrouping> getModelsByTaxonomy(){
		return this.taxonomyGroups;
	}
	
	// Line layout (tab separated): taxonomy id, taxonomy name, then the model ids.
	private void pushLineInModelsList(String fileLine){
		
		String[] splitLine = fileLine.split("\t");
		
		List<String> models = new ArrayList<String>();
		// Every field from index 2 on is a model id; a line with only id and name gives an empty
		// list.
		for(int i = 2; i < splitLine.length; i++){
			models.add(splitLine[i]);
		}
		
		// A repeated name replaces the earlier group. A non-numeric id throws
		// NumberFormatException, and a single-field line throws ArrayIndexOutOfBoundsException,
		// which stop parsing.
		this.taxonomyGroups.put(splitLine[1], new TaxonomyGrouping(Integer.parseInt(splitLine[0]),splitLine[1],models));
	}
	
}
