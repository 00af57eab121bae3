/*
 * Wraps a string JList in a scroll pane whose selection colours and vertical scroll bar come from
 * UIConfiguration. Callers reach the inner list through getList to set its model, sizing and
 * listeners.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.opentox.configForm;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

import org.galnolin.ui.scrollBar.GalnoLinSolidScrollBar;

public class OpenToxSelectionList extends JScrollPane {
	private JList<String> valueList;
	/**
	 * Create the panel.
	 */
	public OpenToxSelectionList() {
		valueList  = new JList<String>();
		valueList.setSelectionBackground(UIConfiguration.getMainColor());
		valueList.setSelectionForeground(UIConfiguration.getBackgroundColor());
		this.setVerticalScrollBar(new GalnoLinSolidScrollBar(JScrollBar.VERTICAL, UIConfiguration.getMainColor(), UIConfiguration.getBackgroundColor(),8));  
		this.setViewportView(valueList);
	}
	
	public JList<String> getList(){
		return this.valueList;
	}

}
