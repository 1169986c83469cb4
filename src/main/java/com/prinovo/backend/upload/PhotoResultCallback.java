/*
 * Upload listener whose mode picks the report: 0 sends the code to reportSdcUploadResponse(true,
 * code) through forwardPage0Result, any other mode to reportNfcUploadResponse(true, code) through
 * forwardPage1Result.
 */
package com.prinovo.backend.upload;

public final class PhotoResultCallback implements AssetUploader.UploadResultListener {
  public final int mode;

  public static final PhotoResultCallback PAGE0_CALLBACK = new PhotoResultCallback(0);
  public static final PhotoResultCallback PAGE1_CALLBACK = new PhotoResultCallback(1);

  public PhotoResultCallback(int mode) {
    this.mode = mode;
  }

  @Override
  public final void onResultCode(int code) {
    switch (mode) {
      case 0:
        UploadSteps.forwardPage0Result(code);
        return;
      default:
        UploadSteps.forwardPage1Result(code);
        return;
    }
  }
}
