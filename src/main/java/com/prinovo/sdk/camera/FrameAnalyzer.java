package com.prinovo.sdk.camera;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public class FrameAnalyzer implements ImageAnalysis.Analyzer {

    public interface FrameListener {

        void onFrameReceived(ImageProxy frame);

    }

    public FrameListener listener;

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void analyze(ImageProxy image) {

        // Frames are dropped while no listener is set, or when the frame has no media image.
        if (listener != null && image.getImage() != null) {
            listener.onFrameReceived(image);
        } else {
            image.close();
        }

    }

}
