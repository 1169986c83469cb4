/*
 * Upload listener with three routes by mode: 0 reports reportSdcUploadResponse(false, code), 1
 * ends in an empty method, and any other value, as for FF2_CALLBACK, reports
 * reportF2fUploadResponse(code); each passes through an UploadSteps forward method.
 */
package com.prinovo.backend.upload;

public final class VideoResultCallback implements AssetUploader.UploadResultListener {
  public final int mode;

  public static final VideoResultCallback VIDEO_START = new VideoResultCallback(0);
  public static final VideoResultCallback VIDEO_FACE = new VideoResultCallback(1);
  public static final VideoResultCallback FF2_CALLBACK = new VideoResultCallback(2);

  public VideoResultCallback(int mode) {
    this.mode = mode;
  }

  @Override
  public final void onResultCode(int code) {
    switch (mode) {
      case 0:
        UploadSteps.forwardVideoResult(code);
        return;
      case 1:
        UploadSteps.forwardVideoState(code);
        return;
      default:
        UploadSteps.forwardDataState(code);
        return;
    }
  }
}
