/*
 * Preference page for choosing whether a double or single click triggers the behavior. The choice
 * is stored as an int in the shared PreferenceProperties under prefix "General" and key "Click".
 * The constructor builds the whole widget tree through lazy getters, so the radio-button fields
 * are non-null before apply, restoreDefaults or panelSelected can run. The field click mirrors the
 * selection: 0 means double click and any other value means single click. apply copies the buttons
 * into click and the properties, while panelSelected copies click back into the buttons.
 */
package jp.garsaza.utils.preference;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import jp.garsaza.utils.cd.PluginEnv;
import jp.garsaza.utils.exception.CellDesignerPluginException;

public class GeneralPanel extends AbstractPreferencePanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Value that restoreDefaults falls back to; 0 selects double click.
	 */
	private int defaultClick = 0;
	/**
	 * Last applied choice, 0 for double click and otherwise single click; the buttons take their
	 * initial state from it when first built.
	 */
	private int click = defaultClick;
	private JPanel jPanelTop = null;
	private JPanel jPanelButtom = null;
	private JPanel jPanelCenter = null;
	private JPanel jPanelContent = null;
	private JRadioButton jRadioButtonDoubleClick = null;
	private JRadioButton jRadioButtonSingleClick = null;
	private JPanel jPanelContentClick = null;
	private JLabel jLabelClick = null;

	public GeneralPanel(PreferenceProperties<Object> prop) {
		super(prop);
		initialize();
	}
	public GeneralPanel(PreferenceProperties<Object> prop, LayoutManager layout) {
		super(prop, layout);
		initialize();
	}
	/**
	 * Content sits in CENTER, between thin spacer panels on the north and south sides.
	 */
	private void initialize() {
		setSize(300, 200);
		setName("General");
		setLayout(new BorderLayout());
		add(getJPanelTop(), BorderLayout.NORTH);
		add(Box.createVerticalStrut(3), BorderLayout.WEST);
		add(getJPanelCenter(), BorderLayout.CENTER);
		add(Box.createVerticalStrut(3), BorderLayout.EAST);
		add(getJPanelButtom(), BorderLayout.SOUTH);
	}
	private JPanel getJPanelTop() {
		if(jPanelTop == null){
			jPanelTop = new JPanel();
			// Only the 3-pixel height matters in the NORTH slot, because BorderLayout stretches
			// the width to fit the panel.
			jPanelTop.setPreferredSize(new Dimension(0, 3));
			jPanelTop.setLayout(new BorderLayout());
		}
		return jPanelTop;
	}
	private JPanel getJPanelButtom() {
		if(jPanelButtom == null){
			jPanelButtom = new JPanel();
			jPanelButtom.setPreferredSize(new Dimension(0, 3));
			jPanelButtom.setLayout(new BorderLayout());
		}
		return jPanelButtom;
	}
	private JPanel getJPanelCenter() {
		if (jPanelCenter == null) {
			jPanelCenter = new JPanel();
			jPanelCenter.setLayout(new BorderLayout());
			jPanelCenter.add(getJPanelContent(), BorderLayout.CENTER);
		}
		return jPanelCenter;
	}
	private JPanel getJPanelContent() {
		if (jPanelContent == null) {
			SpringLayout mg = new SpringLayout();
			jPanelContent = new JPanel();
			jPanelContent.setLayout(mg);
			// The getter must run before the constraints below, because they read the
			// jPanelContentClick field that it fills in.
			jPanelContent.add(getJPanelContentClick());
			// Pins the Behavior box 10 pixels below the top and 5 pixels in from the left of the
			// content panel.
			mg.putConstraint(SpringLayout.NORTH, jPanelContentClick, 10, SpringLayout.NORTH, jPanelContent);
			mg.putConstraint(SpringLayout.WEST,  jPanelContentClick,  5, SpringLayout.WEST,  jPanelContent);
		}
		return jPanelContent;
	}
	private JRadioButton getJRadioButtonDoubleClick() {
		if (jRadioButtonDoubleClick == null) {
			jRadioButtonDoubleClick = new JRadioButton();
			jRadioButtonDoubleClick.setText("Double click");
			jRadioButtonDoubleClick.setName("DoubleClick");
			jRadioButtonDoubleClick.setSelected(click == 0);
		}
		return jRadioButtonDoubleClick;
	}
	private JRadioButton getJRadioButtonSingleClick() {
		if (jRadioButtonSingleClick == null) {
			jRadioButtonSingleClick = new JRadioButton();
			jRadioButtonSingleClick.setText("Single click");
			jRadioButtonSingleClick.setName("SingleClick");
			jRadioButtonSingleClick.setSelected(click != 0);
		}
		return jRadioButtonSingleClick;
	}
	private JPanel getJPanelContentClick() {
		if (jPanelContentClick == null) {
			SpringLayout mg = new SpringLayout();
			jPanelContentClick = new JPanel();
			// Reserves 130 pixels of height instead of 100 when PluginEnv reports Linux and not
			// JRE_16OrLater.
			if(PluginEnv.isLinux() && !PluginEnv.isJRE_16OrLater()) {
				jPanelContentClick.setPreferredSize(new Dimension(300, 130));
			}
			else {
				jPanelContentClick.setPreferredSize(new Dimension(300, 100));
			}
			jPanelContentClick.setLayout(mg);
			jPanelContentClick.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Behavior", TitledBorder.LEFT, TitledBorder.TOP)));
			jPanelContentClick.add(getJRadioButtonDoubleClick());
			jPanelContentClick.add(getJRadioButtonSingleClick());
			// Grouping makes the two buttons mutually exclusive; the fields are non-null here
			// because the getters above created them.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(jRadioButtonDoubleClick);
			buttonGroup.add(jRadioButtonSingleClick);
			mg.putConstraint(SpringLayout.NORTH, jRadioButtonDoubleClick, 10, SpringLayout.NORTH, jPanelContentClick);
			mg.putConstraint(SpringLayout.WEST,  jRadioButtonDoubleClick,  5, SpringLayout.WEST,  jPanelContentClick);
			// Stacks Single click 5 pixels under the bottom of Double click, with both 5 pixels
			// from the left edge.
			mg.putConstraint(SpringLayout.NORTH, jRadioButtonSingleClick,  5, SpringLayout.SOUTH, jRadioButtonDoubleClick);
			mg.putConstraint(SpringLayout.WEST,  jRadioButtonSingleClick,  5, SpringLayout.WEST,  jPanelContentClick);
		}
		return jPanelContentClick;
	}
	protected void load() throws CellDesignerPluginException {
		// Reads the same "General" prefix and "Click" key that apply writes, through the inherited
		// loadPreference.
		loadPreference(prop, "General", "Click", "click");
	}
	public void apply() throws CellDesignerPluginException {
		// Maps the selection to the stored code: Double click gives 0 and Single click gives 1;
		// the value is autoboxed to Integer when stored.
		click = jRadioButtonDoubleClick.isSelected() ? 0 : 1;
		prop.put("General", "Click", click);
	}
	public void restoreDefaults() throws CellDesignerPluginException {
		// Resets only click and the buttons; the properties keep their last applied value until
		// apply runs again.
		click = defaultClick;
		boolean c = (click == 0);
		jRadioButtonDoubleClick.setSelected(c);
		jRadioButtonSingleClick.setSelected(c ? false : true);
	}
	public void panelSelected() {
		// Discards any unapplied selection by resyncing the buttons with click, for example after
		// the user switched to Single click and left without applying.
		jRadioButtonDoubleClick.setSelected(click == 0);
		jRadioButtonSingleClick.setSelected(click != 0);
		// Repaints both buttons synchronously, so the restored state shows at once rather than
		// after the next queued paint.
		jRadioButtonDoubleClick.paintImmediately(jRadioButtonDoubleClick.getVisibleRect());
		jRadioButtonSingleClick.paintImmediately(jRadioButtonSingleClick.getVisibleRect());
	}
	public void panelDeselected() {
	}
}
