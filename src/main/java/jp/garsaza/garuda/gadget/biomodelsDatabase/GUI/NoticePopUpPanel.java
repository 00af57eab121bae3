/*
 * Shows a collapsible banner with an error (white text on red-orange) or a notice (black text on
 * green), plus a close button. error and message set the text, restyle the banner when the kind of
 * message changes, then make it visible and expand it; clear collapses, hides and empties it. The
 * patterned background comes from listeners on the "collapsed" property, which install a
 * gradient-and-pinstripe painter each time the pane expands. currentMessageType records which
 * style is active, so restyling happens only when the kind changes.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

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

public class NoticePopUpPanel
  extends JXCollapsiblePane
{

  private enum MESSAGE_TYPE
  {
    ERROR, MESSAGE
  }

  private static final Color ERROR_FOREGROUND = Color.WHITE;

  private static final Color NOTICE_FOREGROUND = Color.BLACK;

  private static final Color ERROR_BACKGROUND = new Color(255, 69, 0);

  private static final Color ERROR_SHADE = new Color(220, 20, 60);

  private static final Color NOTICE_BACKGROUND = new Color(69, 255, 0);

  private static final Color NOTICE_SHADE = new Color(20, 220, 60);

  /**
   * Starts as ERROR to match the error styling set up in initElements, so the first error() call
   * skips restyling.
   */
  private MESSAGE_TYPE currentMessageType = MESSAGE_TYPE.ERROR;

  private JXLabel notice = null;

  public NoticePopUpPanel()
  {
    initElements();
  }

  private void initElements()
  {
    setLayout(new BorderLayout());

    // The banner stays collapsed and hidden until error or message is called.
    setCollapsed(true);
    setVisible(false);
    setPreferredSize(new Dimension(50, 25));

    decorate(this, ERROR_BACKGROUND);

    addPropertyChangeListener("collapsed",
      new PropertyChangeListener()
      {

        // Built once per listener and reused on every expansion.
        private Painter<Component> painter = createPainter();


        private Color toTransparent(
          Color c)
        {
          // Masking with 0xffffff clears the alpha byte, so ERROR_SHADE (220, 20, 60) becomes the
          // same hue with alpha 0.
          return new Color(c.getRGB() & 0xffffff, true);
        }


        private Painter<Component> createPainter()
        {
          // Runs from fully transparent at y=0 to the opaque shade at y=1; the matte painter
          // stretches it over the pane's height, giving a vertical fade under 45-degree stripes 12
          // units wide and 12 apart.
          GradientPaint grad =
            new GradientPaint(.0f, .0f, toTransparent(ERROR_SHADE), .0f,
              1.0f, ERROR_SHADE);
          return new CompoundPainter<Component>(new MattePainter(grad, true),
            new PinstripePainter(ERROR_BACKGROUND, 45, 12, 12));
        }


        @Override
        public void propertyChange(
          PropertyChangeEvent ev)
        {
          // Only the change to expanded (new value false) installs the painter; collapsing leaves
          // it as it is.
          if (!((Boolean) ev.getNewValue()).booleanValue())
          {
            JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
            // The cast expects the content pane to be a JXPanel, since only JXPanel has
            // setBackgroundPainter.
            JXPanel cpane = (JXPanel) pane.getContentPane();
            cpane.setBackgroundPainter(painter);
          }
        }
      });

    notice = new JXLabel();
    notice.setForeground(ERROR_FOREGROUND);
    notice.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 4));
    notice.setLineWrap(true);

    add(notice, BorderLayout.CENTER);

    // Reuses the pane's own toggle action, so pressing the button collapses the banner.
    Action toggle = this.getActionMap().get(JXCollapsiblePane.TOGGLE_ACTION);
    // Clearing the name leaves the button showing only the icon.
    toggle.putValue(Action.NAME, null);
    toggle.putValue("collapseIcon", new ImageIcon(
      NoticePopUpPanel.class.getResource("/Images/Close.png")));

    JButton close = new JButton(toggle);
    close.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    close.setBorderPainted(false);
    close.setContentAreaFilled(false);

    add(close, BorderLayout.EAST);
  }


  private void decorate(
    JXCollapsiblePane c,
    Color bg)
  {

    // Sets only the plain background colour; the painted pattern comes from the "collapsed"
    // listeners.
    Container cpane = c.getContentPane();
    cpane.setBackground(bg);
    if (c instanceof JXPanel)
    {
      @SuppressWarnings("unused")
      JXPanel panel = (JXPanel) cpane;
    }

  }


  public void clear()
  {
    setCollapsed(true);
    setVisible(false);
    // The label is emptied as well as hidden, so the next open shows only new text.
    notice.setText(null);
  }


  public void error(
    String message)
  {
    if (currentMessageType != MESSAGE_TYPE.ERROR)
    {
      // Reached only when the previous message was a notice; it restores the error colours and
      // adds a listener with the error painter.
      decorate(this, ERROR_BACKGROUND);

      this.addPropertyChangeListener("collapsed",
        new PropertyChangeListener()
        {

          private Painter<Component> painter = createPainter();


          private Color toTransparent(
            Color c)
          {
            return new Color(c.getRGB() & 0xffffff, true);
          }


          private Painter<Component> createPainter()
          {
            GradientPaint grad =
              new GradientPaint(.0f, .0f, toTransparent(ERROR_SHADE), .0f,
                1.0f, ERROR_SHADE);
            return new CompoundPainter<Component>(new MattePainter(grad, true),
              new PinstripePainter(ERROR_BACKGROUND, 45, 12, 12));
          }


          @Override
          public void propertyChange(
            PropertyChangeEvent ev)
          {
            if (!((Boolean) ev.getNewValue()).booleanValue())
            {
              JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
              JXPanel cpane = (JXPanel) pane.getContentPane();
              cpane.setBackgroundPainter(painter);
            }
          }
        });

      currentMessageType = MESSAGE_TYPE.ERROR;
      // An open banner gets no change event from expanding it below, so the painters are
      // applied here.
      if (!isCollapsed())
      {
        firePropertyChange("collapsed", true, false);
      }
    }
    // Text colour and text are set on every call, even when the style is unchanged.
    notice.setForeground(ERROR_FOREGROUND);
    notice.setText(message);
    setVisible(true);
    // If the pane was collapsed, this expansion fires the "collapsed" event that installs the
    // painter.
    setCollapsed(false);
  }


  public void message(
    String message)
  {
    if (currentMessageType != MESSAGE_TYPE.MESSAGE)
    {
      // Mirrors the error path with the notice colours and a painter built from NOTICE_SHADE and
      // NOTICE_BACKGROUND.
      decorate(this, NOTICE_BACKGROUND);
      this.addPropertyChangeListener("collapsed",
        new PropertyChangeListener()
        {

          private Painter<Component> painter = createPainter();


          private Color toTransparent(
            Color c)
          {
            return new Color(c.getRGB() & 0xffffff, true);
          }


          private Painter<Component> createPainter()
          {
            GradientPaint grad =
              new GradientPaint(.0f, .0f, toTransparent(NOTICE_SHADE), .0f,
                1.0f, NOTICE_SHADE);
            return new CompoundPainter<Component>(new MattePainter(grad, true),
              new PinstripePainter(NOTICE_BACKGROUND, 45, 12, 12));
          }


          @Override
          public void propertyChange(
            PropertyChangeEvent ev)
          {
            if (!((Boolean) ev.getNewValue()).booleanValue())
            {
              JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
              JXPanel cpane = (JXPanel) pane.getContentPane();
              cpane.setBackgroundPainter(painter);
            }
          }
        });

      currentMessageType = MESSAGE_TYPE.MESSAGE;
      // An open banner gets no change event from expanding it below, so the painters are
      // applied here.
      if (!isCollapsed())
      {
        firePropertyChange("collapsed", true, false);
      }
    }
    // Black text keeps the notice readable on the green background.
    notice.setForeground(NOTICE_FOREGROUND);
    notice.setText(message);
    setVisible(true);
    setCollapsed(false);
  }


  public void error(
    Throwable cause)
  {
    // A throwable with no message gives null here, which leaves the label blank while the banner
    // still opens.
    error(cause.getLocalizedMessage());
  }

}
