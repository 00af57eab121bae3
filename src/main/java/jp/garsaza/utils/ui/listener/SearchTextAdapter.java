/*
 * Shows a guide message as placeholder text in a text component and clears it when the user
 * presses a key or clicks while the component is enabled. The adapter registers itself as a key
 * and mouse listener from its constructor. The guide counts as showing only while the component is
 * visible and its text equals the guide exactly.
 */
package jp.garsaza.utils.ui.listener;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.text.JTextComponent;

public class SearchTextAdapter implements KeyListener, MouseListener{
	
	private String guide;
	
	private JTextComponent component;
	
	public SearchTextAdapter(final JTextComponent component, final String guide) {
		this(component, guide, true);
	}
	
	/**
	 * Both arguments are checked before the component is touched; with setGuide false the current
	 * text is kept, and the guide appears only after showGuide.
	 */
	public SearchTextAdapter(JTextComponent component, final String guide, final boolean setGuide) {
		
		if(component == null) {
			throw new NullPointerException("Text component can not be null.");
		}
		
		if (guide == null) throw new NullPointerException("Guide message can not be null.");
		
		if (setGuide) {
			component.setText(guide);
		}
		
		this.component = component;
		this.guide = guide;
		init();
	}
	
	private void init() {
		component.addKeyListener(this);
		component.addMouseListener(this);
	}
	
	private void hideGuideWhenEnabled() {
		
		if (!component.isEnabled()) return;
		
		hideGuide();
		
	}
	
	private void hideGuide() {
		
		// Text that differs from the guide is left alone, so user input is not cleared by later
		// keys or clicks.
		if (isShowingGuide()) component.setText(null);
		
	}
	
	public void showGuide() {
		component.setText(guide);
	}
	
	public boolean isShowingGuide() {
		if (getComponent().isVisible() && component.getText().equals(guide)) return true;
		
		return false;
	}
	
	public String getGuide() {
		return guide;
	}
	
	public JTextComponent getComponent() {
		return component;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		hideGuideWhenEnabled();
	}
	
	@Override
	public void keyReleased(KeyEvent e) {}
	@Override
	public void keyTyped(KeyEvent e) {}
	@Override
	public void mouseClicked(MouseEvent e) {
		hideGuideWhenEnabled();
	}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
	
}
