/*
 * Recolors a given list of CellDesigner species aliases, records each alias's prior color, and
 * restores those colors on demand or after a timeout. Every highlight overload ends in the
 * synchronized list form. That form checks whether the request repeats the previous one, restores
 * the earlier highlight through resetColor, then passes CDUtilities.changeColor a per-alias flag
 * that is true only at the current jump index. Repeating the same aliases walks that index round
 * the list. The previous request, the color map and the timer field are shared with the timer
 * thread, which restores colors under the lock object after autoRestMills.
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
import jp.garsaza.utils.exception.CellDesignerPluginException;

/**
 * Highlight species.
 */
public class SpeciesHighLighter3 {

	/**
	 * Guards last-request state between the synchronized highlight and the timer thread, which
	 * calls resetColor without holding the instance monitor.
	 */
	private final Object lock = new Object();

	int speciesCompareType = 1;
	boolean speciesCaseSensitive = false;

	private CellDesignerPlugin plugin;
	private SBModelFrame frame;
	private List<SpeciesAlias> lastSpeciesAliasList;
	private List<Color> lastHighlightColor;
	/**
	 * Original color per alias, first value kept; null when nothing is shown.
	 */
	private Map<SpeciesAlias, Color> lastHighlightedMap;
	/**
	 * Index of the alias flagged in the last call; -1 after clear.
	 */
	private int lastJumpIndex;

	/** Auto reset color task if this thread has not be killed when 'autoRestMills' milli seconds past. */
	private Thread resetColorThread;
	/** Auto reset colors that was set('highlight' method called) after the colors lasted for 'autoRestMills' milli seconds. */
	private boolean autoReset = true;
	private long autoRestMills = 30000;

	/**
	 * When true, highlight skips recoloring but still records the request.
	 */
	private boolean cacheEnabled = false;

	public SpeciesHighLighter3(CellDesignerPlugin plugin, SBModelFrame frame) {
		this.plugin = plugin;
		this.frame = frame;
		this.clear(false);
	}

	public void highlight(SpeciesAlias name, Color highlightColor) throws CellDesignerPluginException {
		this.highlight(Arrays.asList(name), Arrays.asList(highlightColor));
	}
	public void highlight(SpeciesAlias[] name, Color highlightColor) throws CellDesignerPluginException {
		Color[] colors = new Color[name.length];
		for(int i = 0; i < colors.length; i++)colors[i] = highlightColor;
		this.highlight(Arrays.asList(name), Arrays.asList(colors));
	}
	public void highlight(SpeciesAlias[] name, Color[] highlightColor) throws CellDesignerPluginException {
		this.highlight(Arrays.asList(name), Arrays.asList(highlightColor));
	}
	public void highlight(List<SpeciesAlias> nameList, Color highlightColor) throws CellDesignerPluginException {
		int size = nameList.size();
		List<Color> colorList = new ArrayList<Color>(size);
		for(int i = 0 ; i < size; i++)colorList.add(highlightColor);
		this.highlight(nameList, colorList);
	}

	/**
	 *  Highlight CellDesigner species.
	 * @param nameList species aliases to highlight
	 * @param highlightColor colors for each species alias
	 * @throws CellDesignerPluginException
	 */
	public synchronized void highlight(List<SpeciesAlias> nameList, List<Color> highlightColor) throws CellDesignerPluginException{
		// Every alias needs its own color: 3 aliases with 2 colors throws IllegalArgumentException
		// before any state changes.
		if(nameList.size() != highlightColor.size()){
			throw new IllegalArgumentException("Color["+ highlightColor.size() +"] are not the same size as SpeciesAlias["+ nameList.size() +"].");
		}

		//マウス的には常に最新が選択されていなければならないため、元の色を復元しておく。
		boolean reHighLight = this.isHighLighted(nameList);
		int nextIndex = 0;
		// A repeat steps to the next alias and wraps at the list size, so with 3 aliases
		// successive identical calls flag 0, 1, 2, then 0 again.
		if(reHighLight){
			nextIndex = lastJumpIndex + 1;
			if(nameList.size() <= nextIndex) {
				nextIndex = 0;
			}
		}
		System.out.println("Highligh Index:"+ nextIndex);
		// Comes after nextIndex is computed, because resetColor(true) clears lastSpeciesAliasList
		// and lastJumpIndex.
		this.resetColor();

		if(!this.cacheEnabled){

			// One flag per alias, true only at nextIndex, passed to changeColor along with the
			// colors.
			List<Boolean> highlightList = new ArrayList<Boolean>(nameList.size());
			for(int i = 0 ; i < nameList.size(); i++){
				System.out.println("Highligh Name:"+ nameList.get(i) +" Result:"+ (nextIndex == i) );
				highlightList.add(nextIndex == i);
			}

			// Returns the prior colors in nameList order.
			List<Color> originalColorList = CDUtilities.changeColor(this.plugin, this.frame, nameList, highlightColor, highlightList);

			if(this.lastHighlightedMap == null)this.lastHighlightedMap = new HashMap<SpeciesAlias, Color>();
			for(int i = 0; i < nameList.size(); i++){
				// The first recorded color wins, so a duplicated alias keeps its pre-highlight
				// color rather than the highlight.
				if(!this.lastHighlightedMap.containsKey(nameList.get(i)))this.lastHighlightedMap.put(nameList.get(i), originalColorList.get(i));
			}
		}

		this.lastSpeciesAliasList = nameList;
		this.lastHighlightColor = highlightColor;
		this.lastJumpIndex = nextIndex;
		if(this.autoReset && this.autoRestMills > 0){
			// On waking, the timer compares itself with the field; a newer highlight or a clear
			// replaces the field and so cancels the older timer's reset.
			this.resetColorThread = new Thread(){
				public void run() {
					try {
						sleep(SpeciesHighLighter3.this.autoRestMills);
					}catch(InterruptedException ie){}
					if(this.currentThread() == SpeciesHighLighter3.this.resetColorThread){
						// Keeps the last request, so a later repeat still advances the index.
						SpeciesHighLighter3.this.resetColor(false);
					}
				};
			};
			this.resetColorThread.start();

		}
	}

	public void resetColor() {
		this.resetColor(true);
	}
	/**
	 * Restores prior colors only if this frame is the current one, then deselects all. Either way
	 * the record is dropped afterwards: all of it through clear(false) when rebuildHighlighter is
	 * true, or just the color map when false, as from the timer.
	 */
	private void resetColor(boolean rebuildHighlighter) {
		synchronized (this.lock) {
			if(this.lastHighlightedMap == null) {
				if(rebuildHighlighter) {
					this.clear(false);
				}
				return;
			}

			try {
				if(CDUtilities.isCurrentFrame(this.frame)) {
					final SpeciesAlias[] keys = this.lastHighlightedMap.keySet().toArray(new SpeciesAlias[lastHighlightedMap.size()]);

					Color[] colors  = new Color[keys.length];
					for(int i = 0 ; i < colors.length; i++)colors[i] = lastHighlightedMap.get(keys[i]);
					CDUtilities.changeColor(this.plugin, this.frame, keys, colors);

					//いったん選択枠を解除
					frame.getSBModel().getGStructure().deselectAll();
				}

			} catch (CellDesignerPluginException e) {
				// Only printed; the clearing below still happens.
				e.printStackTrace();
			}

			if(rebuildHighlighter){
				this.clear(false);
			}else{
				this.lastHighlightedMap = null;
			}
		}
	}

	/**
	 * Only writes a line to standard output and changes no state.
	 */
	@Deprecated
	public void resetCache(){
		System.out.println("Rest Cache");
	}

	public void clear(){
		this.clear(true);
	}
	/**
	 * true takes the lock, while false writes without it, as resetColor does while already holding
	 * the lock and as the constructor does.
	 */
	private void clear(boolean rebuildHighlighter) {
		if(rebuildHighlighter){
			synchronized (this.lock) {
				this.lastHighlightedMap = null;
				this.lastSpeciesAliasList = null;
				this.lastHighlightColor = null;
				this.lastJumpIndex = -1;
				this.resetColorThread = null;
			}
		}else{
			this.lastHighlightedMap = null;
			this.lastSpeciesAliasList = null;
			this.lastHighlightColor = null;
			this.lastJumpIndex = -1;
			this.resetColorThread = null;
		}

	}

	/**
	 * 前回呼び出し時にハイライトされていたかどうかを判定
	 */
	private boolean isHighLighted(List<SpeciesAlias> nameList){
		// A null list throws NullPointerException.
		if(nameList == null)
			throw new NullPointerException("Name list can not be null.");

		// Unlocked early exit, checked again under the lock because another thread may clear the
		// list in between.
		if(this.lastSpeciesAliasList == null)
			return false;

		synchronized (this.lock) {
			if(this.lastSpeciesAliasList == null)
				return false;

			// A repeat needs the same size and every new alias's name matching some old alias's
			// name; order is ignored and null names never match. Example: last [A,B] and new [A,A]
			// counts as a repeat, since the sizes match and A is found both times.
			if(nameList.size() != this.lastSpeciesAliasList.size())
				return false;

			for(SpeciesAlias sa : nameList){
				System.out.println("isHighLighted Id:"+ sa.getName());
				boolean found = false;
				for(SpeciesAlias lsa : this.lastSpeciesAliasList){
					if(sa.getName() != null && sa.getName().equals(lsa.getName())){
						System.out.println("          Match:"+ sa.getName());
						found = true;
					}
				}
				if(!found)
					return false;
			}
		}
		return true;
	}

	/**
	 * Return a value of 'lastSpeciesAliasList' object.<br>
	 */
	public List<SpeciesAlias> getLastNameList() {
		return lastSpeciesAliasList;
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
		return this.autoReset;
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
		return this.autoRestMills;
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
