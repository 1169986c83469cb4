/*
 * Singleton that turns each step of the POA flow into a PoaLog record and enqueues it on
 * BiAnalyticsManager. Static state is stamped onto the records: the sub-session id, the UI flag
 * and the attempt counter. startFeature sets the UI flag and draws a new sub-session id, and
 * logImageReviewRetry is the only method that changes the counter. Every record carries the core
 * session id, feature "POA", the page as its category, "sdk" as its type, the event name as its
 * action, and the current time. Log methods called before startFeature use the sub-session id set
 * in the static initializer.
 */
package com.prinovo.poa.log;

import androidx.annotation.NonNull;

import com.prinovo.sdk.analytics.bi.BiAnalyticsManager;
import com.prinovo.sdk.core.Au10xCore;

import java.util.UUID;

public final class PoaEventLogger implements PoaEventListener {
  /**
   * Assigned in the static block at the end of the class.
   */
  public static final PoaEventLogger INSTANCE;
  @NonNull
  private static String subSessionId;
  @NonNull
  private static final String FEATURE = "POA";
  /**
   * False until startFeature runs; nothing shown sets it back to false.
   */
  private static boolean uiComponent;
  /**
   * Starts at 1 in the static block; nothing shown resets it.
   */
  private static int attempt;

  private PoaEventLogger() {}

  @Override
  public void startFeature() {
    uiComponent = true;
    // INSTANCE is the only instance, so this is the same as calling newSubSessionId on this
    // object.
    PoaEventLogger.INSTANCE.newSubSessionId();
  }

  @Override
  public void newSubSessionId() {
    // Each call replaces the id with a random UUID string, so records logged later group under the
    // new value.
    String newId = UUID.randomUUID().toString();
    subSessionId = newId;
  }

  @Override
  public void logPageLoaded() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.INTRO_PAGE.getLabel();
    String event = PoaEvent.PAGE_LOADED.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    // Intro-page records pass true for isUi regardless of uiComponent, and null for attempt.
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, true, null));
  }

  @Override
  public void logClickStart() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.INTRO_PAGE.getLabel();
    String event = PoaEvent.CLICK_START.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, true, null));
  }

  @Override
  public void logClickCancel() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.INTRO_PAGE.getLabel();
    String event = PoaEvent.CLICK_CANCEL.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, true, null));
  }

  @Override
  public void logSessionStart() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA.getLabel();
    String event = PoaEvent.SESSION_START.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    // The int counter is boxed so it fills PoaLog's nullable attempt argument.
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logManualCapture() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA.getLabel();
    String event = PoaEvent.MANUAL_CAPTURE.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logUserCancel() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA.getLabel();
    String event = PoaEvent.USER_CANCEL.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    Integer currentAttempt = attempt;
    // This method passes a literal true for isUi rather than uiComponent.
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, true, currentAttempt));
  }

  @Override
  public void logUpload() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA.getLabel();
    String event = PoaEvent.UPLOAD.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logCameraTimeout() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.ERROR.getLabel();
    // The camera-timeout record is filed under the ERROR page.
    String event = PoaEvent.CAMERA_TIMEOUT.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logRefresh() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA.getLabel();
    String event = PoaEvent.REFRESH.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logImageReviewRetry() {
    // The counter rises before the record is built. From the initial 1, the first retry logs
    // attempt 2, and every later record logs 2 until the next retry.
    int previousAttempt = attempt;
    attempt = previousAttempt + 1;
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA_IMAGE_REVIEW.getLabel();
    String event = PoaEvent.RETRY.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logImageReviewApprove() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA_IMAGE_REVIEW.getLabel();
    String event = PoaEvent.APPROVE.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    boolean isUi = uiComponent;
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, isUi, currentAttempt));
  }

  @Override
  public void logImageReviewCancel() {
    BiAnalyticsManager manager = BiAnalyticsManager.getInstance();
    String sessionId = Au10xCore.getSessionId();
    String page = PoaPage.POA_IMAGE_REVIEW.getLabel();
    // Cancelling image review reuses USER_CANCEL but files it under the image-review page, with
    // isUi true.
    String event = PoaEvent.USER_CANCEL.getEventName();
    String currentSubSessionId = subSessionId;
    long timestamp = System.currentTimeMillis();
    Integer currentAttempt = attempt;
    manager.enqueueEvent(new PoaLog(sessionId, "POA", page, "sdk", event, currentSubSessionId, timestamp, true, currentAttempt));
  }

  static {
    // Runs once at class load and sets the singleton and the starting counter and sub-session id.
    PoaEventLogger logger = new PoaEventLogger();
    INSTANCE = logger;
    attempt = 1;
    subSessionId = "";
  }
}
