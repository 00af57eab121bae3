/*
 * Collects rows of values keyed by gene name and renders them as tab-separated text or as string
 * arrays for export. addDataToSaveList and removeDataFromList edit one shared map, and
 * getExportedData, getExportedDataLines and saveToFile read whatever it holds at call time.
 * Nothing checks that a row has one value per header column.
 */
package jp.garsaza.platform.widget.percellome.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * A class to manage the data to export to file.
 */
public class ExportDataManager {

	/**
	 * Seventeen labels: the name column followed by sixteen value columns in a fixed order that
	 * row values are expected to follow.
	 */
	public static final String[] HEADERS = { "Name ", "0 mg/kg, 24 hr",
			"140 mg/kg, 4 hr", "40 mg/kg, 2 hr", "0 mg/kg, 2 hr",
			"140 mg/kg, 24 hr", "400 mg/kg, 8 hr", "0 mg/kg, 8 hr",
			"140 mg/kg, 8 hr", "140 mg/kg, 2 hr", "40 mg/kg, 4 hr",
			"0 mg/kg, 4 hr", "40 mg/kg, 24 hr", "400 mg/kg, 2 hr",
			"400 mg/kg, 4 hr", "400 mg/kg, 24 hr", "40 mg/kg,  8 hr" };
	
	/**
	 * Same labels in the same order, wrapped in HTML so Swing components can render each one on
	 * two centred lines; this class itself never reads them.
	 */
	public static final String[] HTML_HEADERS = { "Name ", "<HTML><BODY align='center'>0 mg/kg,<BR> 24 hr</BODY></HTML>",
		"<HTML><BODY align='center'>140 mg/kg,<BR> 4 hr</BODY></HTML>", "<HTML><BODY align='center'>40 mg/kg,<BR> 2 hr</BODY></HTML>", 
		"<HTML><BODY align='center'>0 mg/kg,<BR> 2 hr</BODY></HTML>",
		"<HTML><BODY align='center'>140 mg/kg,<BR> 24 hr</BODY></HTML>", "<HTML><BODY align='center'>400 mg/kg,<BR> 8 hr</BODY></HTML>", 
		"<HTML><BODY align='center'>0 mg/kg,<BR> 8 hr</BODY></HTML>",
		"<HTML><BODY align='center'>140 mg/kg,<BR> 8 hr</BODY></HTML>", "<HTML><BODY align='center'>140 mg/kg,<BR> 2 hr</BODY></HTML>", 
		"<HTML><BODY align='center'>40 mg/kg,<BR> 4 hr</BODY></HTML>",
		"<HTML><BODY align='center'>0 mg/kg,<BR> 4 hr</BODY></HTML>", "<HTML><BODY align='center'>40 mg/kg,<BR> 24 hr</BODY></HTML>", 
		"<HTML><BODY align='center'>400 mg/kg,<BR> 2 hr</BODY></HTML>",
		"<HTML><BODY align='center'>400 mg/kg,<BR> 4 hr</BODY></HTML>", "<HTML><BODY align='center'>400 mg/kg,<BR> 24 hr</BODY></HTML>", 
		"<HTML><BODY align='center'>40 mg/kg,<BR>  8 hr</BODY></HTML>" };

	/**
	 * HashMap, so the row order in exports is unspecified, and adding a gene name again replaces
	 * its earlier row.
	 */
	private Map<String, List<String>> dataToSave = new HashMap<String, List<String>>();

	public void addDataToSaveList(String geneName, List<String> data) {
		dataToSave.put(geneName, data);
	}

	public void removeDataFromList(String geneName) {
		dataToSave.remove(geneName);
	}

	public String getExportedData() {

		StringBuilder strBuilder = new StringBuilder();

		for (String headerName : HEADERS) {
			strBuilder.append(headerName + "\t");
		}
		// Drops the trailing tab left by the loop; a row with an empty value list therefore
		// becomes just the gene name.
		strBuilder.deleteCharAt(strBuilder.length() - 1);
		strBuilder.append("\n");
		for (String geneName : dataToSave.keySet()) {
			strBuilder.append(geneName + "\t");
			for (String value : dataToSave.get(geneName)) {
				strBuilder.append(value + "\t");
			}
			strBuilder.deleteCharAt(strBuilder.length() - 1);
			strBuilder.append("\n");
		}

		return strBuilder.toString();
	}

	
	/**
	 * Same rows as getExportedData but without the header line; each array is the gene name
	 * followed by its values.
	 */
	public List<String[]> getExportedDataLines() {

		List<String[]> lines = new ArrayList<String[]>();
		for (String geneName : dataToSave.keySet()) {
			
			List<String> tempList = new ArrayList<String>();
			tempList.add(geneName);
			for (String value : dataToSave.get(geneName)) {
				tempList.add(value);
			}
			lines.add(tempList.toArray(new String[] {}));
		}
		return lines;
	}
	
	/**
	 * Writes the same text as getExportedData to the file, replacing any earlier content.
	 */
	public void saveToFile(File fileToSave) throws IOException {
		FileOutputStream fos = new FileOutputStream(fileToSave);
		IOUtils.write(getExportedData(), fos);
		fos.close();
	}

	/**
	 * Counts distinct gene names, not values.
	 */
	public int getDataSize() {
		return dataToSave.size();
	}

}
