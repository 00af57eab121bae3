package jp.garsaza.garuda.nandifilegateway.UI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 
 * Holds questions read from a file, each mapped to a list of uuids.
 *
 */
public class Questionare {
	
	/**
	 * 
	 * Reads the questions file on instantiation.
	 * Lines starting with # are considered as uuids of the preceding question;
	 * every other line starts a new question.
	 * @param questionsFile input file
	 */
	public Questionare(File questionsFile) {
		try {
			initializeQuestions(questionsFile);
			System.out.println("Question file initialized.");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 
	 * Finds if the question is present in the loaded questions file
	 *
	 * @param question question to look for
	 * @return true if the question is present
	 */
	public boolean containsQuestion(String question){
		return questions.keySet().contains(question);
	}
	
	/**
	 * 
	 * Initializes the question to uuids mappings from a file.
	 * Nothing is loaded if the file is missing or not a regular file.
	 *
	 * @param questionFile input file
	 */
	public void initializeQuestions(File questionFile) throws IOException{
		// The map is reset first, so a missing file leaves it empty rather than null and the
		// lookups never fail on it.
		questions = new LinkedHashMap<String, List<String>>();
		if(questionFile == null || !questionFile.exists() || !questionFile.isFile())
			return;
		FileInputStream fis = new FileInputStream(questionFile);
		// Reads with the platform default charset.
		List<String> lines = IOUtils.readLines(fis);
		fis.close();
		String question = null;
		List<String> uuids = null;
		for(String line : lines){
			// Each non-# line starts a question; the previous one is stored only when the next
			// begins, so the last one is saved after the loop.
			if(!line.startsWith("#")){
				if(question != null)
					questions.put(question, uuids);
				question = line;
				uuids = new ArrayList<String>();
				continue;
			}else{
				// A # line before any question would hit a null uuid list here.
				uuids.add(line.substring(1));
			}
		}
		if(question != null)
			questions.put(question, uuids);
	}
	
	/**
	 * 
	 * Returns the uuids stored for a question
	 *
	 * @param question question to look up
	 * @return list of uuids, or null if the question is unknown
	 */
	public List<String> getUUIDS(String question){
		return questions.get(question);
	}

	/**
	 * 
	 * Returns the array of all questions
	 *
	 * @return array of questions
	 */
	public String[] getAllQuestions(){
		return questions.keySet().toArray(new String[]{});
	}
	
	/**
	 * 
	 * Stores the mapping from questions to their uuids
	 */
	private Map<String, List<String>> questions = null;
	
}
