/*
 * Per-asset upload record holding its owning item, a state code, the running Future and a label.
 * The state moves through the five constants, set by callers through setState, which logs each
 * change; within this class only cancelUpload changes state on its own, moving a running upload to
 * FAIL.
 */
package com.prinovo.backend.upload;

import androidx.annotation.IntDef;

import com.prinovo.sdk.analytics.Logger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.Future;

public class UploadTask {

    public UploadTask(UploadItem owner) {
        this.owner = owner;
        this.type = owner.getType();
    }

    /**
     * Source-only retention means lint checks that callers pass one of these constants, but
     * nothing stops other ints at run time, and stateName logs those as other.
     */
    @IntDef({NOT_UPLOADED, GENERATING_URL, UPLOADING, UPLOADED, FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadTaskState {}

    public static final int NOT_UPLOADED = 0;
    public static final int GENERATING_URL = 1;
    public static final int UPLOADING = 2;
    public static final int UPLOADED = 3;
    public static final int FAIL = 4;
    @UploadTaskState
    private int state = NOT_UPLOADED;

    private final UploadItem owner;
    private final String type;
    private Future<?> uploadJob;
    private String label;

    /**
     * Returns the current state code, not a count of tries.
     */
    public int getAttempts() {
        return state;
    }

    public Future<?> getUploadJob() {
        return uploadJob;
    }

    /** Cancels the upload if it is running; otherwise only logs. */
    public void cancelUpload() {
        // Cancels only a live upload: state must be UPLOADING and the Future present and neither
        // cancelled nor done, so a task still in GENERATING_URL or already finished is left as it
        // is.
        if(state != UPLOADING || uploadJob == null ||
                uploadJob.isCancelled() || uploadJob.isDone())
        {
            // nothing to do
            Logger2.logText(String.format(Locale.US,
                    "*-*- not canceling. state: %d. upload job null: %b.", state, uploadJob == null));
            return;
        }

        Logger2.logText("*-*- canceling " + type);
        // cancel(true) may interrupt the thread running the job; the reference is then dropped and
        // the task marked FAIL, so a second call takes the early return.
        uploadJob.cancel(true);
        uploadJob = null;
        setState(FAIL);
    }

    public UploadItem getOwner() {
        return owner;
    }

    public String getLabel() {
        return label;
    }

    /** Sets the state and logs it. */
    public void setState(@UploadTaskState int state) {
        this.state = state;
        Logger2.logText("*-*- " + type + " state: " + stateName(state));
    }

    public void setUploadJob(Future<?> uploadJob) {
        this.uploadJob = uploadJob;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String stateName(@UploadTaskState int state) {
        switch (state) {
            case NOT_UPLOADED:
                return "NOT_UPLOADED";
            case GENERATING_URL:
                return "GENERATING_URL";
            case UPLOADING:
                return "UPLOADING";
            case UPLOADED:
                return "UPLOADED";
            case FAIL:
                return "FAIL";
        }
        return "other";
    }
}
