// Stand-in for Huawei AppGallery Connect Remote Config (a remote service, not served here): values
// are held in memory; a fetch reaches no server and succeeds with no values.
package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.Task;

public final class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();
    private final ConfigValues applied = new ConfigValues();

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public Task<ConfigValues> fetch() {
        return Task.forResult(new ConfigValues());
    }

    public void apply(ConfigValues values) {
        applied.values.putAll(values.values);
    }

    public String getValueAsString(String key) {
        String value = applied.values.get(key);
        return value == null ? "" : value;
    }

    public Boolean getValueAsBoolean(String key) {
        return Boolean.parseBoolean(applied.values.get(key));
    }
}
