/*
 * A vertical or horizontal JScrollBar, drawn by SolidScrollBarNoButtonsUI in the given colors,
 * that collapses to a zero preferred size and comes back at a set width when its value changes.
 * Each constructor registers the adjustment listener that calls showScrollBar.
 * getScrollBarCloseTimer replaces the shared timer with one that calls hideScrollBar, so the bar
 * hides again unless something shows it.
 */
package jp.garsaza.garuda.panther.UI.scrollbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JScrollBar;

public class SolidScrollBarNoButtons extends JScrollBar
{
	/**
	 * Width in pixels used by showScrollBar; the first three constructors set it to 8 or to the
	 * given width.
	 */
	private int DEFAULT_WIDTH = 0;
	/**
	 * Replaced on every getScrollBarCloseTimer call; the timer created here is only ever
	 * cancelled.
	 */
	private Timer timer = new Timer("Hide");
	
	public SolidScrollBarNoButtons(Color barColor, Color backgroundColor)
	{
		super();
		
		this.addExtraListeners();
		this.DEFAULT_WIDTH = 8;
		// Starts collapsed, so nothing shows until the first value change.
		this.setPreferredSize(new Dimension(0, 0));

		this.setBackground(backgroundColor);
		this.setUI(new SolidScrollBarNoButtonsUI(barColor, backgroundColor));
	}
	
	public SolidScrollBarNoButtons(Color barColor, Color backgroundColor, int width)
	{
		super();
		
		this.addExtraListeners();
		this.DEFAULT_WIDTH = width;
		this.setPreferredSize(new Dimension(0, 0));

		this.setBackground(backgroundColor);
		this.setUI(new SolidScrollBarNoButtonsUI(barColor, backgroundColor));
	}
		
	/**
	 * This form keeps the default preferred size until a value change calls showScrollBar.
	 */
	public SolidScrollBarNoButtons(int orientation, int value, int extent, int min, int max, Color barColor, Color backgroundColor)
	{
		super(orientation, value, extent, min, max);
		
		this.addExtraListeners();
		
		this.DEFAULT_WIDTH = 8;
		this.setBackground(backgroundColor);
		this.setUI(new SolidScrollBarNoButtonsUI(barColor, backgroundColor));
	}

	public SolidScrollBarNoButtons(int orientation, Color barColor, Color backgroundColor)
	{
		super(orientation);
		
		this.addExtraListeners();
		
		this.setBackground(backgroundColor);
		this.setUI(new SolidScrollBarNoButtonsUI(barColor, backgroundColor));
	}
	
	public void addExtraListeners()
	{
		this.addAdjustmentListener(new AdjustmentListener()
		{
			@Override
			public void adjustmentValueChanged(AdjustmentEvent event)
			{
				showScrollBar();
			}
		});
	}
	
	public void hideScrollBar()
	{
		this.setPreferredSize(new Dimension(0,0));
	}
	
	public void showScrollBar()
	{
		this.setPreferredSize(new Dimension(DEFAULT_WIDTH, 0));
	}
	
	public Timer getScrollBarCloseTimer()
	{
		try
		{
			// Stopping the previous timer keeps a single hide task alive; cancel drops its task
			// and purge clears the cancelled queue.
			timer.cancel();
			timer.purge();
		}
		catch(IllegalStateException | NullPointerException ex){}
		
		timer = new Timer("Close");
		
		// First hide runs after 750 ms and then every 750 ms, so a value change in between shows
		// the bar only until the next tick.
		timer.schedule(new TimerTask()
		{	
		    @Override
		    public void run()
		    {
		    	hideScrollBar();
		    }
		}, 750, 750);
		
		return timer;
	}
}
