/*
 * Recolors CellDesigner species found by name and compartment, records each alias's prior color,
 * and puts those colors back later. Every highlight overload ends in the list form. That form
 * compares the request with the previous one to step lastJumpIndex, restores the earlier highlight
 * through resetColor, then looks up aliases with CDUtilities.findSpecies (optionally through a
 * per-pair cache) and recolors them. The last request and the original-color map are shared with
 * resetColor and with a timer thread that each highlight starts. After autoRestMills that thread
 * restores the colors, unless a newer highlight or a clear has replaced it.
 */
package jp.garsaza.utils.cd.species;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.utils.cd.CDUtilities;
import jp.garsaza.utils.cd.Pair;
import jp.garsaza.utils.exception.CellDesignerPluginException;

public class SpeciesHighLighter2 {

	private final Object lock = new Object();

	int speciesCompareType = 1;
	boolean speciesCaseSensitive = false;

	private CellDesignerPlugin plugin;
	private SBModelFrame frame;
	/**
	 * Request of the previous highlight call, kept so the next call can tell whether it repeats
	 * it; clear nulls all of these.
	 */
	private List<String> lastNameList;
	private List<String> lastCompartmentList;
	private List<Color> lastHighlightColor;
	/**
	 * Original color of each alias recolored since the last reset; null when nothing is
	 * highlighted.
	 */
	private Map<SpeciesAlias, Color> lastHighlightedMap;
	/**
	 * Position in a repeated highlight cycle; -1 after clear.
	 */
	private int lastJumpIndex;

	/** Auto reset color task if this thread has not be killed when 'autoRestMills' milli seconds past. */
	private Thread resetColorThread;
	/** Auto reset colors that was set('highlight' method called) after the colors lasted for 'autoRestMills' milli seconds. */
	private boolean autoReset = true;
	/**
	 * Zero or less means no timer is started.
	 */
	private long autoRestMills = 30000;

	private boolean cacheEnabled = false;
	/**
	 * Alias lookups keyed by the (name, compartment) pair, read only when cacheEnabled is true,
	 * emptied by resetCache and guarded by synchronizing on the map itself.
	 */
	private Map<Pair<String, String>, List<SpeciesAlias>> cache = new HashMap<Pair<String, String>, List<SpeciesAlias>>();

	public SpeciesHighLighter2(CellDesignerPlugin plugin, SBModelFrame frame) {
		this.plugin = plugin;
		this.frame = frame;
		// Starts with empty state and lastJumpIndex -1; the unlocked clear is enough because no
		// other thread holds the object yet.
		this.clear(false);
	}

	public void highlight(String name, String compartment, Color highlightColor) throws CellDesignerPluginException {
		this.highlight(Arrays.asList(name), Arrays.asList(compartment), Arrays.asList(highlightColor));
	}
	public void highlight(String[] name, String[] compartment, Color highlightColor) throws CellDesignerPluginException {
		// Uses the same color for every name; the compartment array must have the same length, or
		// isHighLighted throws IllegalArgumentException.
		Color[] colors = new Color[name.length];
		for(int i = 0; i < colors.length; i++)colors[i] = highlightColor;
		this.highlight(Arrays.asList(name), Arrays.asList(compartment), Arrays.asList(colors));
	}
	public void highlight(String[] name, String[] compartment, Color[] highlightColor) throws CellDesignerPluginException {
		this.highlight(Arrays.asList(name), Arrays.asList(compartment), Arrays.asList(highlightColor));
	}
	public void highlight(List<String> nameList, List<String> compartmentList, Color highlightColor) throws CellDesignerPluginException {
		int size = nameList.size();
		List<Color> colorList = new ArrayList<Color>(size);
		for(int i = 0 ; i < size; i++)colorList.add(highlightColor);
		this.highlight(nameList, compartmentList, colorList);
	}

	/**
	 *  Highlight CellDesigner species.
	 * @throws CellDesignerPluginException
	 */
	public void highlight(List<String> nameList, List<String> compartmentList, List<Color> highlightColor) throws CellDesignerPluginException{
		long st = System.currentTimeMillis();
		//マウス的には常に最新が選択されていなければならないため、元の色を復元しておく。
		boolean reHighLight = this.isHighLighted(nameList, compartmentList);
		int nextIndex = 0;
		// A repeat steps the index on by one and wraps to 0 once it reaches the number of recorded
		// aliases: with 3 aliases and lastJumpIndex 2 the step gives 3, which wraps to 0. After a
		// timer reset the map is null, so no wrap applies.
		if(reHighLight){
			nextIndex = lastJumpIndex + 1;
			if(lastHighlightedMap != null && lastHighlightedMap.size() <= nextIndex) {
				nextIndex = 0;
			}
		}
		// Must come after the index step, because resetColor restores the old colors and then
		// clears lastHighlightedMap and lastJumpIndex, which that step reads.
		this.resetColor();

		if(this.cacheEnabled){
			// Holding the cache lock across lookup and recoloring keeps resetCache from emptying
			// the map in the middle of a pass.
			synchronized (this.cache) {
				for(int i = 0 ; i < nameList.size(); i++){
					Pair<String, String> pair = new Pair<String, String>(nameList.get(i), compartmentList.get(i));
					List<SpeciesAlias> saCacheList = this.cache.get(pair);
					// A miss runs findSpecies and stores the result, so later calls reuse that
					// alias list until resetCache is called.
					if(saCacheList == null){
						saCacheList = CDUtilities.findSpecies(plugin, frame, nameList.get(i), compartmentList.get(i));
						this.cache.put(pair, saCacheList);
						System.out.println(this +" cache(false):"+ this.cache);
					}else{
						System.out.println(this +" cache(true):"+ this.cache);
					}

					// changeColor returns the previous colors in saCacheList order; highlightColor
					// needs an entry at index i or get throws IndexOutOfBoundsException.
					List<Color> originalColorList = CDUtilities.changeColor(this.plugin, this.frame, saCacheList, highlightColor.get(i));
					if(this.lastHighlightedMap == null)this.lastHighlightedMap = new HashMap<SpeciesAlias, Color>();
					for(int j = 0; j < saCacheList.size(); j++){
						// Only the first original is kept, so an alias matched by two pairs is not
						// recorded with the first pair's highlight color as its original.
						if(!this.lastHighlightedMap.containsKey(saCacheList.get(j)))this.lastHighlightedMap.put(saCacheList.get(j), originalColorList.get(j));
					}
				}

			}

		}else{
			// Same steps as the cached branch, with a fresh lookup for every pair.
			for(int i = 0 ; i < nameList.size(); i++){
				List<SpeciesAlias> saCacheList = CDUtilities.findSpecies(plugin, frame, nameList.get(i), compartmentList.get(i));

				List<Color> originalColorList = CDUtilities.changeColor(this.plugin, this.frame, saCacheList, highlightColor.get(i));
				if(this.lastHighlightedMap == null)this.lastHighlightedMap = new HashMap<SpeciesAlias, Color>();
				for(int j = 0; j < saCacheList.size(); j++){
					if(!this.lastHighlightedMap.containsKey(saCacheList.get(j)))this.lastHighlightedMap.put(saCacheList.get(j), originalColorList.get(j));
				}

			}
		}

		// The caller's list references are stored as they are and read by the next isHighLighted
		// call.
		this.lastNameList = nameList;
		this.lastCompartmentList = compartmentList;
		this.lastHighlightColor = highlightColor;
		this.lastJumpIndex = nextIndex;
		if(autoReset && this.autoRestMills > 0){
			// Each call starts a new timer and overwrites resetColorThread. An older timer wakes,
			// finds it is no longer the current one and does nothing, and clear nulls the field,
			// so any pending timer is dropped.
			resetColorThread = new Thread(){
				public void run() {
					try {
						sleep(SpeciesHighLighter2.this.autoRestMills);
					}catch(InterruptedException ie){}
					if(this.currentThread() == resetColorThread){
						// resetColor(false) restores colors but keeps the last request, so
						// repeating it after the timeout still counts as a repeat.
						resetColor(false);
					}
				};
			};
			resetColorThread.start();

		}
		System.out.println("highlight time:"+ (System.currentTimeMillis() - st));
	}

	public void resetColor() {
		this.resetColor(true);
	}
	/**
	 * Writes the recorded colors back and deselects everything only when this frame is the current
	 * one; otherwise nothing is repainted, yet the record is still dropped. rebuildHighlighter
	 * true wipes all last-request state through clear(false), while false (the timer's case) drops
	 * only the color map. Synchronizing on the instance keeps the timer thread and callers from
	 * restoring at the same time.
	 */
	@SuppressWarnings("deprecation")
	synchronized private void resetColor(boolean rebuildHighlighter) {
		// Nothing recorded, so there is nothing to restore.
		if(this.lastHighlightedMap == null) {
			if(rebuildHighlighter) {
				this.clear(false);
			}
			return;
		}

		try {
			if(CDUtilities.isCurrentFrame(this.frame)) {
				final SpeciesAlias[] keys = lastHighlightedMap.keySet().toArray(new SpeciesAlias[lastHighlightedMap.size()]);

				Color[] colors  = new Color[keys.length];
				for(int i = 0 ; i < colors.length; i++)colors[i] = lastHighlightedMap.get(keys[i]);
				CDUtilities.changeColor(this.plugin, this.frame, keys, colors);

				//いったん選択枠を解除
				frame.getSBModel().getGStructure().deselectAll();
			}

		} catch (CellDesignerPluginException e) {
			// The failure is only printed, and the state below is still cleared.
			e.printStackTrace();
		}

		if(rebuildHighlighter){
			this.clear(false);
		}else{
			this.lastHighlightedMap = null;
		}
	}

	/**
	 * Empties the lookup cache under its lock, so the next cached highlight searches the model
	 * again.
	 */
	public void resetCache(){
		System.out.println("Rest Cache");
		synchronized (this.cache) {
			this.cache.clear();
		}
	}

	public void clear(){
		this.clear(true);
	}
	/**
	 * true takes the lock field, while false writes without it, as the constructor and resetColor
	 * do.
	 */
	private void clear(boolean rebuildHighlighter) {
		if(rebuildHighlighter){
			synchronized (this.lock) {
				this.lastHighlightedMap = null;
				this.lastNameList = null;
				this.lastCompartmentList = null;
				this.lastHighlightColor = null;
				this.lastJumpIndex = -1;
				this.resetColorThread = null;
			}
		}else{
			this.lastHighlightedMap = null;
			this.lastNameList = null;
			this.lastCompartmentList = null;
			this.lastHighlightColor = null;
			this.lastJumpIndex = -1;
			this.resetColorThread = null;
		}

	}

	/**
	 * 前回呼び出し時にハイライトされていたかどうかを判定
	 */
	private boolean isHighLighted(List<String> nameList, List<String> compartmentList){
		// These checks run before any color changes: null names throw NullPointerException, and a
		// compartment list of another size throws IllegalArgumentException.
		if(nameList == null)throw new NullPointerException("Name list can not be null.");
		if(nameList.size() != compartmentList.size())throw new IllegalArgumentException("Name size does not match compartment size.");

		// Returns true when each name occurs in the last request and the compartment at its first
		// occurrence equals the new one, two nulls counting as equal. Order and extra old names
		// don't matter, and an empty list gives true. Example: last [A,B] with compartments
		// [c1,null] and new [B] with [null] gives true.
		for(int i = 0 ; i < nameList.size(); i++){
			String name = nameList.get(i);
			String compartment = compartmentList.get(i);

			int nameIndex = this.lastNameList == null ? -1 : this.lastNameList.indexOf(name);
			if(nameIndex == -1)return false;
			String c = this.lastCompartmentList == null ? null : this.lastCompartmentList.get(nameIndex);
			if((c != null || compartment != null) && (c == null || !c.equals(compartment)))return false;
		}
		return true;
	}

	/**
	 * Return a value of 'lastNameList' object.<br>
	 */
	public List<String> getLastNameList() {
		return lastNameList;
	}
	/**
	 * Return a value of 'lastCompartmentList' object.<br>
	 */
	public List<String> getLastCompartmentList() {
		return lastCompartmentList;
	}
	/**
	 * Return a value of 'lastHighlightColor' object.<br>
	 */
	public List<Color> getLastHighlightColor() {
		return lastHighlightColor;
	}
	/**
	 * Return a value of 'lastJumpIndex' object.<br>
	 */
	public int getLastJumpIndex() {
		return lastJumpIndex;
	}
	/**
	 * @return the plugin
	 */
	public CellDesignerPlugin getPlugin() {
		return plugin;
	}
	/**
	 * @param plugin the plugin to set
	 */
	public void setPlugin(CellDesignerPlugin plugin) {
		this.plugin = plugin;
	}
	/**
	 * @return the frame
	 */
	public SBModelFrame getFrame() {
		return frame;
	}
	/**
	 * @param frame the frame to set
	 */
	public void setFrame(SBModelFrame frame) {
		this.frame = frame;
	}
	/**
	 * @return the autoReset
	 */
	public boolean isAutoReset() {
		return autoReset;
	}
	/**
	 * Automatically reset colors of highlight species.
	 * @param autoReset the autoReset to set
	 */
	public void setAutoReset(boolean autoReset) {
		this.autoReset = autoReset;
	}
	/**
	 * @return the autoRestMills
	 */
	public long getAutoRestMills() {
		return autoRestMills;
	}
	/**
	 * The milli seconds to auto reset highlight color.
	 * @param autoRestMills the autoRestMills to set
	 */
	public void setAutoRestMills(long autoRestMills) {
		this.autoRestMills = autoRestMills;
	}
	/**
	 * @return the speciesCompareType
	 */
	public int getSpeciesCompareType() {
		return this.speciesCompareType;
	}
	/**
	 * @param speciesCompareType the speciesCompareType to set
	 */
	public void setSpeciesCompareType(int speciesCompareType) {
		this.speciesCompareType = speciesCompareType;
	}
	public boolean isSpeciesCaseSensitive() {
		return this.speciesCaseSensitive;
	}
	public void setSpeciesCaseSensitive(boolean speciesCaseSensitive) {
		this.speciesCaseSensitive = speciesCaseSensitive;
	}

}
