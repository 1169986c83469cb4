/*
 * Holds one analytics session record, with location, customer, SDK and device details plus a
 * creation time, and turns it into a JSONObject for sending. Callers use either the full
 * constructor or the shorter one, which reads the build and device values itself. The timestamp is
 * set at construction and can be replaced later with setTimestamp. The type is always "sessions".
 * Equality, hashing and toString cover the eleven constructor values but leave out the type and
 * the timestamp.
 */
package com.prinovo.sdk.analytics.bi;

import android.os.Build;

import com.prinovo.sdk.core.Au10xCore;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class MsdkSession {

    @NotNull
    private final String sessionId;

    @Nullable
    private final String city;

    @Nullable
    private final String state;

    @Nullable
    private final String country;

    @Nullable
    private final String customerId;

    @NotNull
    private final String releaseSprint;

    @NotNull
    private final String sdkVersion;

    @NotNull
    private final String deviceModel;

    @NotNull
    private final String os;

    @Nullable
    private final Double latitude;

    @Nullable
    private final Double longitude;

    @NotNull
    private final String type;

    /**
     * The only mutable field; equals and hashCode ignore it, so changing it never moves an
     * instance to a different hash bucket.
     */
    private long timestamp;

    public MsdkSession(
            @NotNull String sessionId,
            @Nullable String city,
            @Nullable String state,
            @Nullable String country,
            @Nullable String customerId,
            @NotNull String releaseSprint,
            @NotNull String sdkVersion,
            @NotNull String deviceModel,
            @NotNull String os,
            @Nullable Double latitude,
            @Nullable Double longitude
    ) {
        this.sessionId = sessionId;
        this.city = city;
        this.state = state;
        this.country = country;
        this.customerId = customerId;
        this.releaseSprint = releaseSprint;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.os = os;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = "sessions";
        // Wall-clock milliseconds since the epoch at construction, so every new instance,
        // including a copy, gets the current time.
        this.timestamp = System.currentTimeMillis();
    }

    // Uses the default release sprint, SDK version, device model and OS version.
    public MsdkSession(
            @NotNull String sessionId,
            @Nullable String city,
            @Nullable String state,
            @Nullable String country,
            @Nullable String customerId,
            @Nullable Double latitude,
            @Nullable Double longitude
    ) {
        // The device model joins manufacturer and model with one space, and the OS is the API
        // level as text, so API 33 gives "33".
        this(sessionId, city, state, country, customerId, "22.12", Au10xCore.getSDKVersion(),
                Build.MANUFACTURER + " " + Build.MODEL, String.valueOf(Build.VERSION.SDK_INT), latitude, longitude);
    }

    @NotNull
    public final String getSessionId() {
        return sessionId;
    }

    @Nullable
    public final String getCity() {
        return city;
    }

    @Nullable
    public final String getState() {
        return state;
    }

    @Nullable
    public final String getCountry() {
        return country;
    }

    @Nullable
    public final String getCustomerId() {
        return customerId;
    }

    @NotNull
    public final String getReleaseSprint() {
        return releaseSprint;
    }

    @NotNull
    public final String getSdkVersion() {
        return sdkVersion;
    }

    @NotNull
    public final String getDeviceModel() {
        return deviceModel;
    }

    @NotNull
    public final String getOs() {
        return os;
    }

    @Nullable
    public final Double getLatitude() {
        return latitude;
    }

    @Nullable
    public final Double getLongitude() {
        return longitude;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @NotNull
    public final JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();

            // org.json drops a key that is put with null instead of writing JSON null, so a
            // session with no city or customerId has no such key.
            jsonObject.put("sessionId", getSessionId());
            jsonObject.put("city", getCity());
            jsonObject.put("state", getState());
            jsonObject.put("country", getCountry());
            // Latitude and longitude go through put(String, Object), which throws JSONException
            // for a NaN or infinite value; the catch below rethrows it.
            jsonObject.put("lat", getLatitude());
            jsonObject.put("lon", getLongitude());

            jsonObject.put("customerId", getCustomerId());
            jsonObject.put("releaseSprint", getReleaseSprint());
            // The SDK version is written under "version", and "platform" is fixed text that is not
            // stored in the object.
            jsonObject.put("version", getSdkVersion());
            jsonObject.put("platform", "Android");
            jsonObject.put("deviceModel", getDeviceModel());
            jsonObject.put("os", getOs());
            // The key is spelled "timeStamp" and holds the raw milliseconds as a long.
            jsonObject.put("timeStamp", getTimestamp());
            jsonObject.put("type", getType());

            return jsonObject;
        } catch (JSONException e) {
            // The exception is passed on unchecked.
            throw sneakyThrow(e);
        }
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @NotNull
    public final MsdkSession copy(
            @NotNull String sessionId,
            @Nullable String city,
            @Nullable String state,
            @Nullable String country,
            @Nullable String customerId,
            @NotNull String releaseSprint,
            @NotNull String sdkVersion,
            @NotNull String deviceModel,
            @NotNull String os,
            @Nullable Double latitude,
            @Nullable Double longitude
    ) {
        // Builds the new instance only from the arguments: the type is set again and the timestamp
        // is the current time, not this object's.
        return new MsdkSession(sessionId, city, state, country, customerId, releaseSprint, sdkVersion, deviceModel, os,
                latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MsdkSession)) {
            return false;
        }
        MsdkSession other = (MsdkSession) o;
        // Compares the eleven constructor values with Objects.equals, so two nulls match. Type and
        // timestamp are not compared, so the same session stamped at two times counts as equal.
        return Objects.equals(sessionId, other.sessionId)
                && Objects.equals(city, other.city)
                && Objects.equals(state, other.state)
                && Objects.equals(country, other.country)
                && Objects.equals(customerId, other.customerId)
                && Objects.equals(releaseSprint, other.releaseSprint)
                && Objects.equals(sdkVersion, other.sdkVersion)
                && Objects.equals(deviceModel, other.deviceModel)
                && Objects.equals(os, other.os)
                && Objects.equals(latitude, other.latitude)
                && Objects.equals(longitude, other.longitude);
    }

    @Override
    public int hashCode() {
        // Folds the same eleven values in the same order as equals, multiplying by 31 between them
        // and counting a null as 0. The non-null fields are called directly, so a null sessionId,
        // releaseSprint, sdkVersion, deviceModel or os throws NullPointerException here.
        int result = sessionId.hashCode() * 31;
        result = (result + (city == null ? 0 : city.hashCode())) * 31;
        result = (result + (state == null ? 0 : state.hashCode())) * 31;
        result = (result + (country == null ? 0 : country.hashCode())) * 31;
        result = (result + (customerId == null ? 0 : customerId.hashCode())) * 31;
        result = (result + releaseSprint.hashCode()) * 31;
        result = (result + sdkVersion.hashCode()) * 31;
        result = (result + deviceModel.hashCode()) * 31;
        result = (result + os.hashCode()) * 31;
        result = (result + (latitude == null ? 0 : latitude.hashCode())) * 31;
        return result + (longitude == null ? 0 : longitude.hashCode());
    }

    @NotNull
    @Override
    public String toString() {
        // The text starts with "MsdkSessions(" and lists the eleven values; type and timestamp are
        // not printed.
        return new StringBuilder("MsdkSessions(sessionId=").append(sessionId).append(", city=").append(city)
                .append(", state=").append(state).append(", country=").append(country).append(", customerId=")
                .append(customerId).append(", releaseSprint=").append(releaseSprint).append(", sdkVersion=")
                .append(sdkVersion).append(", deviceModel=").append(deviceModel).append(", os=").append(os)
                .append(", latitude=").append(latitude).append(", longitude=").append(longitude).append(')')
                .toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
