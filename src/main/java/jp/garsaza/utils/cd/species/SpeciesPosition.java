/*
 * Hands out successive placement points for new species in a model frame. The first call returns
 * the centre of the visible area, in unzoomed coordinates, plus the start offsets, and each later
 * call steps diagonally by width and height. When a point passes the model size in one direction,
 * placement restarts from the centre shifted by one more cascade step. A second overflow in the
 * first overflowing direction, or overflows in both directions, starts over from the plain centre.
 * A change of frame or visible area, or a call to clear, resets this state; both public methods
 * synchronize on the instance.
 */
package jp.garsaza.utils.cd.species;

import java.awt.Dimension;
import java.awt.Rectangle;

import jp.co.mki.celldesigner.simulation.util.SystemInfo;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.celldesigner.plugin.PluginSBase;
import jp.garsaza.celldesigner.plugin.PluginSpecies;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;

public class SpeciesPosition {

	/**
	 * Last point returned, held as a Dimension whose width is x and height is y; null until the
	 * first call after a reset.
	 */
	private Dimension current;
	private int width;
	private int height;
	private int cascadeWidth;
	private int cascadeHeight;

	private int startOffsetWidth;
	private int startOffsetHeight;
	private Dimension canvasArea;
	private SBModelFrame lastSbModelFrame;
	private PluginSpeciesAlias lastSpeciesAlias;
	private Rectangle lastLogicalArea;
	/**
	 * Number of cascade restarts since the last reset.
	 */
	private int cascadeNum;
	private boolean reachedWidthLimit;
	private boolean reachedHeightLimit;
	/**
	 * Direction of the first overflow, which decides when a cascade gives way to a full restart:
	 * -1 none yet, 0 width, 1 height.
	 */
	private int firstReachedLimitDirection;

	public SpeciesPosition(int width, int height, int cascadeWidth, int cascadeHeight, int startOffsetWidth, int startOffsetHeight) {

		this.width = width;
		this.height = height;
		this.cascadeWidth = cascadeWidth;
		this.cascadeHeight = cascadeHeight;

		this.startOffsetWidth = startOffsetWidth;
		this.startOffsetHeight = startOffsetHeight;
		this.firstReachedLimitDirection = -1;
	}

	synchronized public Dimension getDimention(final SBModelFrame sbModelFrame, final PluginSpeciesAlias newSpeciesAlias){
		// A different frame starts placement over.
		if(this.lastSbModelFrame != null && this.lastSbModelFrame != sbModelFrame){
			this.clear(null);
		}

		//check area
		double scale = sbModelFrame.getZoomScale();
		Rectangle vrect = sbModelFrame.getCurrentLogicalViewArea();
		// Dividing the view rectangle by the zoom gives model coordinates, so at scale 2 a view x
		// of 400 becomes 200. A scale of zero or less is reported and the rectangle is used
		// unchanged.
		if(scale <= 0){
			System.out.printf("Invalid scale. scale:%.2f%s", scale, SystemInfo.getLineSepalator());
		}else if(scale != 1){
			//convert the view area to unzoomed coordinates
			vrect.x = (int)(vrect.x / scale);
			vrect.y = (int)(vrect.y / scale);
			vrect.width = (int)(vrect.width / scale);
			vrect.height = (int)(vrect.height / scale);
		}
		// Any change of the visible rectangle since the last call resets placement.
		if(this.lastLogicalArea != null
				&& (this.lastLogicalArea.getX() != vrect.getX() ||
						this.lastLogicalArea.getY() != vrect.getY() ||
						this.lastLogicalArea.getWidth() != vrect.getWidth() ||
						this.lastLogicalArea.getHeight() != vrect.getHeight()
				)){
			this.clear(null);
		}

		this.lastSbModelFrame = sbModelFrame;
		this.lastSpeciesAlias = newSpeciesAlias;
		this.lastLogicalArea = vrect;
		this.canvasArea = this.lastSbModelFrame.getSBModel().getModelSize();


		// First point is the view centre plus the offsets, e.g. centre (500,300) and offsets
		// (10,10) give (510,310).
		if(this.current == null){
			int x = (int) this.lastLogicalArea.getCenterX() + this.startOffsetWidth;
			int y = (int) this.lastLogicalArea.getCenterY() + this.startOffsetHeight;
			this.current = new Dimension(x, y);
			return this.current.getSize();
		}else{
			// Later points step by (width, height): with 20 each, (530,330), then (550,350), and
			// so on.
			this.current = new Dimension(
					(int)(this.current.getWidth() + this.width),
					(int)(this.current.getHeight() + this.height));

			boolean isWidthLimit = this.current.getWidth() > this.canvasArea.getWidth();
			boolean isHeightLimit = this.current.getHeight() > this.canvasArea.getHeight();
			this.reachedWidthLimit |= isWidthLimit;
			this.reachedHeightLimit |= isHeightLimit;

			// Full restart: clear nulls current, so the recursive call takes the first-point
			// branch, and its result becomes current.
			if((this.reachedWidthLimit && this.reachedHeightLimit) ||
					(this.firstReachedLimitDirection == 0 && isWidthLimit) ||
					(this.firstReachedLimitDirection == 1 && isHeightLimit)
			){
				this.clear(null);
				this.current = this.getDimention(sbModelFrame, newSpeciesAlias);
			}else if(isWidthLimit || isHeightLimit){
				// Cascade restart at the centre shifted by cascadeNum steps, so the second cascade
				// adds 2 times (cascadeWidth, cascadeHeight).
				this.cascadeNum++;
				this.current = new Dimension(
						(int) this.lastLogicalArea.getCenterX() + this.startOffsetWidth + this.cascadeWidth * this.cascadeNum
						,(int) this.lastLogicalArea.getCenterY() + this.startOffsetHeight + this.cascadeHeight * this.cascadeNum
				);

				// Only the first overflow direction is remembered.
				if(this.firstReachedLimitDirection == -1){
					if(isWidthLimit)this.firstReachedLimitDirection = 0;
					else if(isHeightLimit)this.firstReachedLimitDirection = 1;
				}
			}
			return this.current.getSize();
		}
	}

	/**
	 * A null argument resets everything. Otherwise state is kept when the given species shares the
	 * alias id or the name with the last placed alias, so a clear for the species just placed does
	 * not restart the cascade. For a PluginSpecies the id of its first alias is used.
	 */
	synchronized public void clear(PluginSBase ignoreSpecies){

		boolean isClean = false;
		if(this.lastSpeciesAlias != null && ignoreSpecies != null){
			String lastAliasId = this.lastSpeciesAlias.getAliasID();
			String lastAliasName = this.lastSpeciesAlias.getName();
			String ignoreAliasId;
			String ignoreAliasName;

			if(ignoreSpecies instanceof PluginSpecies){
				ignoreAliasId = ((PluginSpecies)ignoreSpecies).getSpeciesAlias(0).getAliasID();
				ignoreAliasName = ((PluginSpecies)ignoreSpecies).getName();

			}else if(ignoreSpecies instanceof PluginSpeciesAlias){
				ignoreAliasId = ((PluginSpeciesAlias)ignoreSpecies).getAliasID();
				ignoreAliasName = ((PluginSpeciesAlias)ignoreSpecies).getName();

			}else{
				ignoreAliasId = "";
				ignoreAliasName = "";
			}

			isClean = !ignoreAliasId.equals(lastAliasId) && !ignoreAliasName.equals(lastAliasName);

		}else{
			// No last alias or no species given means a full reset.
			isClean = true;
		}

		if(isClean){
			this.canvasArea = null;
			this.lastSbModelFrame = null;
			this.lastSpeciesAlias = null;
			this.lastLogicalArea = null;
			this.current = null;
			this.cascadeNum = 0;
			this.reachedWidthLimit = false;
			this.reachedHeightLimit = false;
			this.firstReachedLimitDirection = -1;
		}
	}


}
