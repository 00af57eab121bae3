package jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;

/**
 * Builds a map from model id to model, with the PubMed details of each model, out of a
 * tab-separated PubMed data stream.
 */
public class GetPubMedDetails {

	/**
	 * Each non-empty line is tab separated:
	 * 1> id.
	 * 2> name.
	 * 3> PubMedId.
	 * 4> last modification date.
	 * 5> publication title.
	 * 6> authors, separated by ";".
	 * 7> journal.
	 * 8> publication date.
	 * 9> abstract.
	 */
	public Map<String, VerySimpleModel> getPubMedDetails(InputStream pubMedData) {

		Map<String, VerySimpleModel> models = new HashMap<String, VerySimpleModel>();
		BufferedReader fileReader = null;

		try {
			fileReader = new BufferedReader(new InputStreamReader(pubMedData, "UTF-8"));

			String textLine = null;

			while ((textLine = fileReader.readLine()) != null) {
				if (textLine.equals("") == false) {
					// The -1 limit keeps trailing empty fields, so a line with an empty abstract
					// still splits into nine entries. A line with fewer than nine fields throws
					// ArrayIndexOutOfBoundsException, which the IOException catch does not handle.
					String[] splitLine = textLine.split("\t", -1);

					VerySimpleModel model = new VerySimpleModel(splitLine[0], splitLine[1], splitLine[2], splitLine[3]);
					model.setDescription(splitLine[4]);
					// An empty authors field gives a one-element list holding "".
					model.setAuthors(Arrays.asList(splitLine[5].split(";")));
					model.setJournal(splitLine[6]);
					model.setPublicationDate(splitLine[7]);
					model.setAbstractText(splitLine[8]);

					// A repeated id replaces the earlier model.
					models.put(splitLine[0], model);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// After a read error, the models read so far are still returned.
		return models;
	}
}
