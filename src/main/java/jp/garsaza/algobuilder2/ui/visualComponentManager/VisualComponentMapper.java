/*
 * Maps case-insensitive string keys to display panel classes, starting with five built-in entries
 * and accepting more through addViewingElementToMapper. getInstance builds one shared instance on
 * its first call and returns that instance afterwards. Lookups of unknown keys fall back to
 * GDefaultDisplayPanel.class rather than null.
 */
package jp.garsaza.algobuilder2.ui.visualComponentManager;

import java.util.HashMap;
import java.util.Map;

import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.GDefaultDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gBrowser.GBrowser;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gExcel.GExcel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gImage.GImage;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable.GTable;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTextArea.GTextArea;

/**
 * Singleton class used to map string keys of visualization components to .class implementation of
 * them.
 *
 */
public class VisualComponentMapper {
	
	private static VisualComponentMapper instance;
	private Map<String, Class> classNamesMapper;
	
	public VisualComponentMapper(){
		initVisualComponentMapping();
	}
	
	/**
	 * The constructor is public, so an instance built directly keeps its own map apart from the
	 * shared one.
	 */
	public static VisualComponentMapper getInstance(){
		if(instance == null){
			instance = new VisualComponentMapper();
		}
		
		return instance;
	}

	private void initVisualComponentMapping(){
		classNamesMapper = new HashMap<String, Class>();
		
		//maps all the available display panels to the specific keys.
		classNamesMapper.put("gtextarea".toLowerCase(), GTextArea.class);
		classNamesMapper.put("gtable".toLowerCase(), GTable.class);
		classNamesMapper.put("gimage".toLowerCase(), GImage.class);
		classNamesMapper.put("gbrowser".toLowerCase(), GBrowser.class);
		classNamesMapper.put("gexcel".toLowerCase(), GExcel.class);
	}
	
	public void addViewingElementToMapper(String key, Class viewingComponent){
		// Lower-casing here and in getVisualComponent makes keys case-insensitive. An existing key
		// is replaced, and a null key throws NullPointerException.
		classNamesMapper.put(key.toLowerCase(), viewingComponent);
	}
	
	public Class getVisualComponent(String key){
		// For example, "GImage" becomes "gimage" and returns GImage.class, while an unregistered
		// key such as "csv" returns the default panel.
		if(!classNamesMapper.keySet().contains(key.toLowerCase())){
			return GDefaultDisplayPanel.class; //default display panel
		}
		
		return classNamesMapper.get(key.toLowerCase());
		
	}

}
