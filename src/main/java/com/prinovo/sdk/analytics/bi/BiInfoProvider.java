/*
 * Supplies device, app, SDK and session details, plus reverse geocoding, for BI events through a
 * static Companion object. Most getters read from Build or Au10xCore and null-check the result, so
 * a missing SDK version, session id or client organization id throws instead of returning null.
 * geocode turns a Location into at most one Address and falls back to an empty list when the
 * lookup fails.
 */
package com.prinovo.sdk.analytics.bi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.prinovo.sdk.core.Au10xCore;

import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BiInfoProvider {

    private String orgId;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        @NonNull
        @WorkerThread
        public final List<Address> geocode(@NonNull Location location, @NonNull Context context) {
            Intrinsics.checkNotNullParameter(location, "location");
            Intrinsics.checkNotNullParameter(context, "context");
            // Uses the device's default locale, so place names come back in the user's language.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List fromLocation;
            try {
                // Asks for a single result; the call can block on a network lookup, which is why
                // the method is marked for worker threads.
                fromLocation = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // This check runs inside the try, so a null result also ends up as the empty list.
                Intrinsics.checkNotNullExpressionValue(fromLocation, "geocoder.getFromLocation\u2026oReturn\n                )");
            } catch (Exception e) {
                fromLocation = EmptyList.INSTANCE;
            }

            return fromLocation;
        }

        public final String getClientOrganizationId() {
            // The claims object is dereferenced directly; a null organization id then fails the
            // check below with an exception.
            String clientOrganizationId = Au10xCore.getSessionClaims().getClientOrganizationId();
            Intrinsics.checkNotNullExpressionValue(clientOrganizationId, "getSessionClaims().clientOrganizationId");
            return clientOrganizationId;
        }

        public final String getAppVersion() {
            return "22.12";
        }

        public final String getDeviceName() {
            // Joins manufacturer and model with a space: manufacturer "A" and model "B" give "A
            // B".
            return Build.MANUFACTURER + ' ' + Build.MODEL;
        }

        public final String getOsVersion() {
            // API level as text, for example 34 gives "34".
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        public final String getSdkVersion() {
            String sdkVersion = Au10xCore.getSDKVersion();
            Intrinsics.checkNotNullExpressionValue(sdkVersion, "getSDKVersion()");
            return sdkVersion;
        }

        public final String getSessionId() {
            String sessionId = Au10xCore.getSessionId();
            Intrinsics.checkNotNullExpressionValue(sessionId, "getSessionId()");
            return sessionId;
        }

        public static final class AddressLabels {
            public static final String CITY = "City";
            public static final String COUNTRY = "Country";
            public static final String STATE = "State";
            public static final AddressLabels INSTANCE = new AddressLabels();

            private AddressLabels() {
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
