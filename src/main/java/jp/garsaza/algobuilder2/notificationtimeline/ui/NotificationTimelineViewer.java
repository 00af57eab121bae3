package jp.garsaza.algobuilder2.notificationtimeline.ui;

import javax.swing.JDialog;

/**
 * Class for viewing notification timeline.
 * Currently empty.
 */
public class NotificationTimelineViewer extends JDialog{

}
