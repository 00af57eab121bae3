/*
 * Mutable holder pairing a configuration XML path with a running flag; until set, the path is null
 * and the flag is false.
 */
package jp.garsaza.garuda.backend.plugin.extended.POJOS;

public class GadgetDetails {
	
	private String configXMLPath;

	private boolean running;
	
	public String getConfigXMLPath() {
		return configXMLPath;
	}

	public void setConfigXMLPath(String configXMLPath) {
		this.configXMLPath = configXMLPath;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
