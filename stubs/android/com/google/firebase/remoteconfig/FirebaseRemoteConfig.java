// Stand-in for Firebase Remote Config (a remote service; firebase-config is not served by any
// registry here): settings and values are held in memory, and no fetch reaches a server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** In-app default values (a value fetched from the service would take precedence; none is here). */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> e : defaults.entrySet()) values.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /** A key with no value reads as the empty string, as in Remote Config. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** A key with no value reads as false, as in Remote Config. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
