/*
 * Holds the context, runtime, component helper and shared flag for handling missing splits; the
 * method here lists the app's own tasks from ActivityManager.
 */
package cynenex;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

import logging.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingSplitsManager {

    public static final Logger2 LOGGER = new Logger2("MissingSplitsManagerImpl");

    public final Context context;
    public final Runtime runtime;
    public final MissingSplitsAppComponentsHelper helper;
    public final AtomicReference<Boolean> flag;

    public MissingSplitsManager(Context context, Runtime runtime, MissingSplitsAppComponentsHelper helper,
                         AtomicReference<Boolean> flag) {
        this.context = context;
        this.runtime = runtime;
        this.helper = helper;
        this.flag = flag;
    }

    /**
     * getAppTasks exists from API 21, so callers must check the version on older devices.
     */
    @TargetApi(21)
    public final List<ActivityManager.AppTask> getAppTasks2() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        // A null task list becomes an empty one, so callers can iterate without a null check.
        if (tasks == null) {
            return Collections.emptyList();
        }
        return tasks;
    }
}
