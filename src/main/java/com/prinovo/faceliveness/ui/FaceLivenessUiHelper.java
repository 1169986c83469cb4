/*
 * Turns face-liveness session updates and error codes into on-screen feedback on the step
 * fragment. handleUpdate takes one status code at a time. For most codes it shows a prompt string
 * and sets the result indicator's state. Code 9 switches the screen to the recording prompt, which
 * either starts a countdown or enables the capture button. getErrorMessageRes turns an error code
 * into a string resource; PFLPresenter uses it for validation errors. mirrorBitmap flips a
 * captured frame horizontally for the review preview.
 */
package com.prinovo.faceliveness.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.prinovo.faceliveness.FaceLivenessUpdate;
import com.prinovo.faceliveness.R;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.ui.ActionButtonView;
import com.prinovo.sdk.ui.Au10Fragment;
import com.prinovo.sdk.ui.ResultIndicatorView;

public class FaceLivenessUiHelper {
    /**
     * PFLPresenter's session callback calls this once for each update. When the fragment is no
     * longer added, it returns before reading any string resource or touching a view.
     */
    public static void handleUpdate(FaceLivenessUpdate result, Au10Fragment fragment, ResultIndicatorView circle) {
        if (!fragment.isAdded()) return;

        // Any throwable raised while updating the views is logged through Logger2 and swallowed,
        // so a failing update never propagates into the session callback.
        try {
            switch (result.getStatusCode()) {
                // Every message here is shown with 0 as the second argument. The circle becomes
                // GOOD for 200, PENDING for 301 and 306, and ERROR for 302 to 305.
                case 200:
                    fragment.showError(fragment.getString(R.string.au10_pfl_hold_steady), 0);
                    circle.setState(ResultIndicatorView.ResultState.GOOD);
                    break;
                case 301:
                    fragment.showError(fragment.getString(R.string.au10_pfl_mobile_is_horizontal_should_be_vertical), 0);
                    circle.setState(ResultIndicatorView.ResultState.PENDING);
                    break;
                case 302:
                    fragment.showError(fragment.getString(R.string.au10_pfl_face_not_detected), 0);
                    circle.setState(ResultIndicatorView.ResultState.ERROR);
                    break;
                case 304:
                    fragment.showError(fragment.getString(R.string.au10_pfl_face_too_far), 0);
                    circle.setState(ResultIndicatorView.ResultState.ERROR);
                    break;
                case 305:
                    fragment.showError(fragment.getString(R.string.au10_pfl_face_too_close), 0);
                    circle.setState(ResultIndicatorView.ResultState.ERROR);
                    break;
                case 306:
                    fragment.showError(fragment.getString(R.string.au10_pfl_device_unstable_hold_steady), 0);
                    circle.setState(ResultIndicatorView.ResultState.PENDING);
                    break;
                case 303:
                    fragment.showError(fragment.getString(R.string.au10_pfl_too_many_faces), 0);
                    circle.setState(ResultIndicatorView.ResultState.ERROR);
                    break;
                // Codes 310 to 313 show the description carried by the update itself, not a local
                // string resource.
                case 310:
                case 311:
                case 312:
                case 313:
                    fragment.showError(result.getStatusDescription(), 0);
                    circle.setState(ResultIndicatorView.ResultState.ERROR);
                    break;
                // Code 9 leaves the circle's state as it was.
                case 9:
                    showRecordingPrompt(fragment);
                    break;
                // Any code not listed, such as 307 or 314, only shows the fill-frame prompt and
                // also leaves the circle unchanged.
                default:
                    fragment.showError(fragment.getString(R.string.au10_pfl_fill_frame_with_face), 0);
                    break;
            }
        } catch (Throwable throwable) {
            Logger2.logException(throwable);
        }
    }



    /**
     * This is a pure lookup. Some codes share a message: 302 with 314, and 309 with 315. Code 330
     * has its own resource, while any other unlisted value, including 0 or a negative code, falls
     * back to the unknown-error string.
     */
    public static int getErrorMessageRes(int statusCode) {
        switch (statusCode) {
            case 302:
            case 314:
                return R.string.au10_pfl_face_not_detected;
            case 303:
                return R.string.au10_pfl_too_many_faces;
            case 305:
                return R.string.au10_pfl_face_too_close;
            case 304:
                return R.string.au10_pfl_face_too_far;
            case 309:
            case 315:
                return R.string.au10_pfl_position_face_in_center;
            case 316:
                return R.string.au10_pfl_face_is_occluded;
            case 317:
                return R.string.au10_pfl_failed_to_read_image;
            case 318:
                return R.string.au10_pfl_failed_to_write_image;
            case 319:
                return R.string.au10_pfl_failed_to_read_model;
            case 320:
                return R.string.au10_pfl_failed_to_allocate;
            case 321:
                return R.string.au10_pfl_invalid_config;
            case 322:
                return R.string.au10_pfl_no_such_object_in_build;
            case 323:
                return R.string.au10_pfl_failed_to_preprocess_image_while_predict;
            case 324:
                return R.string.au10_pfl_failed_to_preprocess_image_while_detect;
            case 325:
                return R.string.au10_pfl_failed_to_predict_landmarks;
            case 326:
                return R.string.au10_pfl_invalid_fuse_mode;
            case 327:
                return R.string.au10_pfl_nullptr;
            case 328:
                return R.string.au10_pfl_license_error;
            case 329:
                return R.string.au10_pfl_invalid_meta;
            case 330:
                return R.string.au10_pfl_unknown;
            default:
                return R.string.au10_pfl_unknown_error;
        }
    }

    /**
     * preScale(-1, 1) reflects the image around x = 0. createBitmap then moves the transformed
     * result back into view, so the copy has the source's width and height. For a 640x480 frame,
     * the copy is also 640x480, with left and right swapped. The true flag turns on filtering. A
     * null bitmap from the frame throws a NullPointerException at getWidth.
     */
    public static Bitmap mirrorBitmap(Au10Update frameData) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap bitmap = frameData.getBitmap();
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must have arguments. "delayPfl"
     * defaults to 0. A positive delay, such as 3, starts the countdown and keeps capture disabled.
     * A delay of 0 or less enables capture at once.
     */
    private static void showRecordingPrompt(Au10Fragment fragment) {
        fragment.getRecordImg().setImageResource(R.drawable.au10_ic_record);
        fragment.getRecordImg().setVisibility(View.VISIBLE);


        int initialDelay = fragment.getArguments().getInt("delayPfl", 0);
        if (initialDelay > 0) {
            fragment.startCountdown(initialDelay);
            // Both the visual state and the enabled flag are set, so the button looks disabled and
            // also ignores clicks.
            fragment.getPrimaryButtonView().setState(ActionButtonView.ButtonState.DISABLED);
            fragment.getPrimaryButtonView().setEnabled(false);
            fragment.showError(fragment.getString(R.string.au10_pfl_video_text), 0);

        } else {
            enableCaptureButton(fragment.getPrimaryButtonView());
        }
        // The time and date trackers are shown in both branches.
        showPreviewViews(fragment);
    }

    /**
     * The counterpart of the disabled branch above: it restores both the enabled flag and the
     * CAPTURE state.
     */
    private static void enableCaptureButton(ActionButtonView captureButton) {
        captureButton.setEnabled(true);
        captureButton.setState(ActionButtonView.ButtonState.CAPTURE);
    }

    private static void showPreviewViews(Au10Fragment fragment) {
        fragment.getTimeTracker().setVisibility(View.VISIBLE);
        fragment.getDateTracker().setVisibility(View.VISIBLE);
    }
}
