/*
 * Six event kinds: three SBase changes and three model-level events.
 */
package jp.garsaza.utils.cd.event;

public enum PluginEventType implements PluginEventTypeInterface {
  SBASE_ADDED
  ,SBASE_CHANGED
  ,SBASE_DELETED
  ,MODEL_CLOSED
  ,MODEL_OPENED
  ,MODEL_SELECTED_CHANGED;
}
