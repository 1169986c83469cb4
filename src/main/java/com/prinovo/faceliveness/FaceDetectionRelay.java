/*
 * Bridges two listener interfaces to static handlers through four untyped fields. Each callback
 * casts the fields to the types it needs and forwards them along with its own arguments. The
 * constructor arguments must therefore come in the order the chosen callback expects, or the casts
 * throw ClassCastException when the callback fires.
 */
package com.prinovo.faceliveness;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

import com.prinovo.faceliveness.detector.face.FaceDetectionListener;
import com.prinovo.faceliveness.guidance.HelmetDetectionView;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.service.OnFeatureRequirementsFulfilled;
import com.prinovo.sdk.service.ScreenCaptureFragment;

import java.util.List;

public final class FaceDetectionRelay implements ScreenCaptureFragment.PermissionResultListener, FaceDetectionListener {
    public final Object owner;
    public final Object target;
    public final Object source;
    public final Object extra;

    public FaceDetectionRelay(Object owner, Object target, Object source, Object extra) {
        this.owner = owner;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public void faceDetected(List list) {
        // This call needs owner and source to be Au10Update instances, target to be a
        // HelmetDetectionView and extra to be a Bitmap.
        HelmetDetectionView.handleFacesDetected((Au10Update)this.owner, (HelmetDetectionView)this.target, (Au10Update)this.source, (Bitmap)this.extra, list);
    }

    @Override
    public void livenessPermissionResultCodeAndIntentData(int resultCode, Intent intent) {
        // This call needs owner to be the manager, target the requirements listener, source a
        // FragmentManager and extra the capture fragment.
        FaceLivenessFeatureManager.dispatchPermissionResult((FaceLivenessFeatureManager)this.owner, (OnFeatureRequirementsFulfilled)this.target, (FragmentManager)this.source, (ScreenCaptureFragment)this.extra, resultCode, intent);
    }
}
