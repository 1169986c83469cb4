/*
 * Holds nine boolean flags, all false by default, and gives them Kotlin data-class behaviour:
 * value equality, a matching hash, positional componentN accessors, copy with optional per-field
 * defaults, and a readable toString. The flags can be changed through setters, so an instance kept
 * in a hashed collection changes its hash when any flag is set. Nothing here links the flags to
 * one another; each is read and written on its own.
 */
package com.prinovo.smartDocument.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IssueDialogProperties {
    /**
     * The order of these fields sets the bit order in both mask methods, the componentN numbering
     * and each flag's hash weight. Adding or moving a flag means keeping all of them in step.
     */
    private boolean idNotDetected;
    private boolean lowQuality;
    private boolean paperCopy;
    private boolean screenReplay;
    private boolean feClassification;
    private boolean tooClose;
    private boolean tooFar;
    private boolean outOfFrame;
    private boolean verticallyAligned;

    public IssueDialogProperties(boolean idNotDetected, boolean lowQuality, boolean paperCopy, boolean screenReplay, boolean feClassification, boolean tooClose, boolean tooFar, boolean outOfFrame, boolean verticallyAligned) {
        this.idNotDetected = idNotDetected;
        this.lowQuality = lowQuality;
        this.paperCopy = paperCopy;
        this.screenReplay = screenReplay;
        this.feClassification = feClassification;
        this.tooClose = tooClose;
        this.tooFar = tooFar;
        this.outOfFrame = outOfFrame;
        this.verticallyAligned = verticallyAligned;
    }

    public IssueDialogProperties() {
        // Every flag starts false.
        this(false, false, false, false, false, false, false, false, false);
    }

    public final boolean getIdNotDetected() {
        return this.idNotDetected;
    }

    public final void setIdNotDetected(boolean idNotDetected) {
        this.idNotDetected = idNotDetected;
    }

    public final boolean getLowQuality() {
        return this.lowQuality;
    }

    public final void setLowQuality(boolean lowQuality) {
        this.lowQuality = lowQuality;
    }

    public final boolean getPaperCopy() {
        return this.paperCopy;
    }

    public final void setPaperCopy(boolean paperCopy) {
        this.paperCopy = paperCopy;
    }

    public final boolean getScreenReplay() {
        return this.screenReplay;
    }

    public final void setScreenReplay(boolean screenReplay) {
        this.screenReplay = screenReplay;
    }

    public final boolean getFeClassification() {
        return this.feClassification;
    }

    public final void setFeClassification(boolean feClassification) {
        this.feClassification = feClassification;
    }

    public final boolean getTooClose() {
        return this.tooClose;
    }

    public final void setTooClose(boolean tooClose) {
        this.tooClose = tooClose;
    }

    public final boolean getTooFar() {
        return this.tooFar;
    }

    public final void setTooFar(boolean tooFar) {
        this.tooFar = tooFar;
    }

    public final boolean getOutOfFrame() {
        return this.outOfFrame;
    }

    public final void setOutOfFrame(boolean outOfFrame) {
        this.outOfFrame = outOfFrame;
    }

    public final boolean getVerticallyAligned() {
        return this.verticallyAligned;
    }

    public final void setVerticallyAligned(boolean verticallyAligned) {
        this.verticallyAligned = verticallyAligned;
    }

    // Kotlin default-arguments constructor: a set bit in mask means "use the default (false)"
    public IssueDialogProperties(boolean idNotDetected, boolean lowQuality, boolean paperCopy, boolean screenReplay, boolean feClassification, boolean tooClose, boolean tooFar, boolean outOfFrame, boolean verticallyAligned, int mask, DefaultConstructorMarker marker) {
        // Each set bit forces its flag to false whatever was passed. Example: mask 5 (bits 1 and
        // 4) makes idNotDetected and paperCopy false and keeps the other seven arguments. Mask 511
        // makes every flag false.
        this((mask & 1) != 0 ? false : idNotDetected, (mask & 2) != 0 ? false : lowQuality, (mask & 4) != 0 ? false : paperCopy, (mask & 8) != 0 ? false : screenReplay, (mask & 16) != 0 ? false : feClassification, (mask & 32) != 0 ? false : tooClose, (mask & 64) != 0 ? false : tooFar, (mask & 128) != 0 ? false : outOfFrame, (mask & 256) != 0 ? false : verticallyAligned);
    }

    /**
     * component1 to component9 return the flags in constructor order, which is the order Kotlin
     * positional destructuring uses.
     */
    public final boolean component1() {
        return this.idNotDetected;
    }

    public final boolean component2() {
        return this.lowQuality;
    }

    public final boolean component3() {
        return this.paperCopy;
    }

    public final boolean component4() {
        return this.screenReplay;
    }

    public final boolean component5() {
        return this.feClassification;
    }

    public final boolean component6() {
        return this.tooClose;
    }

    public final boolean component7() {
        return this.tooFar;
    }

    public final boolean component8() {
        return this.outOfFrame;
    }

    public final boolean component9() {
        return this.verticallyAligned;
    }

    public final IssueDialogProperties copy(boolean idNotDetected, boolean lowQuality, boolean paperCopy, boolean screenReplay, boolean feClassification, boolean tooClose, boolean tooFar, boolean outOfFrame, boolean verticallyAligned) {
        // Always builds a new instance from the nine arguments, leaving this one unchanged.
        return (IssueDialogProperties)(new IssueDialogProperties(idNotDetected, lowQuality, paperCopy, screenReplay, feClassification, tooClose, tooFar, outOfFrame, verticallyAligned));
    }

    // Kotlin default-arguments copy: a set bit in mask keeps the source's value
    public static IssueDialogProperties copy$default(IssueDialogProperties source, boolean idNotDetected, boolean lowQuality, boolean paperCopy, boolean screenReplay, boolean feClassification, boolean tooClose, boolean tooFar, boolean outOfFrame, boolean verticallyAligned, int mask, Object marker) {
        // A set bit takes that flag from source instead of the argument. Example: mask 3 copies
        // idNotDetected and lowQuality from source and uses the passed values for the rest.
        if ((mask & 1) != 0) {
            idNotDetected = source.idNotDetected;
        }

        if ((mask & 2) != 0) {
            lowQuality = source.lowQuality;
        }

        if ((mask & 4) != 0) {
            paperCopy = source.paperCopy;
        }

        if ((mask & 8) != 0) {
            screenReplay = source.screenReplay;
        }

        if ((mask & 16) != 0) {
            feClassification = source.feClassification;
        }

        if ((mask & 32) != 0) {
            tooClose = source.tooClose;
        }

        if ((mask & 64) != 0) {
            tooFar = source.tooFar;
        }

        if ((mask & 128) != 0) {
            outOfFrame = source.outOfFrame;
        }

        if ((mask & 256) != 0) {
            verticallyAligned = source.verticallyAligned;
        }

        // The result depends only on the nine resolved values. Calling through source has no other
        // effect.
        return source.copy(idNotDetected, lowQuality, paperCopy, screenReplay, feClassification, tooClose, tooFar, outOfFrame, verticallyAligned);
    }

    public String toString() {
        // Lists all nine flags by name in field order, for example
        // "IssueDialogProperties(idNotDetected=false, lowQuality=true, …)".
        return "IssueDialogProperties(idNotDetected=" + this.idNotDetected + ", lowQuality=" + this.lowQuality + ", paperCopy=" + this.paperCopy + ", screenReplay=" + this.screenReplay + ", feClassification=" + this.feClassification + ", tooClose=" + this.tooClose + ", tooFar=" + this.tooFar + ", outOfFrame=" + this.outOfFrame + ", verticallyAligned=" + this.verticallyAligned + ')';
    }

    public int hashCode() {
        // The hash is a base-31 polynomial over the flags as 0 or 1, with the first flag weighted
        // most. Example: only tooFar and verticallyAligned true gives 31·31 + 1 = 962. Earlier
        // flags overflow and wrap: idNotDetected alone gives 31^8, which wraps to -1807454463.
        int value = this.idNotDetected ? 1 : 0;
        int result = value * 31;
        value = this.lowQuality ? 1 : 0;
        result = (result + value) * 31;
        value = this.paperCopy ? 1 : 0;
        result = (result + value) * 31;
        value = this.screenReplay ? 1 : 0;
        result = (result + value) * 31;
        value = this.feClassification ? 1 : 0;
        result = (result + value) * 31;
        value = this.tooClose ? 1 : 0;
        result = (result + value) * 31;
        value = this.tooFar ? 1 : 0;
        result = (result + value) * 31;
        value = this.outOfFrame ? 1 : 0;
        result = (result + value) * 31;
        value = this.verticallyAligned ? 1 : 0;
        return result + value;
    }

    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be an
        // IssueDialogProperties, so null and other types give false, with all nine flags matching.
        // Equal objects always hash alike because both methods use every flag.
        if (this != other) {
            if (other instanceof IssueDialogProperties) {
                IssueDialogProperties that = (IssueDialogProperties)other;
                if (this.idNotDetected != that.idNotDetected) {
                    return false;
                }

                if (this.lowQuality != that.lowQuality) {
                    return false;
                }

                if (this.paperCopy != that.paperCopy) {
                    return false;
                }

                if (this.screenReplay != that.screenReplay) {
                    return false;
                }

                if (this.feClassification != that.feClassification) {
                    return false;
                }

                if (this.tooClose != that.tooClose) {
                    return false;
                }

                if (this.tooFar != that.tooFar) {
                    return false;
                }

                if (this.outOfFrame != that.outOfFrame) {
                    return false;
                }

                if (this.verticallyAligned != that.verticallyAligned) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
