/*
 * Network failure record built from a ResultCode: it stores the constant's ordinal as the numeric
 * code, the constant's message as default text, and its creation time as resultTime, plus a
 * request start time that sendCall sets.
 */
package com.prinovo.sdk.networking;

import com.prinovo.sdk.commons.Au10Error;

public class NetworkError extends Au10Error{

  private long startTime;
  public NetworkError(ResultCode resultCode)
  {
    super();
    // The code is the declaration position in ResultCode, so NETWORKING_GENERAL_ERROR gives 1.
    this.resultCode = resultCode.ordinal();
    this.resultMessage = resultCode.getMessage();
    this.resultTime = System.currentTimeMillis();
  }

  public long getStartTime() {
    return startTime;
  }

  public int getResultCode() {
    return resultCode;
  }

  public String getResultMessage() {
    return resultMessage;
  }

  public long getResultTime() {
    return resultTime;
  }

  public String getOriginMethodName() {
    return originMethodName;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setOriginMethodName(String originMethodName) {
    this.originMethodName = originMethodName;
  }

  public void setResultMessage(String resultMessage) {
    this.resultMessage = resultMessage;
  }

  /** What went wrong, as logged: the result message. */
  public String getDetails() {
    return getResultMessage();
  }
}
