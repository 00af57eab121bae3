/*
 * Shows one line of text in a collapsible banner that has a close button. error and message set
 * the text, switch the color scheme when the kind changes, then make the banner visible and expand
 * it. clear collapses and hides it again. decorate sets the content pane's plain background. The
 * gradient-and-pinstripe look comes from a "collapsed" listener that installs a painter whenever
 * the pane expands. currentMessageType records the scheme in use, so the styling work runs only
 * when a call switches between error and message.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.PinstripePainter;

/**
 * Allows messages to be displayed on a specialised pop up panel.
 * 
 */
public class NoticePopUpPanel extends JXCollapsiblePane {

	/**
	 * Tells which color scheme is on the banner.
	 */
	private static enum MESSAGE_TYPE {
		ERROR, MESSAGE
	}

	private static final Color ERROR_FOREGROUND = Color.WHITE;
	private static final Color NOTICE_FOREGROUND = Color.BLACK;
	private static final Color ERROR_BACKGROUND = new Color(255, 69, 0);
	private static final Color ERROR_SHADE = new Color(220, 20, 60);
	private static final Color NOTICE_BACKGROUND = new Color(69, 255, 0);
	private static final Color NOTICE_SHADE = new Color(20, 220, 60);
	/**
	 * Starts as ERROR to match the error scheme that initElements applies, so the first error call
	 * skips restyling.
	 */
	private MESSAGE_TYPE currentMessageType = MESSAGE_TYPE.ERROR;
	private JXLabel notice = null;

	public NoticePopUpPanel() {
		initElements();
	}

	private void initElements() {
		// create the notice
		setLayout(new BorderLayout());
		// Hidden and collapsed until the first error or message call.
		setCollapsed(true);
		this.setVisible(false);
		this.setPreferredSize(new Dimension(50, 25));
		decorate(this, ERROR_BACKGROUND);
		// The listener acts on every change of the "collapsed" property. It casts the content pane
		// to JXPanel, so the pane must keep a JXPanel content pane.
		addPropertyChangeListener("collapsed", new PropertyChangeListener() {
			// The painter is built once, when the listener is created, and reused on every
			// expansion.
			private Painter<Component> painter = createPainter();

			private Color toTransparent(Color c) {
				// Keeps the RGB bits and clears alpha; for example, ERROR_SHADE 0xFFDC143C becomes
				// 0x00DC143C. The gradient therefore fades from fully transparent to the shade.
				return new Color(c.getRGB() & 0x00FFFFFF, true);
			}

			private Painter<Component> createPainter() {
				// The gradient runs from y 0 to y 1, and the MattePainter stretches it over the
				// pane's height. Pinstripes at 45 degrees are drawn on top.
				GradientPaint grad = new GradientPaint(0, 0, toTransparent(ERROR_SHADE), 0, 1,
						ERROR_SHADE);
				return new CompoundPainter<Component>(new MattePainter(grad, true),
						new PinstripePainter(ERROR_BACKGROUND, 45, 12, 12));
			}

			@Override
			public void propertyChange(PropertyChangeEvent ev) {
				// A new value of false means the pane is expanding; collapsing leaves the current
				// painter in place.
				if (!((Boolean) ev.getNewValue()).booleanValue()) {
					JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
					JXPanel cpane = (JXPanel) pane.getContentPane();
					cpane.setBackgroundPainter(painter);
				}
			}
		});

		notice = new JXLabel();
		notice.setForeground(ERROR_FOREGROUND);
		notice.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 4));
		notice.setLineWrap(true);

		this.add(notice, BorderLayout.CENTER);

		// The close button reuses the pane's built-in "toggle" action. Clearing its name leaves
		// only the close icon, which is shown while expanded. Clicking it collapses the pane.
		Action toggle = getActionMap().get("toggle");
		toggle.putValue(Action.NAME, null);
		toggle.putValue("collapseIcon", new ImageIcon(NoticePopUpPanel.class
				.getResource("/Images/Close.png")));
		JButton close = new JButton(toggle);
		close.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		close.setBorderPainted(false);
		close.setContentAreaFilled(false);

		this.add(close, BorderLayout.EAST);
	}

	/**
	 * Sets the background colour of the pane's content.
	 * 
	 * @param c the pane to decorate
	 * @param bg the background colour
	 */
	private void decorate(JXCollapsiblePane c, Color bg) {
		// Only the background color is set here; once the pane expands, the listener's painter
		// draws over it.
		Container cpane = c.getContentPane();
		cpane.setBackground(bg);
		if (c instanceof JXPanel) {
			JXPanel panel = (JXPanel) cpane;
		}
	}

	public void clear() {
		// currentMessageType is left unchanged, so the next call of the same kind reuses the
		// scheme already applied.
		this.setCollapsed(true);
		this.setVisible(false);
		notice.setText(null);
	}

	public void error(String message) {
		// Each switch adds one more "collapsed" listener, and the earlier ones stay registered.
		if (this.currentMessageType != MESSAGE_TYPE.ERROR) {
			// Need to change the color

			decorate(this, ERROR_BACKGROUND);
			addPropertyChangeListener("collapsed", new PropertyChangeListener() {
				private Painter<Component> painter = createPainter();

				private Color toTransparent(Color c) {
					return new Color(c.getRGB() & 0x00FFFFFF, true);
				}

				private Painter<Component> createPainter() {
					GradientPaint grad = new GradientPaint(0, 0, toTransparent(ERROR_SHADE), 0, 1,
							ERROR_SHADE);
					return new CompoundPainter<Component>(new MattePainter(grad, true),
							new PinstripePainter(ERROR_BACKGROUND, 45, 12, 12));
				}

				@Override
				public void propertyChange(PropertyChangeEvent ev) {
					if (!((Boolean) ev.getNewValue()).booleanValue()) {
						JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
						JXPanel cpane = (JXPanel) pane.getContentPane();
						cpane.setBackgroundPainter(painter);
					}
				}
			});

			// The type is updated and the listener is added before the expansion below. When the
			// pane is still collapsed, that expansion fires the new listener itself.
			this.currentMessageType = MESSAGE_TYPE.ERROR;
			// An open banner gets no change event from expanding it below, so the painters are
			// applied here.
			if (!this.isCollapsed()) {
				this.firePropertyChange("collapsed", true, false);
			}

		}

		// The text color is reset on every call, because the same label is shared with message,
		// which uses black.
		this.notice.setForeground(ERROR_FOREGROUND);
		notice.setText(message);
		// Made visible before expanding, since the constructor and clear hide the pane.
		this.setVisible(true);
		this.setCollapsed(false);
	}

	public void message(String message) {
		// Mirrors the error branch with the green scheme and its own painter listener.
		if (currentMessageType != MESSAGE_TYPE.MESSAGE) {
			// Need to change the color
			decorate(this, NOTICE_BACKGROUND);
			addPropertyChangeListener("collapsed", new PropertyChangeListener() {
				private Painter<Component> painter = createPainter();

				private Color toTransparent(Color c) {
					return new Color(c.getRGB() & 0x00FFFFFF, true);
				}

				private Painter<Component> createPainter() {
					GradientPaint grad = new GradientPaint(0, 0, toTransparent(NOTICE_SHADE), 0, 1,
							NOTICE_SHADE);
					return new CompoundPainter<Component>(new MattePainter(grad, true),
							new PinstripePainter(NOTICE_BACKGROUND, 45, 12, 12));
				}

				@Override
				public void propertyChange(PropertyChangeEvent ev) {
					if (!((Boolean) ev.getNewValue()).booleanValue()) {
						JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
						JXPanel cpane = (JXPanel) pane.getContentPane();
						cpane.setBackgroundPainter(painter);
					}
				}
			});
			this.currentMessageType = MESSAGE_TYPE.MESSAGE;
			// An open banner gets no change event from expanding it below, so the painters are
			// applied here.
			if (!this.isCollapsed()) {
				this.firePropertyChange("collapsed", true, false);
			}
		}

		// Black text for the green notice scheme.
		this.notice.setForeground(NOTICE_FOREGROUND);
		notice.setText(message);
		this.setVisible(true);
		this.setCollapsed(false);

	}

	public void error(Throwable cause) {
		// Shows the cause's localized message. cause must not be null.
		error(cause.getLocalizedMessage());
	}

}
