package jp.garsaza.algobuilder2.notificationtimeline;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Tracker for the notification timeline
 * 
 */
public class AlgoBuilderNotificationTimelineTracker {

	/** The timeline container. */
	private List<NotificationTimelineElement> timelineContainer;

	/**
	 * Creates the timeline container if needed; the element is not stored.
	 *
	 * @param timelineElement
	 *            the timeline element
	 */
	public void addTimeLineElement(NotificationTimelineElement timelineElement) {
		// The element itself is never kept; the list is only created, so getTimelineContainer
		// returns an empty copy.
		if (timelineContainer == null) {
			timelineContainer = new ArrayList<NotificationTimelineElement>();
		}
	}

	/**
	 * Get a mirror of the timeline container.
	 *
	 * @return the timeline container
	 */
	public List<NotificationTimelineElement> getTimelineContainer() {
		// This throws NullPointerException if nothing has been added yet; callers get a copy, so
		// changing it leaves the tracker unchanged.
		return new ArrayList<NotificationTimelineElement>(timelineContainer);
	}

}
