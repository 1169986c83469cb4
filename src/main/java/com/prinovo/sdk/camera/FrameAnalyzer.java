package com.prinovo.sdk.camera;

import app.callbacks2.d0_2;
import app.callbacks2.d1_2;

public class FrameAnalyzer implements d0_2.a_2 {

    public interface FrameListener {

        void onFrameReceived(d1_2 frame);

    }

    public FrameListener listener;

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void analyze(d1_2 image) {

        // Frames are dropped while no listener is set, or when J() returns null.
        if (listener != null && image.J() != null) {
            listener.onFrameReceived(image);
        }

    }

}
