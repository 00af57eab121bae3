/*
 * Names the dock's toolbar icons. getInstance loads resources/icons/<name>.png relative to this
 * class. getCommand returns the label given in the constructor or else the constant's name, so
 * Next gives "app_next_select" and Go gives "Go".
 */
package jp.garsaza.platform.builtin;

import javax.swing.ImageIcon;

public enum Icons {
	IconView,
	ListView,
	Go,
	Next("app_next_select"),
	Prev("app_prev_select"),
	Play("app_next_auto_start"),
	Stop("app_next_auto_stop"),
	Sidebars,
	Rearrange,
	Info,
	Preview,
	Help,
	;

	private String command;

	Icons(String label){
		this.command = label;
	}

	Icons(){
		this(null);
	}

	public ImageIcon getInstance(){
		System.out.println(name());
		return new ImageIcon(this.getClass().getResource(new StringBuilder("resources/icons/").append(name()).append(".png").toString()));
	}

	public String getCommand(){
		if(command != null){
			return command;
		}
		return name();
	}

}
