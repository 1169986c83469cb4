// Stand-in for Huawei Push Kit's service base class (Huawei's repository is not reachable here): the
// app's service subclasses it; new tokens reach it only when something calls onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
