/*
 * Shows a series of preview images one at a time, scaled to fit as the panel background, with
 * magnify, previous and next buttons along the bottom. setResources installs the list and shows
 * its first image. The previous and next buttons step a shared index with wrap-around and load the
 * image at that position. The button row is dimmed to a quarter opacity and becomes fully opaque
 * while the pointer is over the panel. A double click fires the magnify button, whose action is
 * supplied through addMagnifyListener.
 */
package jp.garsaza.platform.builtin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.AbstractPainter;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;

public class PreviewPanel extends JXPanel {

	private java.util.List<URL> resources;
	private int index;
	private ImagePainter background = new ImagePainter();
	private JButton magnify, prev, next;
	private static final Logger log = Logger.getLogger(PreviewPanel.class);

	public PreviewPanel(){
		super(new BorderLayout());

		// Scale-to-fit with bilinear interpolation lets an image of any size fill the panel
		// smoothly.
		background.setScaleToFit(true);
		background.setInterpolation(AbstractPainter.Interpolation.Bilinear);

		// Initialize the controller.
		final JXPanel controller = buildController();
		final float DIMMED = 0.25f;
		controller.setAlpha(DIMMED);
		addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent ev){
				JComponent p = PreviewPanel.this;
				// Clicks inside the panel are checked for a double click; other clicks arrive in
				// content-pane coordinates and are converted to this panel's coordinates before
				// the opacity is recomputed.
				if(SwingUtilities.isDescendingFrom(ev.getComponent(), p)){
					if(ev.getClickCount() == 2){
						// A double click on the panel or a child component triggers the magnify button.
						magnify.doClick();
					}
				}else{
					RootPaneContainer root =
						(RootPaneContainer) p.getTopLevelAncestor();
					ev = SwingUtilities.convertMouseEvent(
							root.getContentPane(),
							ev,
							p
						);
					updateAlpha(ev);
				}
			}
			private void updateAlpha(MouseEvent ev){
				// Full opacity applies only while the point lies within the panel's bounds;
				// leaving the bounds restores the dimmed value.
				if(PreviewPanel.this.contains(ev.getX(), ev.getY())){
					controller.setAlpha(1.0f);
				}else{
					controller.setAlpha(DIMMED);
				}
			}
			public void mouseEntered(MouseEvent ev){
				updateAlpha(ev);
			}
			public void mouseExited(MouseEvent ev){
				updateAlpha(ev);
			}
		});
		add(controller, BorderLayout.SOUTH);
	}

	private JButton createButton(Icons icon){
		JButton b = new JButton(icon.getInstance());
		b.setBorder(BorderFactory.createEmptyBorder());
		b.setBorderPainted(false);
		b.setContentAreaFilled(false);
		// All buttons start disabled, and setResources enables them once images are available.
		b.setEnabled(false);

		return b;
	}

	private JXPanel buildController(){
		JXPanel pane = new JXPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		pane.setOpaque(false);

		// Enlarge button
		pane.add(magnify = createButton(Icons.Preview));

		// selector button on left
		prev = createButton(Icons.Prev);
		prev.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				// Stepping back from index 0 wraps to the last image, so with three images 0 goes
				// to 2.
				index = (index > 0) ? index-1 : (resources.size() - 1);
				setBackground(resources.get(index));
			}
		});
		pane.add(prev);

		// selector button on right
		next = createButton(Icons.Next);
		next.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				// Stepping forward wraps to the start, so with three images index 2 becomes 0.
				index = ++index % resources.size();
				setBackground(resources.get(index));
			}
		});
		pane.add(next);

		return pane;
	}

	private void setBackground(URL resource){
		// Load the image at the given URL into the background painter.
		BufferedImage pic = null;
		// A null URL loads nothing, so the painter keeps the image it already had; a read failure
		// is logged and the painter likewise keeps its old image.
		if(resource != null){
			try {
				pic = ImageIO.read(resource);
				background.setImage(pic);
				log.debug(new StringBuilder("#setBackgound: resource=").append(resource).append('.').toString());
			}catch(IOException e){
				log.error(new StringBuilder("Could not read an image at ").append(resource).append('!').toString(), e);
			}
		}

		// Install the image painter unless it or a compound painter is already installed.
		Painter<Object> painter = getBackgroundPainter();
		// The image painter is installed on first use, or combined with an existing non-compound
		// painter, so a painter set elsewhere is still drawn beneath the image.
		if(painter == null){
			setBackgroundPainter(background);
		}else if(painter != background && !(painter instanceof CompoundPainter)){
			setBackgroundPainter(new CompoundPainter<Object>(painter, background));
		}
	}

	private void setControllerEnabled(boolean enabled){
		magnify.setEnabled(enabled);
		// Previous and next are enabled only with two or more images, since a single image gives
		// nothing to step through.
		boolean traversable = (enabled && resources.size()>1);
		prev.setEnabled(traversable);
		next.setEnabled(traversable);
	}

	public void setResources(java.util.List<URL> resources){
		// The index resets to 0 on every call; a null or empty list clears the resources and
		// disables all buttons.
		index = 0;
		if(resources == null || resources.isEmpty()){
			this.resources = null;
			setBackground((URL)null);
			setControllerEnabled(false);
		}else{
			this.resources = resources;
			setBackground(resources.get(0));
			setControllerEnabled(true);
		}
	}

	// A gradient curtain painted beneath the image.
	public CompoundPainter<Object> createCurtain(){
		// The gradient runs from (0,0) to (1,1), and the matte painter's true flag stretches it
		// over the painted area, with the image drawn on top.
		Paint grad = new GradientPaint(
				0.0f, 0.0f, Color.LIGHT_GRAY,
				1.0f, 1.0f, Color.DARK_GRAY
			);
		Painter<Object> matte = new MattePainter(grad, true);
		return new CompoundPainter<Object>(matte, background);
	}

	public void addMagnifyListener(ActionListener listener){
		magnify.addActionListener(listener);
	}

	public URL getSelectedImage(){
		// Returns the image at the current index; setIndex only stores the number and does not
		// reload the background.
		return resources.get(index);
	}

	public java.util.List<URL> getResources(){
		return resources;
	}

	public int getIndex(){
		return index;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public void next(){
		// doClick runs the same action listeners as a user click, so stepping goes through the
		// wrap-around logic above.
		next.doClick();
	}

	public void prev(){
		prev.doClick();
	}

	public void magnify(){
		magnify.doClick();
	}

	public void hideButtons(){
		next.setVisible(false);
		prev.setVisible(false);
		magnify.setVisible(false);
	}
}
