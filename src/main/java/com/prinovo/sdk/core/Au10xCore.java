/*
 * Holds one process-wide SDK core that prepares a session, runs feature sessions and watches for
 * JWT expiry. Online prepare decodes and checks the JWT, fetches the scopes configuration over the
 * network, and then configureSession stores the claims, JWT, expiry, config and session id in
 * static fields. It starts analytics and location tracking and posts onPrepared to the main
 * thread. Offline prepare skips the JWT and uses an empty config. startSession,
 * detectObjectInImage and captureStillImage work only after checkSessionState passes: a session id
 * exists, the core is prepared, and the JWT is unexpired unless offline. A Timer notifies the
 * registered expiration listeners at the JWT expiry time.
 */
package com.prinovo.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.analytics.AnalyticsManager;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.LogSeverity;
import com.prinovo.sdk.analytics.LogType;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.analytics.bi.BiAnalyticsManager;
import com.prinovo.sdk.commons.Au10Error;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.commons.ImageRepresentation;
import com.prinovo.sdk.commons.ResultCallback;
import com.prinovo.sdk.commons.ResultData;
import com.prinovo.sdk.commons.SessionTracker;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.networking.NetworkClient;
import com.prinovo.sdk.networking.NetworkError;
import com.prinovo.sdk.networking.ResultCode;
import com.prinovo.sdk.networking.ServerResponse;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.SessionListener;
import com.prinovo.sdk.protocol.SessionResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.callbacks.MultiTaskRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core singleton controller that manages SDK prepare, JWT validation, session lifecycle,
 * feature start/stop, capture callbacks, analytics tracking, and offline/online switching.
 */
public final class Au10xCore {

    /**
     * A prepare token equal to this string chooses the offline path instead of JWT decoding.
     */
    public static final String OFFLINE_MODE = "offlineMode";

    private static final String LOG_TAG = "CoreManager";

    /**
     * Set by getInstance and cleared by destroy. The static methods reach the handler, the expiry
     * and the location through it.
     */
    private static Au10xCore instance;
    private static String jwt = "";
    /**
     * An empty string means no session has been created. checkSessionState reports "Not licensed"
     * in that case.
     */
    private static String sessionId = "";
    private static JwtClaimsObj sessionClaims;
    /**
     * Only half of readiness: isPrepared also needs an unexpired JWT or offline mode.
     */
    private static boolean prepared;
    private static JSONObject configJson;

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whatever thread prepare or a network callback ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<JwtExpirationListener> expirationListeners = new ArrayList<>();

    private SessionCallback sessionCallback;
    private SessionListener featureListener;
    private FeatureManager featureManager;
    private Context appContext;
    private Location location;
    private String customTag;

    private LocationFinder locationProvider = null;
    /**
     * Absolute expiry in epoch milliseconds, taken from the JWT exp claim in seconds. It stays 0
     * until an online prepare, so an online core that was never prepared always counts as expired.
     */
    private long jwtExpirationMillis = 0;
    private Timer expirationTimer;
    private TimerTask expirationTask;
    private boolean offline = false;

    /**
     * Keeps the application context rather than the given context, so the singleton does not hold
     * an Activity. The package name becomes the upload tag.
     */
    private Au10xCore(Context context) {
        this.appContext = context.getApplicationContext();

        Logger2.reset();
        var uploadTag = context.getPackageName();
        CaptureMetadata.setUploadTag(uploadTag);
    }

    /**
     * Applies the prepare configuration and claims to the SDK session.
     */
    public static void prepareSession(Context context, String jwtToken, JSONObject defaultSettings, JwtClaimsObj claims, boolean forceStart, OnPrepareCallback onPrepareCallback) {
        configureSession(context, jwtToken, defaultSettings, claims, forceStart, onPrepareCallback);
    }

    public static String getFeatureName(Au10xCore core) {
        return core.getFeatureName();
    }

    public static Context getAppContext(Au10xCore core) {
        return core.appContext;
    }

    public static ImageRepresentation cropByRect(ImageRepresentation representation, int left, int top, int right, int bottom) {
        SessionTracker.logCropImage();
        return ImageUtils.cropImage(representation, representation.getParent(), "f", left, top, right, bottom);
    }

    public static Location getLocation(Au10xCore core) {
        return core.location;
    }

    public static SessionCallback getSessionCallback(Au10xCore core) {
        return core.sessionCallback;
    }

    public static Handler getMainHandler(Au10xCore core) {
        return core.mainHandler;
    }

    public static FeatureManager getFeatureManager(Au10xCore core) {
        return core.featureManager;
    }

    public static void notifyJwtExpired(Au10xCore core) {
        core.notifyExpirationListeners();
    }

    public static void failPrepare(Au10Error error, OnPrepareCallback onPrepareCallback) {
        postPrepareError(error, onPrepareCallback);
    }

    /**
     * Lazily creates the singleton. Later calls ignore their context argument, and the instance is
     * not synchronized.
     */
    public static Au10xCore getInstance(Context context) {
        if (Au10xCore.instance != null) {
            return Au10xCore.instance;
        }
        Au10xCore.instance = new Au10xCore(context);
        Logger2.log(new LogEvent(LOG_TAG, "CoreManager getInstance called"));
        return Au10xCore.instance;
    }

    public static String getJwt() {
        return jwt;
    }

    public static JwtClaimsObj getSessionClaims() {
        return sessionClaims;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * With no instance, the core reports online.
     */
    public static boolean isOffline() {
        return (Au10xCore.instance == null ? false : Au10xCore.instance.offline);
    }

    public static boolean isPrepared() {
        var check = false;
        if (Au10xCore.instance != null) {
            Logger2.logText("prepared = " + prepared + ", mInstance.jwtExpirationMillis > System.currentTimeMillis() = "
                    + (Au10xCore.instance.jwtExpirationMillis > System.currentTimeMillis()));
            // Example: exp "2000" gives jwtExpirationMillis 2,000,000. Once
            // System.currentTimeMillis passes that, an online core is no longer prepared, even
            // though the prepared flag stays true.
            check = prepared && (Au10xCore.instance.jwtExpirationMillis > System.currentTimeMillis() || isOffline());
        }
        return check;
    }

    public static void prepare(final Context context, final String jwtToken, final OnPrepareCallback callback) {
        prepare(context, jwtToken, callback, false);
    }

    /**
     * Prepares the SDK either in offline mode or by fetching the session scopes for the given JWT.
     * When reuseSessionId is set, an existing session id is kept.
     */
    public static void prepare(final Context context, final String jwtToken, final OnPrepareCallback callback, final boolean reuseSessionId) {
        getInstance(context);
        // Here the token is only compared with the marker and is never decoded.
        if (jwtToken != null && jwtToken.equals(OFFLINE_MODE)) {
            prepareOffline(context, callback, reuseSessionId);
            return;
        }
        // Cleared before validation, so a core that was offline becomes online even if this JWT
        // then fails validation.
        getInstance(context).offline = false;
        var claims = JwtHelper.createJwtClaimsObj(JwtHelper.decoded(jwtToken));
        // validateJwt posts any error itself, so a false result just ends prepare.
        if (validateJwt(claims, callback)) {
            // Cleared while the scopes request is in flight, so isPrepared stays false until
            // configureSession sets it again. A failed request leaves it false.
            setPrepared(false);
            Logger2.log(new LogEvent(LOG_TAG, "prepare(String customerToken) called"));
            var scopesUrl = String.format("%s/oc/v1/organizations/%s/scopes/mobilesdk", claims.getApiUrl(),
                    claims.getClientOrganizationId());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + jwtToken);
            NetworkClient.request(scopesUrl, null, headers, null, new ResultCallback() {
                @Override
                public void onError(Au10Error error) {
                    Au10xCore.failPrepare(error, callback);
                }

                @Override
                public void onSuccess(ResultData data) {
                    // The success data is cast to ServerResponse and its JSON becomes the default
                    // settings. reuseSessionId is passed as forceStart, which decides whether the
                    // current session id is kept.
                    Au10xCore.prepareSession(context, jwtToken, ((ServerResponse) data).getResponseJson(), claims, reuseSessionId, callback);
                }
            });
        }
    }

    /**
     * Starts a session id reset on a background thread when the SDK is prepared.
     */
    public static boolean resetSessionId(OnPrepareCallback callback) {
        boolean result = false;
        if (isPrepared()) {
            // The reset runs off the calling thread, so any onPrepared from it arrives on that
            // worker thread rather than the main thread. The method returns false without starting
            // anything when the core is not prepared.
            new Thread(new MultiTaskRunnable(callback, 8)).start();
            result = true;
        }
        return result;
    }

    public void addExpirationListener(JwtExpirationListener listener) {
        synchronized (expirationListeners) {
            // Null and duplicate listeners are ignored. The lock is the same one
            // notifyExpirationListeners uses to take its snapshot.
            if (listener != null && !expirationListeners.contains(listener)) {
                expirationListeners.add(listener);
            }
        }
    }

    public final boolean captureStillImage() throws IllegalStateException {
        boolean result = false;
        // Session errors go to the stored callback and are not thrown. The result is false when
        // there is an error or no feature manager.
        var sessionError = checkSessionState("captureStillImage");
        if (sessionError != null) {
            if (sessionCallback != null) {
                sessionCallback.onSessionError(sessionError);
            }
        } else if (featureManager != null) {
            // The capture is posted to the main thread as CoreRunnable mode 1. true means it was
            // queued, not that an image was taken.
            mainHandler.post(new CoreRunnable(this, 1));
            result = true;
        }
        return result;
    }

    /**
     * Releases the core's resources and resets its state.
     */
    public void destroy() {
        Logger2.logText("destroy");

        if (locationProvider != null) {
            locationProvider.stopUpdates();
            locationProvider = null;
        }
        // The order matters: the shared network client is shut down and the expiration timer
        // stopped before the fields are cleared, so no timer or network callback finds a
        // half-reset core.
        NetworkClient.getInstance().shutdown();
        cancelExpirationTimer();
        BiAnalyticsManager.getInstance().reset();
        featureManager = null;
        sessionCallback = null;
        // jwt, sessionId and sessionClaims are static and are left as they are. A later prepare
        // with reuseSessionId can therefore keep the old session id.
        instance = null;
        prepared = false;
        appContext = null;
        featureListener = null;
        synchronized (expirationListeners) {
            expirationListeners.clear();
        }
    }

    /**
     * Starts a feature session on a still image.
     */
    public boolean detectObjectInImage(FeatureManager fm, Uri imageUri, SessionCallback callback) {
        var callSuccess = false;

        var sessionError = checkSessionState("detectObjectInImage");
        if (sessionError != null) {
            if (callback != null) {
                callback.onSessionError(sessionError);
            }
        } else if (fm != null) {
            // Analytics session info is set before the input checks, so it is updated even when
            // validateImageInput then throws.
            AnalyticsManager.setSessionInfo(getFeatureName(), fm.getDisplayName());
            // Throws IllegalArgumentException for a null callback, null appContext or null URI, in
            // that order of checks.
            validateImageInput(callback, imageUri);
            fm.startSession(appContext, buildSessionParams(fm), imageUri, callback);
            // Posted as CoreRunnable mode 0 after the manager's startSession has been called.
            mainHandler.post(new CoreRunnable(this, 0));
            callSuccess = true;
        }
        return callSuccess;
    }

    /**
     * Returns a begin processing request as a JSON string.
     */
    public String generateProcessingRequest(boolean isPoa) {
        var bpRequest = new BeginProcessingRequestGenerator.Builder().withPoa(isPoa).build();
        return (bpRequest.getJsonRequestString());
    }

    public String getCustomTag() {
        return customTag;
    }

    public void removeExpirationListener(JwtExpirationListener listener) {
        synchronized (expirationListeners) {
            if (listener != null) {
                expirationListeners.remove(listener);
            } else {
                expirationListeners.clear();
            }
        }
    }

    /**
     * Sets a custom tag of at most 100 characters.
     */
    public void setCustomTag(String customTag) {
        // A null tag, or one longer than 100 characters, is ignored silently and the previous tag
        // is kept. For example, 101 characters change nothing.
        if (customTag != null && customTag.length() <= 100) {
            this.customTag = customTag;
        }
    }

    /**
     * Start feature without a custom UI container.
     */
    public void startSession(FeatureManager fm, SessionCallback sessionCallback) {
        startSession(fm, null, sessionCallback);
    }

    /**
     * Stop an ongoing feature session and release the feature manager.
     */
    public void stopSession() {
        if (featureManager != null) {
            // The manager's onStart is called and the stop is logged with the STOPPED result code
            // before both references are dropped.
            featureManager.onStart();
            SessionTracker.logSessionStop(getFeatureName(), SessionResultCode.SESSION_RESULT_CODE_STOPPED, "stopSession");
        }
        featureManager = null;
        sessionCallback = null;
    }

    /**
     * Start feature with an optional custom UI container.
     */
    public void startSession(FeatureManager fm, ViewGroup container, SessionCallback sessionCallback) {
        // Reads the expiry from the static instance, not from this. An expired online session is
        // rejected before any running session is stopped, so a running session survives this early
        // return.
        if (Au10xCore.instance.jwtExpirationMillis < System.currentTimeMillis() && !isOffline()) {
            if (sessionCallback != null) {
                var isa = new FeatureSessionError("Session expired");
                isa.setDescription("Session error: Session expired");
                isa.setType(getFeatureName());
                isa.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
                sessionCallback.onSessionError(isa);
            }
            return;
        }

        // Only one session runs at a time: an earlier one is stopped, and its callback cleared,
        // before the new callback is stored.
        if (featureManager != null) {
            stopSession();
        }

        this.sessionCallback = sessionCallback;

        var checkSessionError = checkSessionState("startSession");
        if (checkSessionError != null) {
            if (this.sessionCallback != null) {
                // Sending FeatureSessionError callback
                this.sessionCallback.onSessionError(checkSessionError);
            } else {
                // With no callback to report to, a failed state check is thrown as a
                // RuntimeException carrying the error message.
                throw new RuntimeException(checkSessionError.getErrorMessage());
            }
        } else if (fm != null) {
            // Stored before the upload and availability checks. After either check fails,
            // featureManager still refers to a manager that was never started.
            featureManager = fm;

            // A feature whose media the backend bridge already marks as uploaded is refused with
            // code 31 and a SESSION_ERROR code.
            if (BackendBridge.getInstance().isMediaUploaded(fm.getFeatureKey())) {
                var featureError = new FeatureSessionError(31, "Feature already uploaded");
                featureError.setDescription("Session error: Feature products were already uploaded");
                featureError.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());

                if (sessionCallback != null) {
                    sessionCallback.onSessionError(featureError);
                }
                return;
            }
            AnalyticsManager.setSessionInfo(getFeatureName(), fm.getDisplayName());

            // Check if the feature can be started
            if (!fm.checkFeatureAvailability(appContext).isAvailable()) {
                // The permission and hardware checks are independent, so a device that fails both
                // receives two errors with code 30. Each check calls checkFeatureAvailability
                // again.
                if (!fm.checkFeatureAvailability(appContext).isRequiredPermissionsGranted()) {
                    if (this.sessionCallback != null) {
                        var featureError = new FeatureSessionError(30, "Feature not available");
                        featureError.setDescription("Permission required: User did not grant the permissions required by this feature");
                        featureError.setErrorCode(SdkErrorType.GENERAL_PERMISSION_ERROR.getCode());
                        featureError.setSeverity("Warning");
                        // Sending FeatureSessionError callback
                        this.sessionCallback.onSessionError(featureError);
                    }
                }
                if (!fm.checkFeatureAvailability(appContext).isRequiredFeaturesAvailable()) {
                    if (this.sessionCallback != null) {
                        var featureError = new FeatureSessionError(30, "Feature not available");
                        featureError.setDescription("Device capability issue: Device hardware does not meet feature hardware requirements");
                        featureError.setErrorCode(SdkErrorType.GENERAL_CAPABILITY_ERROR.getCode());

                        // Sending FeatureSessionError
                        this.sessionCallback.onSessionError(featureError);
                    }
                }
                return;
            }
            // A new listener per session, so results are relayed through this core's current
            // callback and feature manager.
            featureListener = new Au10xCore$2(this);

            // The session parameters are built just before start, so they carry the current
            // session id, expiry, API URL and JWT.
            fm.start(buildSessionParams(fm), container, featureListener);
            SessionTracker.logSessionStart(getFeatureName());
        } else {
            throw new IllegalArgumentException("Feature manager cannot be null");
        }
    }

    public static void cancelExpirationTimer(Au10xCore core) {
        core.cancelExpirationTimer();
    }

    private static void reportPrepareError(Au10Error error, OnPrepareCallback callback) {
        // The error must be a NetworkError, because it is cast so its origin can be set to
        // prepare. The callback must not be null; postPrepareError checks this before posting.
        var netError = (NetworkError) error;
        netError.setOriginMethodName("prepare");
        callback.onPrepareError(error);
    }

    private static void configureSession(Context context, String jwtToken, JSONObject defaultSettings, JwtClaimsObj claims, boolean forceStart, OnPrepareCallback onPrepareCallback) {
        // The exp claim is parsed as seconds since the epoch. Example: "1800" gives 1,800,000 ms,
        // and the timer is set to fire then. A non-numeric exp throws NumberFormatException.
        Au10xCore.instance.jwtExpirationMillis = TimeUnit.SECONDS.toMillis(Long.parseLong(claims.getExp()));
        Au10xCore.instance.scheduleExpiration(Au10xCore.instance.jwtExpirationMillis);
        Au10xCore.configJson = defaultSettings;
        // A wrapped response is unwrapped to sdkConfiguration.coreManager. Otherwise the whole
        // response is used as the config.
        if (defaultSettings.has("sdkConfiguration")) {
            var innerObj = Au10xCore.configJson.optJSONObject("sdkConfiguration");
            Au10xCore.configJson = innerObj.optJSONObject("coreManager");
        }

        Au10xCore.setSessionClaims(claims);
        Au10xCore.setJwt(jwtToken);

        // prepared is set before the config update and the callback post, so onPrepared always
        // runs on a core that isPrepared accepts while the JWT is valid.
        Au10xCore.setPrepared(true);
        ConfigManager.obtainInstance().updateConfig(Au10xCore.configJson);
        // An existing session id is kept only when requested
        if (!forceStart || Au10xCore.sessionId.isEmpty()) {
            Au10xCore.setSessionId(SessionTracker.createSessionId());
        }

        AnalyticsManager.initialize(context, Au10xCore.sessionId);
        BiAnalyticsManager.getInstance().init(claims.getClientOrganizationId(), claims.getApiUrl());
        Au10xCore.instance.startLocationTracking(context);
        SessionTracker.logPrepare();
        // onPrepared is posted last, as PrepareRunnable mode 1, after analytics, BI, location and
        // logging are set up.
        Au10xCore.instance.mainHandler.post(new PrepareRunnable(onPrepareCallback, 1));
    }

    /** Hands frame updates on to the session callback (see CallbackRunnable mode 0). */
    public interface UpdateDispatcher {
        void deliverUpdate(Au10Update update);

        static void dispatchUpdate(UpdateDispatcher dispatcher, Au10Update update) {
            dispatcher.deliverUpdate(update);
        }
    }

    /** PrepareRunnable mode 0: onPrepared for an offline prepare. */
    static void dispatchPrepareCallback(OnPrepareCallback callback) {
        notifyPreparedCached(callback);
    }

    /** PrepareRunnable mode 1: onPrepared once the session is configured. */
    static void notifyPreparedCallback(OnPrepareCallback callback) {
        notifyPrepared(callback);
    }

    /** CallbackRunnable mode 1: a prepare error posted to the main thread. */
    static void notifyPrepareError(Au10Error error, OnPrepareCallback callback) {
        reportPrepareError(error, callback);
    }

    /**
     * Passes the current static session id. Nothing happens for a null callback.
     */
    private static void notifyPrepared(OnPrepareCallback callback) {
        if (callback != null) {
            callback.onPrepared(Au10xCore.sessionId);
        }
    }

    public static void deliverPrepared(OnPrepareCallback callback) {
        notifyPrepared(callback);
    }

    public static void deliverPrepareError(Au10Error error, OnPrepareCallback callback) {
        reportPrepareError(error, callback);
    }

    public static void deliverPreparedCached(OnPrepareCallback callback) {
        notifyPreparedCached(callback);
    }

    public static void pauseSession(Au10xCore core) {
        core.pauseSession();
    }

    public static void logSessionEvent(Au10xCore core) {
        core.logSessionEvent();
    }

    public static void requestNewSessionId(OnPrepareCallback callback) {
        renewSessionId(callback);
    }

    public static String getSDKVersion() {
        return "2.11.1";
    }

    private void logSessionEvent() {
        SessionTracker.logTakeStillImage(getFeatureName());
    }

    private void pauseSession() {
        if (featureManager != null) {
            featureManager.unsupportedOperation();
        }
        SessionTracker.logTakeStillImage(getFeatureName());
    }

    private static void setJwt(String jwt) {
        Au10xCore.jwt = jwt;
    }

    private static void setSessionClaims(JwtClaimsObj claims) {
        Au10xCore.sessionClaims = claims;
    }

    /**
     * Two checks in order: null or invalid claims give "Invalid JWT", and an exp before now gives
     * "Invalid JWT expiration". For example, exp "10" means 10,000 ms after the epoch, which is
     * already past. Either error is posted to the main thread and false is returned.
     */
    private static boolean validateJwt(JwtClaimsObj claims, OnPrepareCallback callback) {
        if (claims == null || !claims.isValid()) {
            var error = new NetworkError(ResultCode.NETWORKING_GENERAL_ERROR);
            error.setOriginMethodName("prepare");
            error.setResultMessage("Invalid JWT");
            postPrepareError(error, callback);
            return false;
        }

        var exp = TimeUnit.SECONDS.toMillis(Long.parseLong(claims.getExp()));
        if (exp < System.currentTimeMillis()) {
            var error = new NetworkError(ResultCode.NETWORKING_GENERAL_ERROR);
            error.setOriginMethodName("prepare");
            error.setResultMessage("Invalid JWT expiration");
            postPrepareError(error, callback);
            return false;
        }

        return true;
    }

    /**
     * Behaves the same as notifyPrepared. This one is reached from the offline path.
     */
    private static void notifyPreparedCached(OnPrepareCallback callback) {
        if (callback != null) {
            callback.onPrepared(Au10xCore.sessionId);
        }
    }

    /**
     * A null callback drops the error. The instance must exist, because the post uses its main
     * handler; both prepare overloads call getInstance first.
     */
    private static void postPrepareError(Au10Error error, OnPrepareCallback callback) {
        if (callback != null) {
            Au10xCore.instance.mainHandler.post(new CallbackRunnable(error, callback, 1));
        }
    }

    private static void setSessionId(String id) {
        Au10xCore.sessionId = id;
    }

    private String getFeatureName(FeatureManager fm) {
        if (fm != null) {
            return fm.getFeatureName();
        } else {
            return "";
        }
    }

    /**
     * The checks run in a fixed order, and only the first failure is returned: an empty session
     * id, then not prepared, then an expired JWT while online. A null result means the caller may
     * proceed.
     */
    private FeatureSessionError checkSessionState(String origin) {
        FeatureSessionError featureSessionError = null;
        if (sessionId.isEmpty()) {
            var error = "Not licensed";
            var msg = "Error occurred: Feature is not licensed";
            SessionTracker.logSessionError(getFeatureName(), origin + " " + error, origin);
            Log.e(LOG_TAG, error);
            featureSessionError = new FeatureSessionError(msg);
            featureSessionError.setType(getFeatureName());
            featureSessionError.setErrorCode(SdkErrorType.GENERAL_ERROR.getCode());
        } else if (!isPrepared()) {
            var error = "Not Ready";
            var msg = "Error occurred: Feature is not ready";
            SessionTracker.logSessionError(getFeatureName(), origin + " " + error, origin);
            Log.e(LOG_TAG, error);
            featureSessionError = new FeatureSessionError(msg);
            featureSessionError.setType(getFeatureName());
            featureSessionError.setErrorCode(SdkErrorType.GENERAL_ERROR.getCode());
        } else {
            // This expiry check uses this core's own field, while isPrepared above reads it
            // through the static instance.
            if (jwtExpirationMillis < System.currentTimeMillis() && !isOffline()) {
                var error = "Session expired";
                var msg = "Session error: Session expired";
                SessionTracker.logSessionError(getFeatureName(), error, origin);
                Log.e(LOG_TAG, error);
                featureSessionError = new FeatureSessionError(error);
                featureSessionError.setDescription(msg);
                featureSessionError.setType(getFeatureName());
                featureSessionError.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
            }
        }
        return (featureSessionError);
    }

    /**
     * hardRefresh works like forceStart in configureSession: an existing non-empty session id is
     * kept only when it is true. No JWT, claims or expiry timer is set up; isPrepared accepts this
     * core because offline is true.
     */
    private static void prepareOffline(Context context, OnPrepareCallback onPrepareCallback, boolean hardRefresh) {
        getInstance(context).offline = true;
        setPrepared(true);
        // An existing session id is kept only when requested
        if (!hardRefresh || sessionId.isEmpty()) {
            setSessionId(SessionTracker.createSessionId());
        }
        AnalyticsManager.initialize(context, sessionId);
        // The empty config makes buildSessionParams start every feature from an empty parameter
        // object.
        Au10xCore.configJson = new JSONObject();

        ConfigManager.obtainInstance().updateConfig(Au10xCore.configJson);
        Au10xCore.instance.startLocationTracking(context);
        SessionTracker.logPrepare();

        Au10xCore.instance.mainHandler.post(new PrepareRunnable(onPrepareCallback, 0));
    }

    /**
     * Takes the config as a string instead of fetching it. It does not check OFFLINE_MODE or clear
     * the offline flag, and it always creates a new session id because forceStart is false.
     */
    public static void prepare(final Context context, final String jwtToken, String config, final OnPrepareCallback onPrepareCallback) {
        getInstance(context);
        var claims = JwtHelper.createJwtClaimsObj(JwtHelper.decoded(jwtToken));
        if (validateJwt(claims, onPrepareCallback)) {
            try {
                var defaultSettings = new JSONObject(config);
                configureSession(context, jwtToken, defaultSettings, claims, false, onPrepareCallback);
            } catch (JSONException e) {
                Logger2.logException(e);
                var error = new NetworkError(ResultCode.NETWORKING_GENERAL_ERROR);
                error.setOriginMethodName("prepare");
                error.setResultMessage("Error parsing result");
                // Malformed config JSON is reported to the callback as "Error parsing result". A
                // valid JWT alone does not prepare the core.
                postPrepareError(error, onPrepareCallback);
            }
        }
    }

    private void notifyExpirationListeners() {
        ArrayList<JwtExpirationListener> listeners;
        synchronized (expirationListeners) {
            // The list is copied under the lock and called outside it. Listeners can therefore add
            // or remove themselves during onJwtSessionExpired without a concurrent modification.
            // The calls run on the Timer thread.
            listeners = new ArrayList<>(expirationListeners);
        }
        for (var expirationListener : listeners) {
            if (expirationListener != null) {
                expirationListener.onJwtSessionExpired();
            }
        }
    }

    /**
     * Cancels the pending task and the Timer, so the Timer thread ends. A later
     * scheduleExpiration creates a new Timer.
     */
    private void cancelExpirationTimer() {
        if (expirationTask != null) {
            expirationTask.cancel();
        }
        if (expirationTimer != null) {
            expirationTimer.purge();
            expirationTimer.cancel();
        }
    }

    private static void setPrepared(boolean prepared) {
        Au10xCore.prepared = prepared;
    }

    /** The session-id reset run on the worker thread (app.callbacks.MultiTaskRunnable kind 8). */
    public static void k(OnPrepareCallback callback) {
        renewSessionId(callback);
    }

    /**
     * Replaces the session id without checking readiness. The callback runs on the calling thread,
     * which is the worker thread started by resetSessionId.
     */
    private static void renewSessionId(OnPrepareCallback callback) {
        var id = SessionTracker.createSessionId();
        setSessionId(id);
        if (callback != null) {
            callback.onPrepared(id);
        }
    }

    private JSONObject buildSessionParams(FeatureManager featureManager) {
        // The feature's sub-object is looked up by feature name. Because org.json returns the
        // contained object, the puts below also change that entry in configJson. A missing entry
        // gives a fresh object.
        var result = configJson.optJSONObject(getFeatureName(featureManager));
        if (result == null) {
            result = new JSONObject();
        }
        try {
            result.put("sessionId", sessionId);
            result.put("jwtSessionLimit", jwtExpirationMillis);
            var claims = getSessionClaims();
            // Example: online, the result gets sessionId, jwtSessionLimit equal to
            // jwtExpirationMillis, the claims' global API URL and the JWT. Offline it has no
            // claims, so urlApi is "".
            result.put("urlApi", claims == null ? "" : claims.getGlobalApiUrl());
            result.put("jwt", getJwt());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    private void startLocationTracking(final Context context) {
        // Without location permission, no provider is created and an empty location is reported to
        // BI. The location field then keeps its earlier value.
        if (PermissionChecker.hasLocationPermission(context)) {
            LocationFinder.LocationCallback locationCallback = location -> onLocationUpdate(context, location);
            // An earlier provider is stopped before being replaced, so repeated prepares do not
            // leave two providers sending updates.
            if (locationProvider != null) {
                locationProvider.stopUpdates();
            }
            locationProvider = new LocationFinder(context, locationCallback);
            // Seeded with the last known location, which lets a result saved before the first
            // update still carry a location.
            location = locationProvider.getLastLocation();
        } else {
            BiAnalyticsManager.getInstance().trackEmptyLocation();
        }
    }

    /**
     * Each update replaces the location that results are later tagged with, and is logged and sent
     * to BI.
     */
    private void onLocationUpdate(Context context, Location location) {
        this.location = location;
        Logger2.log(new LogEvent(LogType.LOG_TYPE_DEV, LOG_TAG, "Location gathered: " + "Latitude: " + location.getLatitude() + ", Longitude:" + location.getLongitude(), LogSeverity.INFO));
        BiAnalyticsManager.getInstance().trackLocation(this.location, context);
    }

    private String getFeatureName() {
        return getFeatureName(featureManager);
    }

    private void validateImageInput(SessionCallback callback, Uri imageUri) {
        if (callback == null) {
            throw new IllegalArgumentException("Session callback cannot be null");
        } else if (appContext == null) {
            throw new IllegalArgumentException("Context cannot be null");
        } else if (imageUri == null) {
            throw new IllegalArgumentException("Image URI cannot be null");
        }
    }

    /**
     * Schedule notification of the JWT expiration listeners at the given time.
     */
    private void scheduleExpiration(long tzoffset) {
        // Any earlier task and timer are cancelled first, so a new prepare replaces the previous
        // expiry rather than adding a second notification.
        if (expirationTimer != null) {
            expirationTask.cancel();
            expirationTimer.purge();
            expirationTimer.cancel();
        }
        expirationTimer = new Timer();
        expirationTask = new TimerTask() {
            @Override
            public void run() {
                Au10xCore.notifyJwtExpired(Au10xCore.this);
            }
        };
        // tzoffset is an absolute epoch time, so the delay is the time left until then. A time
        // already past gives a negative delay, which Timer.schedule rejects with
        // IllegalArgumentException.
        expirationTimer.schedule(expirationTask, tzoffset - System.currentTimeMillis());
    }
}
