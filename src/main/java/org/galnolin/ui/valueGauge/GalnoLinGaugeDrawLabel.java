/*
 * A Swing component that paints a horizontal bar growing right or left from its centre, sized by
 * an integer position from -100 to 100. The bar is tinted from the positive or negative colour,
 * and the component draws a baseline, tick marks, a centred value string and optional min/max
 * strings. The setters store text, colours or the min/max flag in fields and call repaint, and
 * paint reads all of these fields on each draw. setGaugeposition checks the range but does not
 * repaint.
 */
package org.galnolin.ui.valueGauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

import org.galnolin.ui.constants.GalnoLinColors;

/**
 * GaugeDrawLabel draws the gauge bar together with its value and min/max labels.
 * 
 ************************************************************************************************************************/
public class GalnoLinGaugeDrawLabel extends JComponent {

	// Fields
	private int		gaugeposition		= 0;
	/**
	 * These strings are only drawn as text; they do not scale the bar, which is driven by
	 * gaugeposition alone.
	 */
	private String	displayMaxValue		= "100";
	private String	displayMinValue		= "-100";
	private String	displayValue		= "0";
	private Color	POSITIVE_COLOR		= GalnoLinColors.GREEN_INFO_COLOR;
	private Color	NEGATIVE_COLOR		= GalnoLinColors.RED_INFO_COLOR;
	private boolean	showMinMax			= true;
	
	/**----------------------------------------------------------------
	 * Constructor
	 *----------------------------------------------------------------*/
	public GalnoLinGaugeDrawLabel() {
		
	}// end Constructor

	/**----------------------------------------------------------------
	 * Constructor
	 * @param gaugeposition (int)
	 * @param displayMaxValue (String)
	 * @param displayMinValue (String)
	 * @param displayValue (String)
	 *----------------------------------------------------------------*/
	public GalnoLinGaugeDrawLabel(int gaugeposition, String displayMaxValue, String displayMinValue, String displayValue) {

		// The range check runs first, so a position outside -100..100 throws before any display
		// string is assigned.
		this.setGaugeposition(gaugeposition);
		this.displayMaxValue = displayMaxValue;
		this.displayMinValue = displayMinValue;
		this.displayValue = displayValue;

		this.setMinimumSize(new Dimension(10, 30));

	}// end Constructor
	/**----------------------------------------------------------------
	 * Show min Max values
	 * @param show (boolean)
	 *----------------------------------------------------------------*/
	public void showMinMax(boolean show) {
		
		this.showMinMax = show;
		repaint();
	}// end method
	
	// Gets and Sets
	public int getGaugeposition() {
	
		return gaugeposition;
	}// end method

	public void setGaugeposition(int gaugeposition) {

		// Both bounds are inclusive. The field changes without a repaint, so a new position only
		// shows on the next paint that something else triggers.
		if (gaugeposition <= 100 && gaugeposition >= -100) {
			this.gaugeposition = gaugeposition;
		} else {
			throw new IllegalArgumentException("Gauge value should be between -100 and 100");
		}
	}// end method

	public String getDisplayMaxValue() {
	
		return displayMaxValue;
	}// end method

	public void setDisplayMaxValue(String displayMaxValue) {
	
		this.displayMaxValue = displayMaxValue;
		repaint();
	}// end method

	public String getDisplayMinValue() {
	
		return displayMinValue;
	}// end method

	public void setDisplayMinValue(String displayMinValue) {
	
		this.displayMinValue = displayMinValue;
		repaint();
	}// end method

	public String getDisplayValue() {
	
		return displayValue;
	}// end method

	public void setDisplayValue(String displayValue) {
	
		this.displayValue = displayValue;
		repaint();
	}// end method

	public Color getPositiveColor() {
	
		return POSITIVE_COLOR;
	}// end method

	public void setPositiveColor(Color positiveColor) {
	
		this.POSITIVE_COLOR = positiveColor;
		repaint();
	}// end method

	public Color getNegativeColor() {
	
		return NEGATIVE_COLOR;
	}// end method

	public void setNegativeColor(Color negativeColor) {
	
		this.NEGATIVE_COLOR = negativeColor;
		repaint();
	}// end method

	@Override
	public void paint(Graphics g) {

		Graphics2D g2d = (Graphics2D) g;

		// Antialiasing
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setColor(this.getBackground());
		g2d.fillRect(0, 0, this.getWidth(), this.getHeight());

		int		COMPONENT_CENTER		= (this.getWidth() - 1) / 2;								// center of component
		// With a height of 31, this gives (30/3)*2 = 20, the top of the side lines. The next line
		// gives 30/3+5 = 15, the top of the centre line.
		int		ONE_THIRD_HEIGHT		= (((this.getHeight() - 1) / 3) * 2);						// two thirds of component height
		int		TWO_THIRDS_HEIGHT		= (((this.getHeight() - 1) / 3) + 5);						// one third of component height plus 5

		if (gaugeposition > 0) {

			

			// The weight goes from 0.5 near zero down to 0 at full scale, so small positions are
			// blended halfway toward white. For example, at position 50 the weight is 0.25, and a
			// channel value of 0 becomes 0+255*0.25 = 63.
			double tintWeight = (0.5 - ((double) gaugeposition / 200));
			Color barColor = new Color(
					(int) (POSITIVE_COLOR.getRed() + (255 - POSITIVE_COLOR.getRed()) * tintWeight),
					(int) (POSITIVE_COLOR.getGreen() + (255 - POSITIVE_COLOR.getGreen()) * tintWeight),
					(int) (POSITIVE_COLOR.getBlue() + (255 - POSITIVE_COLOR.getBlue()) * tintWeight));
	        g2d.setColor(barColor);
			
			
			// The bar sits 15 px above the bottom and is 10 px tall. With a width of 201 the
			// centre is 100, and position 50 gives a rectangle from x=100 with width 48. The
			// half-arc at x=144 (6 px wide) then rounds the right end.
			g2d.fillRect(COMPONENT_CENTER, this.getHeight() - 15, ((COMPONENT_CENTER * gaugeposition) / 100) - 2, 10);
			g2d.fillArc(COMPONENT_CENTER + ((COMPONENT_CENTER * gaugeposition) / 100) - 6, this.getHeight() - 15, 6, 10, -90, 180);

		}// end if

		if (gaugeposition < 0) {

			// The position is negated, so the tint matches the positive case for the same
			// magnitude.
			double tintWeight = (0.5 - ((double) ((gaugeposition * -1)) / 200));
			Color barColor = new Color(
					(int) (NEGATIVE_COLOR.getRed() + (255 - NEGATIVE_COLOR.getRed()) * tintWeight),
					(int) (NEGATIVE_COLOR.getGreen() + (255 - NEGATIVE_COLOR.getGreen()) * tintWeight),
					(int) (NEGATIVE_COLOR.getBlue() + (255 - NEGATIVE_COLOR.getBlue()) * tintWeight));
	        g2d.setColor(barColor);
	        	

			// This mirrors the positive case. At position -50 with centre 100, the rectangle
			// starts at x=53 with width 47 and reaches the centre, and the arc at x=51 rounds the
			// left end.
			g2d.fillRect(COMPONENT_CENTER - ((COMPONENT_CENTER * (gaugeposition * -1)) / 100) + 3, this.getHeight() - 15,
					((COMPONENT_CENTER * (gaugeposition * -1)) / 100) - 3, 10);
			g2d.fillArc(COMPONENT_CENTER + ((COMPONENT_CENTER * gaugeposition) / 100) + 1, this.getHeight() - 15, 6, 10, -90, -180);

		}// end if
	    

		g2d.setColor(Color.DARK_GRAY);

		g2d.drawLine(0, (this.getHeight() - 1), this.getWidth(), (this.getHeight() - 1)); // bottom
		g2d.drawLine(0, ONE_THIRD_HEIGHT, 0, (this.getHeight() - 1)); // left side
		g2d.drawLine((COMPONENT_CENTER / 2), this.getHeight() - 4, (COMPONENT_CENTER / 2), (this.getHeight() - 1)); // QuartUnitLabelpoint
		g2d.drawLine((COMPONENT_CENTER + (COMPONENT_CENTER / 2)), this.getHeight() - 4, (COMPONENT_CENTER + (COMPONENT_CENTER / 2)), (this.getHeight() - 1)); // ThreeQuar
		g2d.drawLine((this.getWidth() - 1), ONE_THIRD_HEIGHT, (this.getWidth() - 1), (this.getHeight() - 1)); // right
		g2d.drawLine(COMPONENT_CENTER, TWO_THIRDS_HEIGHT, COMPONENT_CENTER, (this.getHeight() - 1)); // center


		// Placement uses metrics of the component's font, taken before Arial 10 is set. Widths and
		// heights here therefore come from getFont, not from the font used to draw.
		FontMetrics metrics = this.getGraphics().getFontMetrics(getFont());
		int fonthgt = metrics.getHeight();

		g2d.setFont(new Font("Arial", 0, 10));

		// The value string is centred on the component centre, with its baseline 4 px above the
		// measured font height.
		g2d.drawString(displayValue, (COMPONENT_CENTER - (metrics.stringWidth(displayValue) / 2) + 1), fonthgt - 4);
		
		if (showMinMax) {
			
			g2d.drawString(displayMinValue, 1, fonthgt + 6);
			// The max string is right-aligned, offset by 2 px past the string width. The min
			// string is left-aligned at x=1, on the same baseline.
			g2d.drawString(displayMaxValue, this.getWidth() - (metrics.stringWidth(displayMaxValue)) + 2, fonthgt + 6);
		}
		
		
	}// end method

}// end class
