/*
 * Connects a fixed number of GLinkTarget slots through a GLinkedShape, keeping the targets and
 * their link position infos in parallel arrays and forwarding each assignment to the shape once
 * one is attached. Drawing, hit tests and most geometry are delegated to the shape. When
 * Preference.showReaction is on and the link is a ReactionLink drawn as a GLinkedLineComplex3 or a
 * GLinkedLine other than DirectSingleLine, the parent reaction's id is also drawn beside the
 * species end. The label rectangle computed for that id (nameBound) is united with the shape
 * bounds by getBounds and both update methods. setTargetSize must run before any setTargetAt, and
 * setGLinkedShape requires the shape's target count to equal targetSize.
 */
package jp.caldatra.graphics.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import jp.garsaza.celldesigner.ElementSpeciesAlias;
import jp.garsaza.celldesigner.LinkedLineComplex3;
import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.MonoSpeciesShape;
import jp.garsaza.celldesigner.Preference;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.SBSymbol;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.SpeciesSymbol;
import jp.garsaza.celldesigner.layer.symbol.reaction.LayerReactionLink;
import jp.garsaza.celldesigner.symbol.reaction.AddProduct;
import jp.garsaza.celldesigner.symbol.reaction.AddReactant;
import jp.garsaza.celldesigner.symbol.reaction.DirectSingleLine;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;
import jp.garsaza.celldesigner.symbol.reaction.StateTransition;
import jp.garsaza.celldesigner.symbol.species.Tag;
import jp.garsaza.sbml.util.LibSBMLUtil;

import org.sbml.libsbml.Reaction;

/**
 * ３種類のＧＦ，GLinkedLine, GLinkedLineComplex GLinkedCurveEndLine等の機能を含む新しい親クラス
 * getGlinkedShape(), setGLinkedShape()
 */
public class GLink extends GElementImpl implements GLinkable, GLinkTarget {

	/**
	 * When true, draw uses GColor.HIGHLIGHTED_COLOR for the shape and the reaction id, and
	 * restores the caller's colour afterwards.
	 */
	private boolean isHighlighted = false;
	private String name = "";
	/**
	 * Equals the length of targets and linkPositionInfos; setTargetSize sets all three together.
	 */
	private int targetSize;
	private GLinkTarget[] targets;
	/**
	 * Slot i belongs to targets[i]; it is set to null when that target was attached by
	 * GLinkedLineIndex rather than by position info.
	 */
	private GLinkPositionInfo[] linkPositionInfos;
	/**
	 * While null, draw, getBounds, update and the hit tests do nothing or return null or false,
	 * but getTargetLinkPositionInfoAt, the anchor methods, getPointedLinkPosition, getTargetIndex
	 * and setupAfterAllTargetsSetted dereference it directly.
	 */
	private GLinkedShape linkedShape = null;
	/**
	 * One-pixel stroke with butt caps and miter joins, shared by every instance; draw sets it on
	 * the Graphics2D without restoring the previous stroke.
	 */
	private static final Stroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

	private boolean moveLinkMode = false;

	/**
	 * Quarter codes as getLineQuarter assigns them in screen coordinates (y grows downward): FIRST
	 * is right and up, SECOND left and up, THIRD left and down, FORTH right and down. NO_QUARTER
	 * covers axis-aligned or zero-length lines.
	 */
	private static final int NO_QUARTER = 0;
	private static final int FIRST_QUARTER = 1;
	private static final int SECOND_QUARTER = 2;
	private static final int THIRD_QUARTER = 3;
	private static final int FORTH_QUARTER = 4;
	/**
	 * Gaps, in pixels, that getPosition leaves between the anchor point and the reaction-id text.
	 */
	private static final double NAME_IMAGE_XOFFSIDE = 8;
	private static final double NAME_IMAGE_YOFFSIDE = 3;
	/**
	 * Cached reaction-id rectangle; draw and update() always recompute it, while getBounds and
	 * update(boolean) compute it only while it is still null.
	 */
	private Rectangle2D.Double nameBound = null;
	public static final int NO_LOGIC_TYPE = 0;
	public static final int AND_LOGIC_TYPE = 1;
	public static final int OR_LOGIC_TYPE = 2;
	public static final int UNKNOWN_LOGIC_TYPE = 3;
	public static final int NOT_LOGIC_TYPE = 4;
	public static final int CATALYSIS_MODIFICATION_TYPE = 1;
	public static final int UNKNOWN_CATALYSIS_MODIFICATION_TYPE = 2;
	public static final int INHIBITION_MODIFICATION_TYPE = 3;
	public static final int UNKNOWN_INHIBITION_MODIFICATION_TYPE = 4;
	public static final int PHYSICAL_MODIFICATION_TYPE = 5;
	public static final int MODULATION_MODIFICATION_TYPE = 6;

	public static final int TRIGGER_MODIFICATION_TYPE = 11;
	public static final int POSITIVE_INFERENCE_TYPE = 12;
	public static final int NEGATIVE_INFERENCE_TYPE = 13;
	public static final int MIXED_PHYSICAL_STIMULATION_TYPE = 14;
	public static final int MIXED_MODULATION_TYPE = 15;
	public static final int MIXED_TRIGGER_TYPE = 16;
	public static final int UNKNOWN_POSITIVE_INFERENCE_TYPE = 17;
	public static final int UNKNOWN_NEGATIVE_INFERENCE_TYPE = 18;
	public static final int UNKNOWN_PHYSICAL_STIMULATION_TYPE = 19;
	public static final int UNKNOWN_MODULATION_TYPE = 20;
	public static final int UNKNOWN_TRIGGER_TYPE = 21;

	public static final int ADDING_REACTANT = 1;
	public static final int ADDING_PRODUCT = 2;
	public static final int ADDING_MODIFICATION = 3;
	public static final int ADDING_FLAG_NORMAL = 0;

	/**
	 * Added to the label position when drawing the id, and subtracted (together with 4 and 3 more)
	 * when building the label rectangle, so the rectangle starts up and to the left of the text
	 * origin.
	 */
	public static final int NAMEBOUND_OFFSET_X = 20;
	public static final int NAMEBOUND_OFFSET_Y = 20;
	private Point2D.Double targetPosition;

	public Point2D.Double getTargetPoint(){
		return targetPosition;
	}

	public GLink() {
	}

	/**
	 * Allocates empty target and position-info arrays of the given length.
	 */
	public GLink(int size) {
		this.setTargetSize(size);
	}

	/**
	 * create a copy of this GLink.
	 */
	@Override
	public GElement createCopy() {
		// Built through the runtime class's no-arg constructor; if that fails, null is returned
		// with nothing copied.
		GLink glink = null;
		try {
			glink = (GLink) this.getClass().newInstance();
		} catch (Exception e) {
			return glink;
		}

		glink.setTargetSize(this.targetSize);
		// Any exception in this block stops the remaining copying without a trace, and the partly
		// filled copy is still updated and returned.
		try {
		    //設定GLinkedShape
			if (this.linkedShape != null) {
				//copy
				GLinkedShape newShape = this.linkedShape.createCopy();
				glink.setGLinkedShape(newShape);
				//for setOffset
				Point2D.Double offsetPoint = this.linkedShape.getOffset();
				// The offset is set explicitly because setGLinkedShape only carries over an offset
				// from a shape already present, which a fresh copy lacks.
				newShape.setOffset(offsetPoint.x, offsetPoint.y);
			}
			//設定ターゲット
			for (int i = 0; i < this.targetSize; i++) {
				if (this.targets[i] != null) {
					// A target attached by line index keeps that index in the copy; any other
					// keeps the stored position info, which may be null.
					GLinkedLineIndex glinkedIndex = this.linkedShape.getGLinkedLineIndexAt(i);
					if (glinkedIndex != null) {
						glink.setTargetAt(this.targets[i], i, glinkedIndex);
					} else {
						glink.setTargetAt(this.targets[i], i, this.linkPositionInfos[i]);
					}
				}
			}
		} catch (Exception e) {
		}
		// Recomputes the copy's shape geometry and its label rectangle.
		glink.update();
		return glink;
	}

	@Override
	public void draw(Graphics2D g2d) {

		if (linkedShape == null)
			return;

		// Saved so the caller's colour can be restored after highlighting.
		Color c = g2d.getColor();
		if (isHighlighted) {
			g2d.setColor(GColor.HIGHLIGHTED_COLOR);
		}

		g2d.setStroke(stroke);
		linkedShape.drawShape(g2d);

		if (Preference.showReaction) {
		    try {
			// For links that are not a ReactionLink this cast throws, and the empty catch below
			// means only reaction links draw their id.
			ReactionLink ReactionLink=(ReactionLink)this;
			Reaction reaction = ReactionLink.getParentReaction();
			String reactionId = reaction.getId();
			if((linkedShape instanceof GLinkedLineComplex3) ||
			  (linkedShape instanceof GLinkedLine && !(linkedShape instanceof DirectSingleLine))
			  ){
			 Color color1=g2d.getColor();
			 g2d.setColor(linkedShape.getColor());
			 if(isHighlighted){
				 g2d.setColor(GColor.HIGHLIGHTED_COLOR);
			 }

			 // Recomputed on every draw with the live graphics, so nameBound follows font and
			 // geometry changes.
			 nameBound = getNameBounds(g2d);
			 g2d.drawString(reactionId, (int)nameBound.getX()+NAMEBOUND_OFFSET_X, (int)nameBound.getY()+NAMEBOUND_OFFSET_Y);
			 g2d.setColor(color1);
		   }
			
		    } catch (Exception e) {}
		}
		if (isHighlighted)
			{g2d.setColor(c);}
	}

	 /**
	  * Returns null when this is not a ReactionLink, the shape is neither kind handled below, no
	  * matching species end is found, or anything throws. With a null g2d the current model's
	  * graphics supply the font metrics.
	  */
	 public Rectangle2D.Double getNameBounds(Graphics2D g2d) {

		 Rectangle2D.Double rec=null;
		 try {
			 if(g2d==null){
				 g2d = (Graphics2D) MainWindow.getLastInstance().getCurrentModel().getGraphics();
			 }
			 ReactionLink ReactionLink=(ReactionLink)this;
			 Reaction reaction = ReactionLink.getParentReaction();
			 String reactionId = reaction.getId();
			
			 // Every line of the three whose end target is a species alias that is a reactant of
			 // the reaction is measured; the last such line overwrites rec, so it decides the
			 // result.
			 if(linkedShape instanceof GLinkedLineComplex3){
			     int i =0;
			     GLinkedLineComplex3 tpGLinkedLineComplex3 = (GLinkedLineComplex3)this.linkedShape;
			     GLinkedCreaseLine[] linkedLines = new GLinkedCreaseLine[3];
			     linkedLines[0]=tpGLinkedLineComplex3.line1;
			     linkedLines[1]=tpGLinkedLineComplex3.line2;
			     linkedLines[2]=tpGLinkedLineComplex3.line3;
			     Point2D.Double finalLine0Point = null;
			     Point2D.Double finalLine1Point = null;
			     // the last matching reactant line decides the bounds
			     for(i=0;i<3;i++){
			    	 SpeciesAlias tp=null;
				     if(linkedLines[i].getEndTarget() instanceof SpeciesAlias){
				         tp =(SpeciesAlias)linkedLines[i].getEndTarget();
				    }else {
				    	continue;
				    }
					 String id = tp.getOriginalSpecies().getId();
					 if(reaction.getReactant(id)==null){
						continue;
					 }else{
						 // Start and end of the line's final segment, the one that meets the
						 // species.
						 finalLine0Point = linkedLines[i].getLine(linkedLines[i].getLines().length -1).getStartPoint();
						 finalLine1Point = linkedLines[i].getLine(linkedLines[i].getLines().length -1).getEndPoint();
					   // Direction from the line's end point toward the start of its final
					   // segment.
					   int lineQuarter = getLineQuarter(linkedLines[i].getEndPoint(), finalLine0Point);
					   Dimension ndim = getNameImageSize(g2d, reactionId);
					   Point2D.Double namePosition = new Point2D.Double(0,0);

					 int finalLine1PointQuarter = 0;
				     // A stored anchor position other than -1 places the label in a free quarter
				     // around the end point. Without one, the label is pushed outward from the
				     // species frame.
				     if(linkedLines[i].getEndLinkPositionInfo()!=null && linkedLines[i].getEndLinkPositionInfo().getPosition()!=-1){
				       finalLine1PointQuarter = getQuarter(lineQuarter, linkedLines[i].getEndLinkPositionInfo().getPosition());
				       namePosition = getPosition(linkedLines[i].getEndPoint(), finalLine1PointQuarter, ndim);
				    	   // Target slot i is passed as the target of line i, so targets and lines
				    	   // must share their order.
				    	   Point2D.Double newPos = this.adjuststartpointusingfordisplayReactionID(this.getTargetAt(i), namePosition, linkedLines[i].getEndLinkPositionInfo().getPosition(), finalLine1PointQuarter, lineQuarter, ndim);
				    	   if(newPos!= null){
					         namePosition = newPos;
					       }
				     }else{

				    	 Rectangle2D.Double framerec=tp.getFrameBounds();
				    	Point2D.Double lastPointTo = new Point2D.Double(0,0);

			        	if(finalLine1Point==null){
			        		lastPointTo = LibSBMLUtil.calPntInEdgeOfAreaBy1Pnts(new Area(framerec), finalLine1Point, finalLine0Point, 0.5
			        				, 1);
			        	}else {
			        		// Cloned so that the pushing step never shares the line's own point
			        		// object.
			        		lastPointTo = (Point2D.Double)finalLine1Point.clone();
			        	}
			          Point2D.Double thlast2StartPoint=null;
			          // End of the second-to-last segment; it is used only when the last point
			          // sits exactly on the frame centre, to choose a push direction.
			          if(linkedLines[i].getLines().length > 1){
			        	  thlast2StartPoint = linkedLines[i].getLine(linkedLines[i].getLines().length -2).getEndPoint();
			          }
			          Point2D.Double newPos = adjustNameImgStartpointForDisplayReactionID(framerec, lastPointTo, ndim, thlast2StartPoint);
					     if(newPos!= null){
					        namePosition =newPos;
					    }
					}
				       // For example, namePosition (100,50) and a text size of 40×12 give the
				       // rectangle (76,27,70,42).
				       rec=new Rectangle2D.Double(namePosition.getX()-NAMEBOUND_OFFSET_X-4,namePosition.getY()-NAMEBOUND_OFFSET_Y-3,ndim.width+30,ndim.height+30);
			}
		 }
		}else if(linkedShape instanceof GLinkedLine ){

			GLinkedLine GLinkedLine = (GLinkedLine) this.linkedShape;
			if (GLinkedLine.getStartTarget() instanceof SpeciesAlias) {
				SpeciesAlias speciesAlias = (SpeciesAlias) GLinkedLine.getStartTarget();
				// get the quarter of name image
				Point2D.Double finalLinePoint = null;
				Point2D.Double finalLinePoint2 = null;
				// A crease line measures its first segment; a curve-end line takes its first edit
				// point and a curve-start line its last edit point, when any crease points exist.
				if(this.linkedShape instanceof GLinkedCreaseLine){
					GLinkedCreaseLine g = (GLinkedCreaseLine)this.linkedShape;
					finalLinePoint = g.getLine(0).getEndPoint();
					finalLinePoint2 = g.getLine(0).getStartPoint();
				}else if(this.linkedShape instanceof GLinkedCurveEndLine){
					GLinkedCurveEndLine cLine = (GLinkedCurveEndLine)this.linkedShape;
					if(cLine.getCreasePointsSize()>=1){
					  finalLinePoint2  = cLine.getEditPoints()[0].getPosition();
					}
				}
				else if(this.linkedShape instanceof GLinkedCurveStartLine){
					GLinkedCurveStartLine cLine = (GLinkedCurveStartLine)this.linkedShape;
					if(cLine.getCreasePointsSize()>=1){
						finalLinePoint  = cLine.getEditPoints()[cLine.getEditPoints().length-1].getPosition();
					}
				}
				// Plain lines, and curves without crease points, take the end of the line.
				if(finalLinePoint==null){
					finalLinePoint = GLinkedLine.getEndPoint();
				}
				// Quarter of the direction from the species end (the start point) toward the
				// chosen point.
				int lineQuarter = getLineQuarter(GLinkedLine.getStartPoint(), finalLinePoint);
				Dimension ndim = getNameImageSize(g2d, reactionId);
				Point2D.Double namePosition = new Point2D.Double(0,0);
				int finalLine1PointQuarter = 0;
				if(GLinkedLine.getStartLinkPositionInfo()!=null && GLinkedLine.getStartLinkPositionInfo().getPosition()!=-1){
					finalLine1PointQuarter = getQuarter(lineQuarter, GLinkedLine.getStartLinkPositionInfo().getPosition());
					namePosition = getPosition(GLinkedLine.getStartPoint(), finalLine1PointQuarter, ndim);
	    			Point2D.Double newPos = this.adjuststartpointusingfordisplayReactionID(this.getTargetAt(0), namePosition, GLinkedLine.getStartLinkPositionInfo().getPosition(), finalLine1PointQuarter, lineQuarter, ndim);
					 if(newPos!= null){
					     namePosition = newPos;
					 }
				}else{
					Rectangle2D.Double framerec=speciesAlias.getFrameBounds();
					Point2D.Double lastPointTo = new Point2D.Double(0,0);
					if(finalLinePoint2==null){
						lastPointTo = LibSBMLUtil.calPntInEdgeOfAreaBy1Pnts(new Area(framerec), finalLinePoint2, finalLinePoint, 0.5, 1);
					}else {
      					lastPointTo = (Point2D.Double)finalLinePoint2.clone();
					}
		         Point2D.Double thlast2StartPoint=null;
		         if(this.linkedShape instanceof GLinkedCreaseLine){
		        	 GLinkedCreaseLine g = (GLinkedCreaseLine)this.linkedShape;
		        	 if(g.getLines().length > 1){
		        		 // Start of the second segment, used as the fallback direction point when
		        		 // the label start is the frame centre.
		        		 thlast2StartPoint = g.getLine(1).getStartPoint();
		        	 }
		         }

		         Point2D.Double newPos = adjustNameImgStartpointForDisplayReactionID(framerec, lastPointTo, ndim, thlast2StartPoint);
				 if(newPos!= null){
				     namePosition =newPos;
				 }
				}
				rec=new Rectangle2D.Double(namePosition.getX()-NAMEBOUND_OFFSET_X-4,namePosition.getY()-NAMEBOUND_OFFSET_Y-3,ndim.width+30,ndim.height+30);
			}
		}
		} catch (Exception e) {}
		return rec;

	 }

		/**
		 * Returns null for null inputs, type -1 or any exception, and otherwise a copy of
		 * startpoint. Only a TAG species symbol inside a MonoSpeciesShape of an
		 * ElementSpeciesAlias can move it. The currentquarter argument receives the line quarter
		 * from getNameBounds.
		 */
		private Point2D.Double adjuststartpointusingfordisplayReactionID(GLinkTarget target,
				Point2D.Double startpoint, int type,
				int finallinequarter,
				int currentquarter, Dimension idstrdim) {
			if (target == null || startpoint == null || type == -1 || idstrdim == null) {
				return null;
			}
			Point2D.Double pp2 = (Point2D.Double) startpoint.clone();
			Point2D.Double newPos = null;
			try {
				if (target instanceof ElementSpeciesAlias) {
					GFramedShape frame = ((ElementSpeciesAlias) target).getGFramedShape();
					if (frame instanceof MonoSpeciesShape) {
						SpeciesSymbol sym = ((MonoSpeciesShape) frame).getSpeciesSymbol();
						if(sym!= null){
						  String symst = ((SBSymbol) sym).getCode();
						  if(symst.equals("TAG")){
						    	Tag tag = (Tag) sym;
						    	// Adjustment happens only for position 3 with a first-quarter
						    	// line, or positions 5 and 6 with any other line quarter; all
						    	// other cases keep the start point.
						    	if(!((type==3&&currentquarter==1)||((type==5||type==6)&&currentquarter!=1))){
						    		return pp2;
						    	}
						    	// Text occupies the height above its baseline, so the rectangle
						    	// spans from y minus height down to y.
						    	Rectangle2D.Double idstrrect = new Rectangle2D.Double(pp2.x, pp2.y-idstrdim.height, idstrdim.width,idstrdim.height);
						    	boolean instrrect = tag.intersectsShape(idstrrect, true);
								if (instrrect) {
									//右裾のxを3づつ大きくして、idstrがある内外に出るまで繰り返す.
									newPos =(Point2D.Double)pp2.clone();
									// Shifts right 3 units per step for at most 50 steps (150
									// units). For example, if the tag is first cleared on step 4,
									// x grows by 12. If it is never cleared, the unshifted copy is
									// returned.
									for(int j=0;j<50;j++){
										newPos.x = newPos.x+3;
										idstrrect = new Rectangle2D.Double(newPos.x, newPos.y-idstrdim.height, idstrdim.width,idstrdim.height);
										instrrect = tag.intersectsShape(idstrrect, true);
										if(!instrrect){
											return newPos;
										}
									}
									return pp2;
								}
						  }
						}
					}
				}
			} catch (Exception e) {
				return null;
			}

			return pp2;
		}
	/**
	 * pick the first quarter other than the line's quarter that the linked
	 * position leaves free.
	 *
	 * @param lineQuarter
	 * @param pointPosition
	 * @return
	 */
	private int getQuarter(int lineQuarter, int pointPosition) {

		// Tries quarters 1 to 4 in order, skipping the line's own quarter, and takes the first one
		// the position leaves free. For example, lineQuarter 1 and position 3 skip quarter 1,
		// reject quarters 2 and 3, and return 4. FIRST_QUARTER is the fallback when none
		// qualifies.
		int candidatequarter =NO_QUARTER;
		for (int i = FIRST_QUARTER; i < FORTH_QUARTER + 1; i++) {
			if (i != lineQuarter) {
				if (this.isObjectNotInQuarter(pointPosition, i)) {
					candidatequarter=i;
					break;
				}
			}
		}
		if (candidatequarter!=NO_QUARTER)
			return candidatequarter;
		else
			return FIRST_QUARTER;
	}

	/**
	 * Free quarters per position: 0, 1 and 15 allow 1 and 2; 3 to 5 allow 1 and 4; 7 to 9 allow 3
	 * and 4; 11 to 13 allow 2 and 3. Position 2 excludes only 3, 6 excludes only 2, 10 excludes
	 * only 1 and 14 excludes only 4. NO_QUARTER and any unlisted position count as free.
	 */
	private boolean isObjectNotInQuarter(int position, int quarter) {
		if (quarter == NO_QUARTER) {
			return true;
		}
		switch (position) {
		case 0:
			if (quarter == FIRST_QUARTER || quarter == SECOND_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 1:
			if (quarter == FIRST_QUARTER || quarter == SECOND_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 2:
			if (quarter == THIRD_QUARTER) {
				return false;
			} else {
				return true;
			}
		case 3:
			if (quarter == FIRST_QUARTER || quarter == FORTH_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 4:
			if (quarter == FIRST_QUARTER || quarter == FORTH_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 5:
			if (quarter == FIRST_QUARTER || quarter == FORTH_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 6:
			if (quarter == SECOND_QUARTER) {
				return false;
			} else {
				return true;
			}
		case 7:
			if (quarter == THIRD_QUARTER || quarter == FORTH_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 8:
			if (quarter == THIRD_QUARTER || quarter == FORTH_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 9:
			if (quarter == THIRD_QUARTER || quarter == FORTH_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 10:
			if (quarter == FIRST_QUARTER) {
				return false;
			} else {
				return true;
			}
		case 11:
			if (quarter == SECOND_QUARTER || quarter == THIRD_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 12:
			if (quarter == SECOND_QUARTER || quarter == THIRD_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 13:
			if (quarter == SECOND_QUARTER || quarter == THIRD_QUARTER) {
				return true;
			} else {
				return false;
			}
		case 14:
			if (quarter == FORTH_QUARTER) {
				return false;
			} else {
				return true;
			}
		case 15:
			if (quarter == FIRST_QUARTER || quarter == SECOND_QUARTER) {
				return true;
			} else {
				return false;
			}
		}
		return true;

	}
	// place the name image next to startpoint in the given quarter
	private Point2D.Double getPosition(Point2D.Double startpoint, int quarter,
			Dimension nidm) {
		// The result is the text baseline origin. For example, start (100,50) with text 40×12 in
		// THIRD_QUARTER gives (52,62). Negative coordinates are clamped to 0.
		double left = startpoint.getX(), top = startpoint.getY();

		switch (quarter) {
		case NO_QUARTER:
			break;
		case FIRST_QUARTER:
			left += NAME_IMAGE_XOFFSIDE;
			top -= NAME_IMAGE_YOFFSIDE;
			break;
		case SECOND_QUARTER:
			left = left - NAME_IMAGE_XOFFSIDE - nidm.getWidth();
			top -= NAME_IMAGE_YOFFSIDE;
			break;
		case THIRD_QUARTER:
			left = left - NAME_IMAGE_XOFFSIDE - nidm.getWidth();
			top += nidm.getHeight();
			break;
		case FORTH_QUARTER:
			left += NAME_IMAGE_XOFFSIDE;
			top += nidm.getHeight();
			break;
		default:
			break;
		}
		if (left < 0)
			left = 0;
		if (top < 0)
			top = 0;
		return new Point2D.Double(left, top);
	}
	/**
	 * Height starts at ascent plus 4 and doubles for each '~', so two '~' with an ascent of 10
	 * give 56. Width sums the character widths, skipping '^', '%' and '$'.
	 */
	private Dimension getNameImageSize(Graphics2D g2, String strubname){
	     FontMetrics fmt =g2.getFontMetrics();
         char[] schara = strubname.toCharArray();
         int hei = fmt.getAscent()+4;
         int wid =0;
         for(int i=0;i<schara.length;i++){
        	  if(schara[i]=='~')hei+=hei;
        	  else if(!((schara[i]=='^')||(schara[i]=='%')||(schara[i]=='$'))){
        		  wid+=fmt.charWidth(schara[i]);
        	  }
         }
         return new Dimension(wid,hei);
	}
	private int getLineQuarter(Point2D.Double startPoint,
			Point2D.Double endPoint) {

		// Any axis-aligned line, including a zero-length one, has no quarter.
		if (startPoint.getX() == endPoint.getX() || startPoint.getY() == endPoint.getY()) {
			return NO_QUARTER;
		}

		if (endPoint.getX() > startPoint.getX()) {
			if (endPoint.getY() > startPoint.getY()) {
				return FORTH_QUARTER;
			} else {
				return FIRST_QUARTER;
			}
		} else {
			if (endPoint.getY() > startPoint.getY()) {
				return THIRD_QUARTER;
			} else {
				return SECOND_QUARTER;
			}
		}
	}
	
	public void drawWhiteBase(Graphics2D g2d) {

		if (linkedShape == null)
			return;
		// Delegates the white underlay to the shape; nothing is drawn without one.
		linkedShape.drawWhiteBaseShape(g2d);
	}

//---- GLinkable

	@Override
	public Rectangle2D.Double getBounds() {
		if (linkedShape != null) {
			// The label rectangle is computed lazily here and then reused until draw or update()
			// refreshes it.
			if(nameBound==null)nameBound=getNameBounds(null);
			return GUtil.union(nameBound, linkedShape.getShapeBounds());
		} else {
			return null;
		}
	}

	@Override
	public Rectangle2D.Double getBoundsAsTarget() {
		return getBounds();
	}

	public int getCurveBindingIndex() {
		if (linkedShape == null) return 0;
		// 0 stands in for the binding index when no shape is attached.
		return linkedShape.getCurveBindingIndex();
	}

	public GLinkedShape getGLinkedShape() {
		return linkedShape;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Rectangle2D.Double getRepaintBounds() {
		return getBounds();
	}


	/**
	 * With a first target and a shape, returns the first target's point plus the shape offset, the
	 * inverse of setRepresentPosition.
	 */
	public Point2D.Double getRepresentPosition(boolean ifOld) {

		if (targets[0] != null && linkedShape != null) {


			Point2D.Double tp = targets[0].targetPoint();
			Point2D.Double lp = linkedShape.getOffset();
			double x = tp.x + lp.x;
			double y = tp.y + lp.y;

			return new Point2D.Double(x, y);
		} else {
			// Without a first target, a LayerReactionLink uses the midpoint of its first segment.
			// For example, start (0,0) and end (10,20) give (5,10).
			if (this instanceof  LayerReactionLink) {
				GLink link=(GLink)this;
				GLinkedCreaseLine line = (GLinkedCreaseLine)link.getGLinkedShape();
				// On the first such call the current segment ends are snapshotted; when ifOld is
				// true, the midpoint of that snapshot is returned instead of the live one.
				if (line.lines[0].starttemp==null && line.lines[0].endtemp==null) {
					line.lines[0].starttemp=(Point2D.Double)line.lines[0].start.clone();
					line.lines[0].endtemp=(Point2D.Double)line.lines[0].end.clone();
				}
				if (ifOld) {
					return new Point2D.Double((line.lines[0].starttemp.x+line.lines[0].endtemp.x)/2, (line.lines[0].starttemp.y+line.lines[0].endtemp.y)/2);
				} else {
					return new Point2D.Double((line.lines[0].start.x+line.lines[0].end.x)/2, (line.lines[0].start.y+line.lines[0].end.y)/2);
				}
			}

			return null;
		}
	}

	/**
	 * get the link target.
	 * @param index
	 * @return
	 * @throws Exception
	 */
	@Override
	public GLinkTarget getTargetAt(int index) throws Exception {
		// Valid indices run from 0 to targetSize-1; any other index throws.
		if (0 <= index && index < targetSize) {
			return targets[index];
		}
		throw new Exception("OutOfArrayIndex. request=" + index + ", but size=" + targetSize);
	}

	/**
	 * get target GLinkTargets.
	 * @return
	 */
	@Override
	public GLinkTarget[] getTargets() {
		// Returns the internal array itself, so writes to it change this link's targets without
		// reaching the shape.
		return targets;
	}

	public GLinkPositionInfo getTargetLinkPositionInfoAt(int i) {
		return this.getGLinkedShape().getTargetLinkPositionInfoAt(i);
	}

	/**
	 * return whether given (x, y) is in the click area.
	 */
	@Override
	public boolean inShape(double x, double y) {
		if (linkedShape != null) {
			return linkedShape.inShape(x, y);
		}
		return false;
	}

	@Override
	public boolean inShapeAsTarget(double x, double y) {
		if (linkedShape == null) return false;
		return linkedShape.inShapeAsTarget(x, y);
	}

	@Override
	public boolean intersects(Rectangle2D.Double area) {

		// Only a LayerReactionLink answers by its bounds; every other link reports no
		// intersection.
		if(this instanceof LayerReactionLink){
			return getBounds().intersects(area);
		}
		return false;
	}
	/**
	 * return whether this link is highlighted or not.
	 */
	@Override
	public boolean isHighlighted() {
		return isHighlighted;
	}

	/**
	 * return true if a GLinkTarget is a target of this link.
	 * @return
	 */
	@Override
	public boolean isLinkOf(GLinkTarget target) {
		boolean isLink = false;

		// Compares by identity, not equals, and skips empty slots.
		for (int i = 0; i < this.targetSize; i++) {
			if (targets[i] == null) continue;
			if (targets[i] == target) {
				isLink = true;
				break;
			}
		}
		return isLink;
	}

	/**
	 * check whether target GLinkTarget can be link of this link.
	 * @param target	[in] GLinkTarget check target.
	 * @param index	[in] int target index.
	 * @return 		[out] true linkable.
	 */
	@Override
	public boolean isLinkable(GLinkTarget target, int index) {
		// Only the index range is checked; the target itself is not inspected.
		if (0 <= index && index < targetSize) {
			return true;
		}
		return false;
	}

	/**
	 * GLinkedShape設定　target数はGLinkedShapeと同じであること
	 * @param gShape : GLinkedShape
	 */
	public void setGLinkedShape(GLinkedShape gShape) throws Exception {
		// The shape must have exactly targetSize slots, or nothing changes and an exception is
		// thrown.
		if (targetSize != gShape.targetSize()) {
			throw (new Exception("targetSize is not equal, between GLink and GLinkedShape"));
		}
		// The previous shape's offset is copied onto the new one, so swapping shapes keeps the
		// link's represented position.
		if (linkedShape != null) {
			Point2D.Double offset = linkedShape.getOffset();
			gShape.setOffset(offset.x, offset.y);
		}
		linkedShape = gShape;


		// Reattaches every non-null target with its stored position info. Targets set by line
		// index therefore arrive with a null info. A failure here propagates after linkedShape has
		// already been replaced.
		for (int i = 0; i < targetSize; i++) {
			if (targets[i] == null) continue;
			try {
				gShape.setTargetAt(targets[i], i, linkPositionInfos[i]);
			} catch (Exception e) {
				throw e;
			}
		}
	}

	@Override
	public void setHighlighted(boolean yesno) {
		isHighlighted = yesno;
	}

	@Override
	public void setName(String str) {
		name = str;
	}

	public void setRepresentPosition(double x, double y) {

		// The offset is stored relative to the first target. For example, a target point of
		// (30,40) and a requested (50,45) store the offset (20,5). Nothing happens without a first
		// target and a shape.
		if (targets[0] != null && linkedShape != null) {


			Point2D.Double tp = targets[0].targetPoint();
			double lpx = x - tp.x;
			double lpy = y - tp.y;

	    	linkedShape.setOffset(lpx, lpy);
		}
	}


	/**
	 * set a GLinkTarget as a new source or destination.
	 * @param target	[in] GLinkTarget basic link node.
	 * @param index	[in] int target index.
	 * @param info	[in] GLinkPositionInfo link position.
	 * @throws Exception (OutOfArrayIndex)
	 */
	@Override
	public void setTargetAt(GLinkTarget target, int index, GLinkPositionInfo info) throws Exception {
		// The slot is stored here first and only then forwarded to the shape when one exists, so
		// setGLinkedShape can replay it later.
		if (0 <= index && index < this.targetSize) {
			targets[index] = target;
			linkPositionInfos[index] = info;
			if (linkedShape != null) {
				this.linkedShape.setTargetAt(target, index, info);
			}

		} else {
			throw new Exception("OutOfArrayIndex. request=" + index + ", but size=" + this.targetSize);
		}
	}

	/**
	 * set a GLinkTarget as a new source or destination.
	 * @param target	[in] GLinkTarget basic link node.
	 * @param linkedCnt	[in] int target index.
	 * @param x,y		[in] 各targetはrectangleの場合x,yは座標値
	 * @param info	[in] GLinkPositionInfo link position.
	 * @throws Exception (OutOfArrayIndex)
	 */
	@Override
	public void setTargetAt(GLinkTarget target, int linkedCnt, double x, double y, GLinkPositionInfo info) throws Exception {
		if (0 <= linkedCnt && linkedCnt < this.targetSize) {
			targets[linkedCnt] = target;
			linkPositionInfos[linkedCnt] = info;
			if (linkedShape != null) {
				this.linkedShape.setTargetAt(target, linkedCnt, x, y, info);
			}
		} else {
			throw new Exception("OutOfArrayIndex. request=" + linkedCnt + ", but size=" + this.targetSize);
		}
	}

	/**
	 * here is where the call to check if a position is possible is checked
	 * @param info
	 * @param target
	 * @return
	 */
	private GLinkPositionInfo confirmedPostionInfo(GLinkPositionInfo info, GLinkTarget target) {
		// Uses this link as the one whose shape is being attached.
		return this.confirmedPostionInfo(info, target, this);
	}
	/**
	 * adjust the link position to one allowed for the kind of link being attached.
	 *
	 * @param info
	 * @param target
	 * @param setTargetTarget : the link whose shape is being attached
	 * @return
	 */
	private GLinkPositionInfo confirmedPostionInfo(GLinkPositionInfo info, GLinkTarget target, GLink setTargetTarget) {
		// A null info, target or link yields null. Otherwise the same info object is returned, and
		// it may have been changed in place.
		if (info == null)
			return null;
		if (target == null)
			return null;
		if (setTargetTarget == null)
			return null;
		GLinkedShape targetGLinkedShape = null;
		if (target instanceof GLink) {
			targetGLinkedShape = ((GLink) target).getGLinkedShape();
		} else if (target instanceof GCreasePoint) {
			GCreasePoint gcreasepoint = (GCreasePoint) target;
			GEditable geditable = gcreasepoint.getOwner();
			if (geditable instanceof GLinkedCreaseLine) {
				GLinkedCreaseLine gl = (GLinkedCreaseLine) geditable;
				try {
					// The owning reaction link is looked up in the current model's structure; if
					// that fails, targetGLinkedShape stays null and info comes back unchanged.
					GLink gLink = gl.getReactionLink(MainWindow.getLastInstance().getCurrentModel().getSBModel().getGStructure());
					targetGLinkedShape = gLink.getGLinkedShape();
				} catch (Exception e) {
					targetGLinkedShape = null;
				}
			} else if (geditable instanceof GLinkedLineComplex3) {
				GLinkedLineComplex3 gc3 = (GLinkedLineComplex3) geditable;
				targetGLinkedShape = gc3;
			}
		}
		GLinkedShape gs = setTargetTarget.getGLinkedShape();
		// Positions are constrained only when the target shape is a StateTransition or
		// LinkedLineComplex3. A modification keeps a position from 2 to 7 and otherwise gets 2, an
		// AddProduct gets 1, and an AddReactant gets 0.
		if (targetGLinkedShape != null
				&& (targetGLinkedShape instanceof StateTransition || targetGLinkedShape instanceof LinkedLineComplex3)) {
			if (GLogicGate.isModification(gs)) {// add modification
				if (info.getPosition() >= 2 && info.getPosition() <= 7) {
					// 0:Arm1(for Reactant) 1:Arm2（for product) 2 3 4 5 6 7 by modification
					return info;
				} else {
					info.setPosition(2);
					return info;
				}
			} else if (gs instanceof AddProduct) {// add product
				if (info.getPosition() != 1) {
					info.setPosition(1);
					return info;
				} else {
					return info;
				}
			} else if (gs instanceof AddReactant) {// add reactant
				if (info.getPosition() != 0) {
					info.setPosition(0);
					return info;

				} else {
					return info;
				}
			} else {
				return info;
			}

		} else {
			return info;
		}
	}

	/**
	 * set a GLinkTarget as a new source or destination.
	 * @param target	[in] GLinkTarget basic link node.
	 * @param index	[in] int target index.
	 * @param gRect	[in] GLinkedLineIndex line index.
	 * @throws Exception (OutOfArrayIndex)
	 */
	@Override
	public void setTargetAt(GLinkTarget target, int index, GLinkedLineIndex gRect) throws Exception {
		if (0 <= index && index < targetSize) {
			targets[index] = target;
			// A target attached by line index carries no position info, which setGLinkedShape and
			// createCopy rely on to tell the two kinds apart.
			linkPositionInfos[index] = null;
			if (linkedShape != null) {
				this.linkedShape.setTargetAt(target, index, gRect);
			}
		} else {
			throw new Exception("OutOfArrayIndex. request=" + index + ", but size=" + targetSize);
		}
	}

	/**
	 * Replaces both arrays, which drops every existing target and position info; the attached
	 * shape is left untouched.
	 */
	public void setTargetSize(int size) {
		targets = new GLinkTarget[size];
		linkPositionInfos = new GLinkPositionInfo[size];
		targetSize = size;
	}

	public GLinkPositionInfo[] getLinkPositionInfos() {
		return linkPositionInfos;
	}

	/**
	 * get the target point of the linked shape.
	 */
	@Override
	public Point2D.Double targetPoint() {
		if (linkedShape == null) return null;
		// Null when no shape is attached; otherwise the shape decides the point.
		return linkedShape.targetPoint();
	}

	/**
	 * 実targetの数を返す
	 */
	@Override
	public int targetSize() {
		return targetSize;
	}


	/**
	 * update the shape of a GLink.
	 * @return Rectangle2D.Double(x, y, width, height).
	 */
	@Override
	public Rectangle2D update() {
		// The shape geometry is updated before the label, because the label is placed from the
		// updated line points. A shape failure returns null, and the result is the union of the
		// shape and label rectangles.
		if (linkedShape != null) {
			Rectangle2D.Double d;
			try {
				d = linkedShape.updateShape();
			} catch (Exception e) {
				return null;
			}
			try{
			nameBound=getNameBounds(null);
			}catch(Exception e){return d;}
			return GUtil.union(d, this.nameBound);
		} else {
			return null;
		}
	}

	public Rectangle2D.Double update(boolean isCreasePoints) {
		if (linkedShape != null) {
			// Unlike update(), this keeps any cached label rectangle rather than recomputing it.
			if(nameBound==null)nameBound=getNameBounds(null);
			return GUtil.union(nameBound, linkedShape.updateShape(isCreasePoints));
		} else {
			return null;
		}
	}

	public int getTargetIndex(GEditPoint ep) {
		return this.linkedShape.getTargetIndex(ep);
	}
	/**
	 * リンクアンカーを描くメソッド
	 */
	@Override
	public void showLinkAnchors(GLinkPositionInfo info, boolean onlyFilledRect) {
		this.getGLinkedShape().showLinkAnchors(info, onlyFilledRect);
	}

	@Override
	public void hideLinkAnchors() {
		this.getGLinkedShape().hideLinkAnchors();
	}

	@Override
	public GLinkPositionInfo getPointedLinkPosition(double x, double y) {
		GLinkPositionInfo info = this.getGLinkedShape().getPointedLinkPosition(x, y);
		return info;
	}

	@Override
	public Point2D.Double getCoordinatesOfLinkPosition(GLinkPositionInfo info) {
		Point2D.Double pt = null;
		if (info != null) {
			// Arms above 3 have no coordinates and yield null.
			if (info.getArm() > 3) {
				return pt;
			}
			// When the info belongs to another link drawn as a logic gate, that gate resolves the
			// coordinates.
			if (info.getElement() instanceof GLink) {
				GLinkedShape gl = ((GLink) info.getElement()).getGLinkedShape();
				if (gl instanceof GLogicGate) {
					GLogicGate gr = (GLogicGate) gl;
					return gr.getCoordinatesOfLinkPosition(info);
				}
			}
		}
		// Otherwise this link's own shape resolves them: a logic gate first, then any GLinkedLine,
		// and any other shape is treated as a GLinkedLineComplex3.
		if (this.getGLinkedShape() instanceof GLogicGate) {
			GLogicGate gr = (GLogicGate) this.getGLinkedShape();
			return gr.getCoordinatesOfLinkPosition(info);
		}
		if (this.getGLinkedShape() instanceof GLinkedLine) {
			return ((GLinkTarget) this.getGLinkedShape()).getCoordinatesOfLinkPosition(info);
		} else {
			return ((GLinkedLineComplex3) this.getGLinkedShape()).getCoordinatesOfLinkPosition(info);
		}
	}
	
	public Vector getSources(){
		// Always throws for this class.
		throw new UnsupportedOperationException();
	}

	public Vector getDistinations(){
		// Always throws for this class.
		throw new UnsupportedOperationException();

	}

	public void setupAfterAllTargetsSetted(){
		// Forwards to the shape once all targets are set.
		this.getGLinkedShape().setupAfterAllTargetsSetted();
	}

	public boolean isMoveLinkMode() {
		return moveLinkMode;
	}

	public void setMoveLinkMode(boolean b) {
		moveLinkMode = b;
	}
	// push the name image out of the species frame, starting from startpoint
	private Point2D.Double adjustNameImgStartpointForDisplayReactionID(Rectangle2D.Double specrect,Point2D.Double startpoint,Dimension idstrdim, Point2D.Double thLast2StartPoint){
		// Returned as it is, without the final (4,3) shift, when the start is exactly the frame
		// centre and no direction point is given.
		Point2D.Double namePosition = startpoint;
		try{
	        // Relative to the frame centre, with y pointing up.
	        Point2D.Double spcentre =new Point2D.Double( specrect.getCenterX(),specrect.getCenterY());
			 // relative to the frame centre, with y pointing up
             Point2D.Double pp0=new Point2D.Double(startpoint.x-spcentre.x,-(startpoint.y-spcentre.y));
				 //调整过的向量
			 Point2D.Double newPos= new Point2D.Double();
			 boolean  bminuswd = false, bminushi = false;
			 int iincrx =0,iincry = 0;
			 // At the exact centre, the direction comes from the dominant axis of the fallback
			 // point. A point below the centre on screen gives iincry -1, which moves the label
			 // down on screen.
			 if (pp0.x==0 && pp0.y==0) {
			    if(thLast2StartPoint==null){
			    	return namePosition;
			    }
				double ddx = Math.abs(thLast2StartPoint.x-spcentre.x);
				double ddy = Math.abs(thLast2StartPoint.y-spcentre.y);
				if(ddx>=ddy){
					if(thLast2StartPoint.x>=spcentre.x){
						iincrx=1;
					}else {
						iincrx=-1;
					}
				}else{
					if(thLast2StartPoint.y >= spcentre.y){
						iincry =-1;
					}else{
						iincry =1;
					}
				}
			} else if (pp0.x==0 && pp0.y>0) {
			   	bminuswd = false;	bminushi = false; iincry = 1;
			}else if (pp0.x==0 && pp0.y<0) {
		    	bminuswd = true; 	bminushi = true;  iincry = -1;
			}else if (pp0.y==0 && pp0.x>0) {
		    	bminuswd = false;	bminushi = false; iincrx = 1;
			}else if (pp0.y==0 && pp0.x<0) {
		    	bminuswd = true;	bminushi = true;  iincrx= -1;
			}
			else  if (pp0.x>0 && pp0.y>0) {
		    	// Off the axes, the label moves along the larger component, away from the centre.
		    	// The two flags decide whether the label's width or height is first subtracted so
		    	// the text sits on the outer side.
		    	if(Math.abs(pp0.x)>Math.abs(pp0.y)){
		    	   bminuswd = false;	bminushi = true; iincrx = 1;

		    	}else {
		    	   bminuswd = true;	bminushi = false; iincry = 1;
				}
			}else if (pp0.x>0 && pp0.y<0) {
		    	if(Math.abs(pp0.x)>Math.abs(pp0.y)){
		    	   bminuswd = false;  bminushi = false; iincrx = 1;
		    	}else {
		    	   bminuswd = true;  bminushi = true;   iincry = -1;

				}
			} else if (pp0.x<0 && pp0.y>0) {
		    	if(Math.abs(pp0.x)>Math.abs(pp0.y)){
		    	   bminuswd = true;  bminushi = true;  	 iincrx = -1;
				}else {
		    	   bminuswd = false;  bminushi = false; iincry = 1;
				}
		    } else if (pp0.x<0 && pp0.y<0) {
		    	if(Math.abs(pp0.x)>Math.abs(pp0.y)){
		    	   bminuswd = true;  bminushi = false;  	 iincrx = -1;
		    	}else {
		    	   bminuswd = false;  bminushi = true;   iincry = -1;
				}
		    }

		     // Both subtractions happen in the y-up frame, so subtracting the height moves the
		     // baseline down by that amount on screen.
		     if(bminuswd && bminushi){
		    	 newPos.x = pp0.x-idstrdim.width;
			     newPos.y = pp0.y-idstrdim.height;
		     } else if(bminuswd && !bminushi){
		    	 newPos.x =pp0.x-idstrdim.width;
			     newPos.y = pp0.y;
		     }else if(!bminuswd && bminushi){
			     newPos.x =pp0.x;
				 newPos.y = pp0.y-idstrdim.height;
			 }else{
		    	 newPos.x =pp0.x;
				 newPos.y = pp0.y;
			 }
		    Point2D.Double pp4 =newPos	;
		    // At most 1000 steps of 5 units each. For example, with the centre at (100,100), a
		    // start of (140,110) and a frame spanning x 60 to 140, the first step reaches
		    // (145,110), which is clear, and (149,113) is returned.
		    int countofltscape =1000;
		    int offst=5;
		    while(countofltscape>0){
		    	countofltscape--;
		    	// 修正值
		    	pp4.x =pp4.x+offst*iincrx;
		    	pp4.y = pp4.y+offst*iincry;
		    	// 元の値の設定
		    	pp0.x =pp4.x+spcentre.x;
		    	// Converts back to screen coordinates by flipping y and adding the centre.
		    	pp0.y = -pp4.y+spcentre.y;

		        // Spans from the baseline up by the text height, matching how drawString places
		        // the id.
		        Rectangle2D.Double idstrrect = new Rectangle2D.Double(pp0.x, pp0.y-idstrdim.getHeight(), idstrdim.getWidth(), idstrdim.getHeight());
		        boolean instrrect = specrect.intersects(idstrrect);
		        if(!instrrect) {
		        	namePosition = (Point2D.Double)pp0.clone();
		        	break;
		        }
		    }
		}catch(Exception e){
		}
		// The +4 and +3 shifts are cancelled by the extra 4 and 3 that getNameBounds subtracts
		// when building the rectangle. A label that never clears the frame, or an exception,
		// leaves the shifted start point.
		return new Point2D.Double(namePosition.x+4,namePosition.y+3);
	}
}
