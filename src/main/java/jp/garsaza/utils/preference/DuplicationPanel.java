/*
 * Preference panel for a highlight colour and an auto-reset time in seconds, both stored under the
 * 'Color' key. The colour is picked in a JColorChooser dialog and kept in a field. The seconds are
 * edited as text and parsed only when apply writes both values to the properties. Components are
 * built lazily by getters on their first call and placed with SpringLayout inside an etched,
 * titled border. load reads the same two sub-keys that apply writes, copying them into the fields
 * named highlightColor and autoResetSec.
 */
package jp.garsaza.utils.preference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import jp.garsaza.utils.cd.PluginEnv;
import jp.garsaza.utils.exception.CellDesignerPluginException;

public class DuplicationPanel extends AbstractPreferencePanel {

	private static final long serialVersionUID = 1L;
	
	// デフォルト値
	private boolean defaultIsCaseSensitive       =  false;
	private boolean defaultIsCompartment         =  false;
	/**
	 * Targets for restoreDefaults: red and 10 seconds.
	 */
	private Color   defaultHighlightColor        = Color.red;
	private int     defaultAutoResetSec          = 10;
	
	// フィールド
	private boolean isCaseSensitive       = defaultIsCaseSensitive;
	private boolean isCompartment         = defaultIsCompartment;
	private Color   highlightColor        = defaultHighlightColor;
	private int     autoResetSec          = defaultAutoResetSec;
	
	
	private JPanel jPanelTop = null;
	private JPanel jPanelButtom = null;
	private JPanel jPanelCenter = null;
	private JPanel jPanelContent = null;
	private JPanel jPanelJump = null;
	private JPanel jPanelColor = null;
	private JCheckBox jCheckBoxJumpCaseSensitive = null;
	private JCheckBox jCheckBoxJumpCompartment = null;
	private JButton jButtonColor = null;
	private JLabel jLabelColorAutoReset = null;
	private JTextField jTextFieldColorAutoResetExpireTime = null;
	private JLabel jLabelColorAutoResetExpireTimeSuffix = null;
	
	/**
	 * This is the default constructor
	 */
	public DuplicationPanel(PreferenceProperties<Object> prop) {
		super(prop);
		// The superclass constructor has already run load; this private initialize is separate
		// from the superclass's and only builds the components.
		initialize();
	}
	public DuplicationPanel(PreferenceProperties<Object> prop, LayoutManager layout) {
		super(prop, layout);
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// This BorderLayout replaces whatever layout was in place, so the layout argument of the
		// second constructor does not last past here.
		this.setSize(200, 100);
		this.setLayout(new BorderLayout());
		this.add(getJPanelTop(), BorderLayout.NORTH);
		this.add(Box.createVerticalStrut(3), BorderLayout.WEST);
		this.add(getJPanelCenter(), BorderLayout.CENTER);
		this.add(Box.createVerticalStrut(3), BorderLayout.EAST);
		this.add(getJPanelButtom(), BorderLayout.SOUTH);
	}
	
	/**
	 * This method initializes jPanelTop	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelTop() {
		if (jPanelTop == null) {
			jPanelTop = new JPanel();
			// Zero width and a 3-pixel height give a thin top margin; the bottom panel does the
			// same.
			jPanelTop.setPreferredSize(new Dimension(0, 3));
			jPanelTop.setLayout(new BorderLayout());
		}
		return jPanelTop;
	}

	/**
	 * This method initializes jPanelButtom	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelButtom() {
		if (jPanelButtom == null) {
			jPanelButtom = new JPanel();
			jPanelButtom.setPreferredSize(new Dimension(0, 3));
			jPanelButtom.setLayout(new BorderLayout());
		}
		return jPanelButtom;
	}

	/**
	 * This method initializes jPanelCenter	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelCenter() {
		if (jPanelCenter == null) {
			jPanelCenter = new JPanel();
			jPanelCenter.setLayout(new BorderLayout());
			jPanelCenter.add(getJPanelContent(), BorderLayout.CENTER);
		}
		return jPanelCenter;
	}
	
	/**
	 * This method initializes jPanelContent	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelContent() {
		if (jPanelContent == null) {
			SpringLayout layout = new SpringLayout();
			jPanelContent = new JPanel();
			jPanelContent.setLayout(layout);
			jPanelContent.add(getJPanelColor());
			
			// Places the colour box 10 pixels below the top and 5 from the left edge.
			layout.putConstraint(SpringLayout.NORTH, jPanelColor, 10, SpringLayout.NORTH, jPanelContent);
			layout.putConstraint(SpringLayout.WEST,  jPanelColor, 5, SpringLayout.WEST, jPanelContent);
		}
		return jPanelContent;
	}
	
	/**
	 * This method initializes jPanelColor	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelColor() {
		if (jPanelColor == null) {
			SpringLayout layout = new SpringLayout();
			jPanelColor = new JPanel();
			// Preferred height depends on the platform: 130 on Linux, 110 on Mac and 100
			// otherwise, with a width of 300 in every case.
			if(PluginEnv.isLinux()){
				jPanelColor.setPreferredSize(new Dimension(300, 130));
			}
			else if(PluginEnv.isMac()){
				jPanelColor.setPreferredSize(new Dimension(300, 110));
			}
			else{
				jPanelColor.setPreferredSize(new Dimension(300, 100));
			}
			
			jPanelColor.setLayout(layout);
			// A 3-pixel empty margin wraps an etched border titled 'Color' at the top left.
			jPanelColor.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(3, 3, 3, 3),
				     new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				    		 			"Color", TitledBorder.LEFT, TitledBorder.TOP)));
			jPanelColor.add(getJButtonColor());
			jPanelColor.add(getJLabelColorAutoReset());
			jPanelColor.add(getJTextFieldColorAutoResetExpireTime());
			jPanelColor.add(getJLabelColorAutoResetExpireTimeSuffix());

			// The button sits at the top left. The row beneath runs label, text field and 'secs'
			// suffix from left to right, 5 pixels apart after a 7-pixel indent, with the field
			// starting 10 pixels below the button and both labels 15.
			layout.putConstraint(SpringLayout.NORTH, jButtonColor, 10, SpringLayout.NORTH, jPanelColor);
			layout.putConstraint(SpringLayout.WEST,  jButtonColor, 5,  SpringLayout.WEST, jPanelColor);
			layout.putConstraint(SpringLayout.NORTH, jLabelColorAutoReset, 15, SpringLayout.SOUTH, jButtonColor);
			layout.putConstraint(SpringLayout.WEST,  jLabelColorAutoReset, 7,  SpringLayout.WEST,  jPanelColor);
			layout.putConstraint(SpringLayout.NORTH, jTextFieldColorAutoResetExpireTime, 10, SpringLayout.SOUTH, jButtonColor);
			layout.putConstraint(SpringLayout.WEST,  jTextFieldColorAutoResetExpireTime, 5,  SpringLayout.EAST,  jLabelColorAutoReset);
			layout.putConstraint(SpringLayout.NORTH, jLabelColorAutoResetExpireTimeSuffix, 15, SpringLayout.SOUTH, jButtonColor);
			layout.putConstraint(SpringLayout.WEST,  jLabelColorAutoResetExpireTimeSuffix, 5,  SpringLayout.EAST,  jTextFieldColorAutoResetExpireTime);
			

		}
		return jPanelColor;
	}

	/**
	 * This method initializes jButtonColor	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonColor() {
		if (jButtonColor == null) {
			jButtonColor = new JButton();
			jButtonColor.setText("Color");
			
			// Captured because inside the listener 'this' means the listener, while the dialog
			// needs the panel as its parent.
			final JComponent me = this;
			
			jButtonColor.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					Color selected = JColorChooser.showDialog(me, "Selecte color", highlightColor);
					// キャンセル時は現在の色を保持する
					if(selected != null){
						// The choice only updates the field; it reaches the properties when apply
						// runs.
						highlightColor = selected;
					}
				}
			});
		}
		return jButtonColor;
	}

	/**
	 * This method initializes jLabelColorAutoReset	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelColorAutoReset() {
		if (jLabelColorAutoReset == null) {
			jLabelColorAutoReset = new JLabel();
			jLabelColorAutoReset.setText("Auto Reset");
		}
		return jLabelColorAutoReset;
	}
	/**
	 * This method initializes jTextFieldColorAutoResetExpireTime	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldColorAutoResetExpireTime() {
		if (jTextFieldColorAutoResetExpireTime == null) {
			jTextFieldColorAutoResetExpireTime = new JTextField();
			jTextFieldColorAutoResetExpireTime.setPreferredSize(new Dimension(45, 20));
			// Shows the seconds value current when the field is first built.
			jTextFieldColorAutoResetExpireTime.setText(String.valueOf(autoResetSec));
		}
		return jTextFieldColorAutoResetExpireTime;
	}
	
	/**
	 * This method initializes jLabelColorAutoResetExpireTimeSuffix	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelColorAutoResetExpireTimeSuffix() {
		if (jLabelColorAutoResetExpireTimeSuffix == null) {
			jLabelColorAutoResetExpireTimeSuffix = new JLabel();
			jLabelColorAutoResetExpireTimeSuffix.setText("secs");
		}
		return jLabelColorAutoResetExpireTimeSuffix;
	}


	/**
	 * 表示されるパネルをロードする<br>
	 */
	@Override
	protected void load() throws CellDesignerPluginException {
		// Field names are passed as strings, so renaming highlightColor or autoResetSec breaks
		// loading; the sub-keys must match the ones apply writes, spelling included.
		loadPreference(prop ,"Color", "HighlightColor", "highlightColor");
		loadPreference(prop, "Color", "AutoRestSecs", "autoResetSec");
	}

	/**
	 * 指定された値をプロパティに書き込みます。
	 */
	@Override
	public void apply() throws CellDesignerPluginException {
		try{
			// Text that is not a plain integer, such as 'abc' or ' 5', keeps the previous
			// autoResetSec, which is still written below; negative numbers are accepted.
			autoResetSec = Integer.valueOf(jTextFieldColorAutoResetExpireTime.getText());
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}

		// The colour is stored as a Color object and the seconds as a boxed Integer.
		prop.put("Color", "HighlightColor", highlightColor);
		prop.put("Color", "AutoRestSecs", autoResetSec);
	}

	/**
	 * 全てのパネルのコントロールをデフォルト値に戻します。
	 */
	@Override
	public void restoreDefaults() throws CellDesignerPluginException {
		// Resets only the fields and the text box; the properties change when apply runs.
		isCaseSensitive       = defaultIsCaseSensitive;
		isCompartment         = defaultIsCaseSensitive;
		highlightColor        = defaultHighlightColor;
		autoResetSec          = defaultAutoResetSec;
		
		jTextFieldColorAutoResetExpireTime.setText(String.valueOf(autoResetSec));
	}

	@Override
	public void panelSelected() {
		// Refreshing on each selection discards any seconds typed but not yet applied.
		jTextFieldColorAutoResetExpireTime.setText(String.valueOf(autoResetSec));
	}

	/**
	 * Does nothing, so edits stay in the text field until apply or the next selection.
	 */
	@Override
	public void panelDeselected() {

	}
}
