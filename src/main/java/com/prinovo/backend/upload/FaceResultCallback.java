/*
 * Upload listener that picks its route from mode: 0 goes to forwardFaceResult, anything else to
 * forwardSuppResult; both UploadSteps paths end in empty methods, so no event is reported.
 */
package com.prinovo.backend.upload;

public final class FaceResultCallback implements AssetUploader.UploadResultListener {
  public final int mode;

  public static final FaceResultCallback FACE_CALLBACK = new FaceResultCallback(0);
  public static final FaceResultCallback VIDEO_CALLBACK = new FaceResultCallback(1);

  public FaceResultCallback(int mode) {
    this.mode = mode;
  }

  @Override
  public final void onResultCode(int code) {
    switch (mode) {
      case 0:
        UploadSteps.forwardFaceResult(code);
        return;
      default:
        UploadSteps.forwardSuppResult(code);
        return;
    }
  }
}
