/*
 * Shows a modal, undecorated confirm dialog with a drag strip, a message and OK/Cancel buttons,
 * and reports which choice closed it. The constructor builds the whole layout. getSelection then
 * sizes and shows the dialog, and because the dialog is modal it waits until a button or Escape
 * disposes it before returning the stored choice. The two drag listeners share the offset fields
 * so the window follows the pointer.
 */
package jp.garsaza.garuda.platform.UI;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Confirm dialog with custom decoration
 * 
 *
 */
public class GarudaConfirmDialog extends JDialog 
{

	private JPanel dragPanel;
	/**
	 * Pointer offset inside dragPanel, recorded on press and subtracted on drag. For example, a
	 * press at (20,10) followed by a drag to screen point (500,300) moves the dialog to (480,290).
	 */
	private int dragPosX=0;
	private int dragPosY=0;
	private JPanel buttonPanel;
	private GarudaButton okButton;
	private GarudaButton cancelButton;
	private JLabel messageLabel;
	private String message;
	
	public static final int OK_SELECTED=1;
	public static final int CANCEL_SELECTED=0;
	/**
	 * Starts as cancel, and the Escape handler never changes it, so closing with Escape reports
	 * CANCEL_SELECTED.
	 */
	private int selected=CANCEL_SELECTED;
	public GarudaConfirmDialog(JFrame parent, String message) 
	{
		super(parent);
		// A null message is rejected before any component is built.
		if(message==null)
			throw new IllegalArgumentException("Message should not be null ");
		this.message=message;
		initComponents();
	}
	
	private void initComponents() 
	{
		
		setModal(true);
		// The window must be undecorated before a translucent background can be set, and with no
		// native title bar, dragPanel is the only way to move the dialog.
		setUndecorated(true);
		setBackground(new Color(0, 0, 0, 0));
		RoundedCornerFramePanel roundedCornerFramePanel =new RoundedCornerFramePanel();
		getContentPane().setBackground(DashboardUI.GARUDA_MAIN_COLOR);
		setContentPane(roundedCornerFramePanel);
		GridBagLayout gbl_roundedCornerFramePanel = new GridBagLayout();
		gbl_roundedCornerFramePanel.columnWidths = new int[]{0, 0};
		// Minimum heights for the drag strip (30), message (52) and button row (27). The trailing
		// zero and Double.MIN_VALUE entries are GridBagLayout's closing cells.
		gbl_roundedCornerFramePanel.rowHeights = new int[]{30, 52, 27, 0};
		gbl_roundedCornerFramePanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_roundedCornerFramePanel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		roundedCornerFramePanel.setLayout(gbl_roundedCornerFramePanel);
		dragPanel = new JPanel();
		dragPanel.setBackground(DashboardUI.PANEL_BGROUND);
		GridBagConstraints gbc_dragPanel = new GridBagConstraints();
		gbc_dragPanel.insets = new Insets(4, 3, 5, 4);
		gbc_dragPanel.fill = GridBagConstraints.BOTH;
		gbc_dragPanel.gridx = 0;
		gbc_dragPanel.gridy = 0;
		roundedCornerFramePanel.add(dragPanel, gbc_dragPanel);
		
		// Mouse presses only record where in the strip the pointer went down, and that offset is
		// what the drag handler uses.
		dragPanel.addMouseListener(new MouseAdapter(){
			
			public void mousePressed(MouseEvent e)
			{
				dragPosX=e.getX();
				dragPosY=e.getY();
			}
			
		});
		// Drag events reach motion listeners only, so this separate listener is needed to move the
		// window.
		dragPanel.addMouseMotionListener(new MouseAdapter(){
			
			public void mouseDragged(MouseEvent evt){
				
			    //sets frame position when mouse dragged			
			   GarudaConfirmDialog.this.setLocation(evt.getXOnScreen()-dragPosX,evt.getYOnScreen()-dragPosY);
				
			}
			
		});
		
		
		messageLabel = new JLabel(message);
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 0);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 1;
		roundedCornerFramePanel.add(messageLabel, gbc_lblNewLabel);
		
		buttonPanel = new JPanel();
		// Takes the fully transparent color that was set on the dialog above.
		buttonPanel.setBackground(getBackground());
		GridBagConstraints gbc_buttonPanel = new GridBagConstraints();
		gbc_buttonPanel.insets = new Insets(0, 3, 0, 3);
		gbc_buttonPanel.fill = GridBagConstraints.BOTH;
		gbc_buttonPanel.gridx = 0;
		gbc_buttonPanel.gridy = 2;
		roundedCornerFramePanel.add(buttonPanel, gbc_buttonPanel);
		GridBagLayout gbl_buttonPanel = new GridBagLayout();
		// Minimum widths of 223 and 171 for the OK and Cancel columns.
		gbl_buttonPanel.columnWidths = new int[]{223, 171, 0};
		gbl_buttonPanel.rowHeights = new int[]{0, 0};
		gbl_buttonPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gbl_buttonPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		buttonPanel.setLayout(gbl_buttonPanel);
		
		okButton = new GarudaButton();
		okButton.setText("OK");
		okButton.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
		gbc_btnNewButton.insets = new Insets(0, 0, 0, 5);
		gbc_btnNewButton.gridx = 0;
		gbc_btnNewButton.gridy = 0;
		buttonPanel.add(okButton, gbc_btnNewButton);
		
		cancelButton = new GarudaButton();
		cancelButton.setText("Cancel");
		cancelButton.setForeground(DashboardUI.GARUDA_MAIN_COLOR);
		GridBagConstraints gbc_btnNewButton_1 = new GridBagConstraints();
		gbc_btnNewButton_1.gridx = 1;
		gbc_btnNewButton_1.gridy = 0;
		buttonPanel.add(cancelButton, gbc_btnNewButton_1);
		// The choice is stored before dispose so that getSelection reads it once the modal wait
		// ends.
		okButton.addActionListener(e -> { selected = OK_SELECTED; dispose(); });
		cancelButton.addActionListener(e -> { selected = CANCEL_SELECTED; dispose(); });
		
		//dialog dispose when press escape key
		ActionListener escListener = new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	
		    GarudaConfirmDialog.this.dispose();
		   }
		};
		// Bound at root-pane level with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child
		// has focus.
		getRootPane().registerKeyboardAction(escListener,
	                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
	                JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	
	/**
	 * Sets the size to 400x125 and then blocks in setVisible until the dialog is disposed. It
	 * returns OK_SELECTED only when OK was pressed.
	 */
	public int getSelection()
	{
		  setSize(400,125);
		  setVisible(true);
		return selected; 
	}
}
