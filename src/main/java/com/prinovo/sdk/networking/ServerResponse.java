/*
 * Result of a single request: either a body with its HTTP status, or a NetworkError with a status,
 * and hasError tells them apart by whether error is set.
 */
package com.prinovo.sdk.networking;

import org.json.JSONException;
import org.json.JSONObject;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ResultData;

public class ServerResponse extends ResultData {
  public int httpStatus;
  public long startTime;

  public String body;

  public NetworkError error;

  public ServerResponse(String body, int httpStatus)
  {
    super();
    this.httpStatus = httpStatus;

    // A successful response reports code 0, the ordinal of RESPONSE_SUCCESS.
    this.resultCode = ResultCode.RESPONSE_SUCCESS.ordinal();
    this.resultMessage = ResultCode.RESPONSE_SUCCESS.getMessage();

    this.body = body;
    this.resultTime = System.currentTimeMillis();
  }

  public int getHttpStatus()
  {
    return httpStatus;
  }

  public long getStartTime() {
    return startTime;
  }

  public String getBody() {
    return body;
  }

  public JSONObject getResponseJson() {
    return parseBodyAsJson();
  }

  /**
   * Text that is not a JSON object, such as a top-level array, is logged and an empty object is
   * returned, so a parse failure looks the same as "{}".
   */
  public JSONObject parseBodyAsJson() {
    try {
    return new JSONObject(body);
    } catch (JSONException e) {
      Logger2.logException(e);
      return new JSONObject();
    }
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

  public boolean hasError()
  {
    return (error != null);
  }

  public NetworkError getError() {
    return error;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setResultMessage(String resultMessage) {
    this.resultMessage = resultMessage;
  }

  public void setOriginMethodName(String originMethodName) {
    this.originMethodName = originMethodName;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Copies only the error's code; resultMessage, resultTime and body stay unset, and startTime
   * stays 0 because sendCall puts the start time on the error.
   */
  public ServerResponse(NetworkError error, int httpStatus)
  {
    super();

    this.httpStatus = httpStatus;
    this.error = error;

    this.resultCode = error.getResultCode();
  }
}
