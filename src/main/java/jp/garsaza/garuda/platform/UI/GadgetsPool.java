/*
 * Keeps the configurations of known gadgets, read from each gadget's config XML, together with a
 * UUID-to-running snapshot, and turns them into sorted Widget objects for display. Lookups by UUID
 * scan the list; getConfigViewElement and containsGadget ignore case while launch does not.
 * Launching hands the matched config's ID to the extended core API.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;

import jp.garsaza.garuda.platform.commons.ConfigViewElement;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.GadgetDetails;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.platform.gadget.ExtendedCoreClientAPI;
import jp.garsaza.platform.builtin.exception.GarudaException;
import jp.garsaza.platform.builtin.widget.Widget;

public class GadgetsPool {
	private List<ConfigViewElement> gadgetList;
	private Map<String,Boolean> runningList;
	
	public GadgetsPool() {
		gadgetList = new ArrayList<>();
		runningList = new HashMap<>();
	}
	
	/**
	 * Running states are copied once here; initializeGadgetList later replaces the configs but
	 * leaves this map unchanged.
	 */
	public GadgetsPool(Map<String,GadgetDetails> gadgetsList) {
		runningList = new HashMap<>();
		for (String UUID : gadgetsList.keySet()) {
			runningList.put(UUID, gadgetsList.get(UUID).isRunning());
		}
			
		gadgetList = new ArrayList<>();
		initializeGadgetList(gadgetsList);
	}
	
	public void initializeGadgetList(Map<String,GadgetDetails> gadgetsList) {
		// Clearing first means the list reflects only the given map; gadgets whose XML fails to
		// read are absent.
		gadgetList.clear();
		gadgetList.addAll(getConfigViewElements(gadgetsList));
	}
	
	public ConfigViewElement getConfigViewElement(String UUID) {
		for (ConfigViewElement element : gadgetList) {
			if (element.getElementId().equalsIgnoreCase(UUID)) {
				return element;
			}
		}
		
		return null;
	}
	
	public List<ConfigViewElement> getConfigViewElements(Map<String,GadgetDetails> gadgetsList) {

		List<ConfigViewElement> tmpAllGadgets = new ArrayList<>();
		// The result follows the map's key order; a SystemException or NullPointerException for
		// one entry is printed and that gadget skipped, so the list can be shorter than the map.
		for (String key : gadgetsList.keySet()) {
			try {
				tmpAllGadgets.add(ConfigXMLReader.getGadgetConf(gadgetsList.get(key).getConfigXMLPath()));
			} catch (SystemException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e1) {
				e1.printStackTrace();
			}
		}

		return tmpAllGadgets;
	}
	
	public List<Widget> getWidgetList() {
		List<Widget> widgetList = new ArrayList<>();
		
		try {
			BufferedImage def = null;
			
			// Fallback icon from the classpath, used when a gadget gives no icon path or its file
			// can't be read; an IOException not handled inside the loop stops it, and the widgets
			// built so far are still sorted and returned.
			def = ImageIO.read(GadgetsPool.class.getResource("/Icons/DefIcon.png"));
			
			for (ConfigViewElement configElement : gadgetList) {
				List<URL> screenshots = new ArrayList<>();
				for(String screenParh: configElement.getSnapshotPaths()){
					screenshots.add(new File(screenParh).toURI().toURL());
				}
				
				String supportedSrc = "";
				// The cast holds because getConfigViewElements only adds GadgetConfig objects.
				supportedSrc=((GadgetConfig)configElement).getLaunchCommand();
				
				BufferedImage icon;
				if (configElement.getIconPath() != null && !configElement.getIconPath().equals("")) {
					try {
						icon = ImageIO.read(new File(configElement.getIconPath()));
						// ImageIO.read returns null when no registered reader handles the file, so
						// that case also gets the default icon.
						if (icon == null)
							icon = def;
					}catch (IIOException iioexecp) {
						icon = def;
					}
				}
				else
					icon = def;
				
				configElement.getCategories().contains("Windows");
				Widget wid = new Widget(
						configElement.getElementId(), 
						configElement.getName(), 
						configElement.getCategories(), 
						icon, 
						supportedSrc, 
						configElement.getDescription(), 
						configElement.getProvider(), 
						screenshots, 
						false
				);
				try{
					// A status lookup that throws NullPointerException marks the widget not
					// running.
					wid.setRunningStatus(runningList.get(configElement.getElementId()));
				}catch (NullPointerException npe) {
					wid.setRunningStatus(false);
				}
				
				widgetList.add(wid);
			}
		} catch (GarudaException e) {
			e.printStackTrace();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}
		// Order comes from Widget's natural ordering.
		Collections.sort(widgetList);

		return widgetList;
	}
	
	
	public void launch(String UUID,ExtendedCoreClientAPI extApi) throws NetworkException, GarudaException{
		ConfigViewElement element = null;
		// element is reset to null after each mismatch, so after the loop it is the exact-case
		// match or null; null fails the instanceof test and reaches the throw.
		for (int i=0;i<gadgetList.size();i++) {
			element = gadgetList.get(i);
			if (element.getElementId().equals(UUID)) {
				break;
			}
			
			element = null;
		}
		
		if (element == null) {
			new GarudaException("No launchable gadgets for the id: " + UUID);
		}
		if (element instanceof GadgetConfig) {
			launchGadget((GadgetConfig) element,extApi);
		} 
		else {
			throw new GarudaException("No launchable gadgets for the id: " + UUID);
		}
	}
	
	public boolean containsGadget(String UUID) {
		for (ConfigViewElement element: gadgetList) {
			if (element.getElementId().equalsIgnoreCase(UUID))
				return true;
		}
		
		return false;
	}
	
	private void launchGadget(GadgetConfig gadgetConfig,ExtendedCoreClientAPI extApi) throws GarudaException {
		
		try{
			
			// NetworkException and uninitialised-connection failures are printed here and not
			// passed on, so launch's callers never see them from this call.
			extApi.loadGadgetThroughCore(gadgetConfig.getID());
		}catch (NetworkException e) {
			e.printStackTrace();
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
		}

	}
	
	
}
