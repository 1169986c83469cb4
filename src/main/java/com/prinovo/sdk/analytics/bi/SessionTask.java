/*
 * Abstract unit of work whose subclasses implement run and may use the public logRecord event
 * builder.
 */
package com.prinovo.sdk.analytics.bi;

public abstract class SessionTask {
    public BiSessionEvent.Builder logRecord;

    public abstract void run();
}
