package com.prinovo.sdk.input.frames;

/**
 * A capture session fed by a FrameSource: told when the frames' time limit has run out.
 */
public interface FrameListener {
    void onSessionExpired();
}
