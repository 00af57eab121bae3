package jp.garsaza.garuda.nandifilegateway.UI;

import javax.swing.ImageIcon;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;

/**
 * Abstraction of a Gadget. Usually abstraction happens from a type of entity to
 * another type. But for this case, a the only thing different in this
 * abstraction from a gadget is that GarudaItem can only be in or out of
 * selection (or spotlight)
 * 
 * 
 */
public class GarudaItem {

	/**
	 * The UUID and name are read live from this gadget and are never cached here.
	 */
	private CompatibleGadgetDetails gadget;
	private ImageIcon icon;
	/**
	 * This is the only mutable state; the spotlight renderer uses it to decide between a full halo
	 * and a dimmed icon.
	 */
	private boolean inSelection;
	private boolean recommended;

	public GarudaItem(CompatibleGadgetDetails gadget, ImageIcon icon, boolean inSelection, boolean recommended) {
		this.gadget = gadget;
		this.icon = icon;
		this.inSelection = inSelection;
		this.recommended = recommended;
	}

	public String getUUID() {
		return gadget.getID();
	}

	public String getName() {
		return gadget.getName();
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public CompatibleGadgetDetails getGadget() {
		return gadget;
	}

	public void setInSelection(boolean inSelection) {
		this.inSelection = inSelection;
	}

	public boolean isInSelection() {
		return inSelection;
	}

	public boolean isRecommended() {
		return recommended;
	}


}
