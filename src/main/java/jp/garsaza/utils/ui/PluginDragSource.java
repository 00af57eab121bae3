package jp.garsaza.utils.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;

/**
 * Makes a component a drag source: a drag gesture on it starts a drag of the data that
 * {@link #createTransferData(DragGestureEvent)} gives (none when it gives null).
 */
public abstract class PluginDragSource extends DragSourceAdapter implements DragGestureListener {

	private final Component sourceComponent;
	private final Cursor cursor;

	public PluginDragSource(Component sourceComponent, int dndAction, Cursor cursor) {
		this.sourceComponent = sourceComponent;
		this.cursor = cursor;
		// dndAction is the set of allowed drop actions. The component starts drags only once this
		// constructor has run.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(sourceComponent, dndAction, this);
	}

	/**
	 * Return null to ignore the gesture; no drag is started then.
	 */
	protected abstract PluginTransferData createTransferData(DragGestureEvent dge);

	public void dragGestureRecognized(DragGestureEvent dge) {
		PluginTransferData data = createTransferData(dge);
		if (data != null) {
			// This object is also passed as the drag-source listener, so subclasses can override
			// the DragSourceAdapter callbacks to follow the drag.
			dge.startDrag(cursor, new PluginTransferable(data), this);
		}
	}

	public Component getSourceComponent() {
		return sourceComponent;
	}
}
