/*
 * A face-liveness update that carries helmet, hat and none scores as longs, plus flags for whether
 * a helmet was found and whether the frame holds a result. It is a plain holder that callers fill
 * and read through its accessors, and both constructors only delegate to the parent.
 */
package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.Au10Update;

public final class HelmetDetectionFrame extends FaceLivenessUpdate {
    private long helmetScore;
    private long hatScore;
    private long noneScore;
    private boolean isHelmet;
    private boolean isResult;

    public HelmetDetectionFrame(Au10Update update) {
        // When built from an Au10Update, the scores start at 0 and both flags start false until
        // the setters run.
        super(update);
    }

    public final long getHatScore() {
        return hatScore;
    }

    public final long getHelmetScore() {
        return helmetScore;
    }

    public final long getNoneScore() {
        return noneScore;
    }

    public final boolean isHelmet() {
        return isHelmet;
    }

    public final boolean isResult() {
        return isResult;
    }

    public final void setHatScore(final long hatScore) {
        this.hatScore = hatScore;
    }

    public final void setHelmet(final boolean isHelmet) {
        this.isHelmet = isHelmet;
    }

    public final void setHelmetScore(final long helmetScore) {
        this.helmetScore = helmetScore;
    }

    public final void setNoneScore(final long noneScore) {
        this.noneScore = noneScore;
    }

    public final void setResult(final boolean isResult) {
        this.isResult = isResult;
    }

    public HelmetDetectionFrame(int statusCode, String statusDescription) {
        super(statusCode, statusDescription);
    }
}
