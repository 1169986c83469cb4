/*
 * Names the POA analytics actions; each constant carries the string that PoaEventLogger writes as
 * a record's action.
 */
package com.prinovo.poa.log;

public enum PoaEvent {
  PAGE_LOADED("PageLoaded"),
  SESSION_START("SessionStart"),
  CAMERA_TIMEOUT("6001"),
  CLICK_START("ClickStart"),
  CLICK_CANCEL("ClickCancel"),
  APPROVE("Approve"),
  REFRESH("Refresh"),
  RETRY("Retry"),
  UPLOAD("Upload"),
  MANUAL_CAPTURE("ManualCapture"),
  AUTO_CAPTURE("AutoCapture"),
  USER_CANCEL("UserCancel");


  private final String eventName;

  PoaEvent(String eventName) {
    this.eventName = eventName;
  }

  public final String getEventName() {
    return this.eventName;
  }

  /**
   * Matches the constant name, such as "CLICK_START", not the eventName "ClickStart", and throws
   * IllegalArgumentException for any other string.
   */
  public static PoaEvent fromName(String value) {
    return Enum.valueOf(PoaEvent.class, value);
  }

  /**
   * Returns a new array each call, so callers cannot alter a shared one.
   */
  public static PoaEvent[] allValues() {
    return (PoaEvent[]) values().clone();
  }
}
