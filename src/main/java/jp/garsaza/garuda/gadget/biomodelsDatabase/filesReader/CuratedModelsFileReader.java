/*
 * Reads a tab-separated stream of curated models into a map keyed by model id, parsing it once
 * from the constructor. Each non-empty line becomes a VerySimpleModel, and a later line with the
 * same id replaces the earlier entry. Read errors are printed, and any lines parsed before the
 * error stay in the map.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;

public class CuratedModelsFileReader {

	private Map<String, VerySimpleModel> curatedModels;
	
	public CuratedModelsFileReader(InputStream fileInputStream){
		
		this.curatedModels = new HashMap<String, VerySimpleModel>();
		parseFile(fileInputStream);
		
	}
	
	/**
	 * Calling this again with another stream adds to or overwrites the existing map entries
	 * without clearing it.
	 */
	public void parseFile(InputStream inputStream){
		
		BufferedReader fileReader = null;
		
		try{
			fileReader = new BufferedReader (new InputStreamReader(inputStream));
			
			/**
			 * Each non-empty line is tab separated:
			 * 1> id.
			 * 2> name.
			 * 3> PubMedId.
			 * 4> last modification date.
			 */
			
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
	
	public Map<String, VerySimpleModel> getCuratedModelList(){
		return this.curatedModels;
	}
	
	private void pushLineInModelsList(String fileLine){
		
		// The -1 limit keeps trailing empty fields, so "a\tb\t\t" still gives four entries; a line
		// with fewer than three tabs throws ArrayIndexOutOfBoundsException here.
		String[] splitLine = fileLine.split("\t", -1);
		
		VerySimpleModel simpleModel = new VerySimpleModel(splitLine[0], splitLine[1], splitLine[2], splitLine[3]);
		
		this.curatedModels.put(splitLine[0], simpleModel);
	}
}
