/*
 * Loads version details from the JSON file info.dat, resolved against the working directory, into
 * a VersioningInfo bean. getVersionInfo takes the whole file text from getJSONfromFile and decodes
 * it with JSONIC. It returns null when the file is missing or unreadable or the JSON is malformed.
 */
package jp.garsaza.garuda.platform.UI.versioning;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

import org.apache.commons.io.IOUtils;

public class VersionReader {

	private static final File versionFile = new File("info.dat");

	
	public static VersioningInfo getVersionInfo(){
		try {
			return JSON.decode(getJSONfromFile(), VersioningInfo.class);
		} catch (JSONException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads every line, then rejoins them with a newline after each, including the last; the
	 * stream is closed once reading is done.
	 */
	private static String getJSONfromFile() throws IOException{
		FileInputStream fis = new FileInputStream(versionFile);
		List<String> versionJson = IOUtils.readLines(fis);
		fis.close();
		
		StringBuilder strBuild = new StringBuilder();
		for(String line : versionJson){
			strBuild.append(new StringBuilder(line)
			.append("\n"));
		}
		System.out.println(strBuild.toString());
		return strBuild.toString();
	}
	

	/**
	 * Plain bean whose four string properties are filled from JSON keys of the same names; any key
	 * left out stays null.
	 */
	public static class VersioningInfo {

		private String coreVersion;
		private String dashboardVersion;
		private String licenceNumber;
		private String releaseDate;


		public String getCoreVersion() {
			return coreVersion;
		}
		public void setCoreVersion(String coreVersion) {
			this.coreVersion = coreVersion;
		}
		public String getDashboardVersion() {
			return dashboardVersion;
		}
		public void setDashboardVersion(String dashboardVersion) {
			this.dashboardVersion = dashboardVersion;
		}
		public String getLicenceNumber() {
			return licenceNumber;
		}
		public void setLicenceNumber(String licenceNumber) {
			this.licenceNumber = licenceNumber;
		}
		public String getReleaseDate() {
			return releaseDate;
		}
		public void setReleaseDate(String releaseDate) {
			this.releaseDate = releaseDate;
		}


	}

}
