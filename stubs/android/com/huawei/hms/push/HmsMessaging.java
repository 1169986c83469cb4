// Stand-in for Huawei Push Kit (a device push service, not served here): push can be turned on,
// and no message ever arrives.
package com.huawei.hms.push;

import android.content.Context;
import com.huawei.hmf.tasks.Task;

public final class HmsMessaging {
    private boolean pushOn;

    private HmsMessaging() {}

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        pushOn = true;
        return Task.forResult(null);
    }
}
