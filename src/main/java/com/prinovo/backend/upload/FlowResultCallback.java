/*
 * Upload listener bound to one flow: mode 0 sends the code to reportFlowResponse, any other mode
 * to reportPoaUploadResponse, both through UploadSteps and tagged with that flow.
 */
package com.prinovo.backend.upload;

import com.prinovo.backend.model.FlowType;

public final class FlowResultCallback implements AssetUploader.UploadResultListener {
  public final int mode;
  public final FlowType flow;

  public FlowResultCallback(FlowType flow, int mode) {
    this.mode = mode;
    this.flow = flow;
  }

  @Override
  public final void onResultCode(int code) {
    switch (mode) {
      case 0:
        UploadSteps.forwardFlowResult(flow, code);
        return;
      default:
        UploadSteps.forwardFlowState(flow, code);
        return;
    }
  }
}
