/*
 * Holds whether a photo was judged live and its score, as a mutable pair with positional
 * accessors, a copy method, and equality, hashing and text built from both fields.
 */
package com.prinovo.smartDocument.model;

import kotlin.jvm.internal.Intrinsics;

public final class DocReplayResult {
    private boolean isLivePhoto;
    private double score;

    public DocReplayResult(boolean isLivePhoto, double score) {
        this.isLivePhoto = isLivePhoto;
        this.score = score;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final double getScore() {
        return score;
    }

    public final void setLivePhoto(boolean isLivePhoto) {
        this.isLivePhoto = isLivePhoto;
    }

    public final boolean isLivePhoto() {
        return isLivePhoto;
    }

    public final DocReplayResult copy(boolean isLivePhoto, double score) {
        return new DocReplayResult(isLivePhoto, score);
    }

    public final boolean component1() {
        return isLivePhoto;
    }

    public final double component2() {
        return score;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocReplayResult)) {
            return false;
        }
        DocReplayResult result = (DocReplayResult) other;
        if (isLivePhoto != result.isLivePhoto) {
            return false;
        }
        // Both scores are boxed to Double, so comparison follows Double.equals: NaN equals NaN,
        // while 0.0 and -0.0 differ, unlike the primitive == operator.
        if (!Intrinsics.areEqual((Object) score, result.score)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = isLivePhoto ? 1 : 0;
        // Folds the score's 64 bits into 32 by XORing the high and low halves; for example, score
        // 0.0 hashes to 31 when live and 0 otherwise.
        long scoreBits = Double.doubleToLongBits(score);
        return result * 31 + (int) (scoreBits ^ scoreBits >>> 32);
    }

    @Override
    public String toString() {
        return "DocReplayResult(isLivePhoto=" + isLivePhoto + ", score=" + score + ')';
    }
}
