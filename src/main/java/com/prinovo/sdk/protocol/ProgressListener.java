/*
 * Callbacks for progress reports and for each frame accepted or rejected.
 */
package com.prinovo.sdk.protocol;

import com.prinovo.sdk.commons.ResultInfo;

public interface ProgressListener
{
    void onProgress (ResultInfo resultInfo);

    void onFrameAccepted(Au10Update update);

    void onFrameRejected(Au10Update update);
}
