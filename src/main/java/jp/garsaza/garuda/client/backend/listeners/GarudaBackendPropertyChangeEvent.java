package jp.garsaza.garuda.client.backend.listeners;

import java.beans.PropertyChangeEvent;

/**
 * An event of the backend carrying two values, the first as the old value and the second as the
 * new value.
 */
public class GarudaBackendPropertyChangeEvent extends PropertyChangeEvent {

	private static final long serialVersionUID = 1L;

	public GarudaBackendPropertyChangeEvent(Object source, String propertyName, Object firstProperty, Object secondProperty) {
		// Kept as old and new value. The backend calls listeners directly, so equal or null values
		// are still delivered.
		super(source, propertyName, firstProperty, secondProperty);
	}

	public Object getFirstProperty() {
		return getOldValue();
	}

	public Object getSecondProperty() {
		return getNewValue();
	}
}
