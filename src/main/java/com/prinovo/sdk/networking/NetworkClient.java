/*
 * Sends HTTP requests with HttpURLConnection and wraps each outcome in a ServerResponse.
 * Asynchronous callers go through postCall or request, which lazily create one shared instance
 * owning a background HandlerThread and queue dispatchCall on its Handler. dispatchCall runs
 * sendCall on that thread and reports through the callback. sendCall times the request, delegates
 * to performUrlCall, and turns a thrown HttpRetryException or IOException into a response carrying
 * a NetworkError. performUrlCall switches to POST when params is non-null, writes the body
 * according to the runtime type of params, and follows 301, 302 and 303 redirects by calling
 * itself.
 */
package com.prinovo.sdk.networking;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ResultCallback;

public class NetworkClient {
  /**
   * Default connect and read timeout given to every RequestOptions: 30 seconds.
   */
  private static final int DEFAULT_TIMEOUT_MS = 30000;

  /**
   * Lazily created shared instance, read and cleared only while holding the NetworkClient class
   * monitor.
   */
  private static NetworkClient instance = null;

  private HandlerThread workerThread;
  private Handler handler;

  private NetworkClient()
  {
    // A single looper thread handles posted requests one at a time, in the order they were posted.
    workerThread = new HandlerThread("networking");
    workerThread.setPriority(Thread.NORM_PRIORITY);
    workerThread.start();

    // getLooper waits until the started thread has prepared its looper, which is why start() must
    // come first.
    handler = new Handler(workerThread.getLooper());
  }
  /**
   * Synchronized so two threads calling this at the same time cannot each create a worker thread.
   */
  public static synchronized NetworkClient getInstance()
  {
    if (instance == null) {
      instance = new NetworkClient();
    }
    return instance;
  }
  /**
   * Runs on the worker thread, so the callback is invoked there and not on the thread that posted
   * the request.
   */
  private static void dispatchCall(final String urlPath, final Object params, final Map customHeaderFields, RequestOptions options, final ResultCallback<ServerResponse> resultCallback)
  {
    final ServerResponse response = sendCall(urlPath, params, customHeaderFields, options);
    // hasError is true only for responses that sendCall built around a NetworkError.
    if (response.hasError())
    {
      resultCallback.onError(response.getError());
    } else {
      resultCallback.onSuccess(response);
    }
  }
  /** The same as postCall: runs the request on the network thread and reports to resultCallback. */
  public static void request(final String urlPath, final Object params, final Map<String, String> customHeaderFields, RequestOptions options, final ResultCallback<ServerResponse> resultCallback)
  {
    postCall(urlPath, params, customHeaderFields, options, resultCallback);
  }
  public static void postCall(final String urlPath, final Object params, final Map<String, String> customHeaderFields, RequestOptions options, final ResultCallback<ServerResponse> resultCallback)
  {
    NetworkClient grandInstance = getInstance();

    // Queues the call and returns at once; the result arrives later through resultCallback.
    grandInstance.handler.post(() -> dispatchCall(urlPath, params, customHeaderFields, options, resultCallback));
  }
  /**
   * Synchronous: blocks the calling thread for the whole request, redirects included, and returns
   * errors as a response instead of throwing them.
   */
  public static ServerResponse sendCall(final String urlPath, final Object params, final Map<String, String> customHeaderFields, RequestOptions options)
  {
    ServerResponse serverResponse;
    // Taken before the request starts and stored on the response or error, so callers can measure
    // how long the call took.
    long startTime = System.currentTimeMillis();

    try {

      byte[] responseBytes = performUrlCall(urlPath, params, customHeaderFields, options);

      String responseString = new String(responseBytes, StandardCharsets.UTF_8);

      // A body that is exactly the text "null" is reported as a bad server response with status
      // 500, even though the server answered 200.
      if (responseString.equals("null"))
      {
        NetworkError networkError = new NetworkError(ResultCode.BAD_SERVER_RESPONSE_ERROR);
        networkError.setResultMessage("bad server response");
        networkError.setStartTime(startTime);

        serverResponse = new ServerResponse(networkError, 500);

      } else {// if OK provide data

        // Status is fixed at 200 because performUrlCall returns bytes only for HTTP_OK, after any
        // redirects.
        serverResponse = new ServerResponse(responseString, 200);
        serverResponse.setStartTime(startTime);
      }

    } catch (HttpRetryException e) {
      Logger2.logException(e);
      Logger2.logText("error message: " + e.getMessage());

      // Stays the general error for statuses the switch does not list, for example 404, 500 or a
      // refused redirect.
      NetworkError networkError = new NetworkError(ResultCode.NETWORKING_GENERAL_ERROR);

      switch (e.responseCode()) {
        case HttpURLConnection.HTTP_UNAVAILABLE:
          networkError = new NetworkError(ResultCode.SERVER_AVAILABILTY_ERROR);
          break;
        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
          networkError = new NetworkError(ResultCode.REQUEST_TIMEOUT_ERROR);
          break;
        case HttpURLConnection.HTTP_BAD_REQUEST:
          networkError = new NetworkError(ResultCode.BAD_REQUEST_ERROR);
          break;
        default:
          break;
      }

      // Replaces the ResultCode's default text with the exception message, which is the server's
      // error body and may be empty.
      networkError.setResultMessage(e.getMessage());
      networkError.setStartTime(startTime);

      // Keeps the real HTTP status, for example 503, next to the mapped code.
      serverResponse = new ServerResponse(networkError, e.responseCode());

    } catch (IOException e) {
      Logger2.logException(e);

      NetworkError networkError = new NetworkError(ResultCode.NETWORKING_GENERAL_ERROR);

      networkError.setResultMessage(e.getMessage());
      networkError.setStartTime(startTime);

      // Status 0 marks failures with no HTTP status at all, such as a malformed URL, a failed
      // connection or a timeout.
      serverResponse = new ServerResponse(networkError, 0);
    }
    return serverResponse;
  }
  public static byte[] performUrlCall(final String urlStr, final Object params, final Map<String, String> customHeaderFields, RequestOptions requestOptions) throws IOException {
    // A null options argument means the defaults: a 30 second timeout and no re-encoding.
    if (requestOptions == null)
    {
      requestOptions = new RequestOptions();
    }
    Logger2.logText("performURLCall " + urlStr);
    URL urlObj = new URL(urlStr);

    HttpURLConnection conn = null;
    InputStream is = null;
    try {
      conn = (HttpURLConnection) urlObj.openConnection();
      conn.setReadTimeout(RequestOptions.getTimeoutMs(requestOptions)/*milliseconds*/);
      conn.setConnectTimeout(RequestOptions.getTimeoutMs(requestOptions)/*milliseconds*/);

      // Headers must be set before the output stream is opened, since the connection accepts no
      // request properties after it connects.
      if (customHeaderFields != null) {
        for (String key : customHeaderFields.keySet()) {
          conn.setRequestProperty(key, customHeaderFields.get(key));
        }
      }

      // With null params the connection keeps its default GET method and sends no body.
      if (params != null) {
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");


        // Set after the custom headers, so for JSON bodies it overrides any Content-Type the
        // caller passed; other body types get no Content-Type from this method.
        if (params instanceof JSONObject || params instanceof JSONArray) {
          conn.setRequestProperty("Content-Type", "application/json");
          Logger2.logText("raw params: " + params);
        }

        OutputStream os = conn.getOutputStream();

        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, StandardCharsets.UTF_8));

        // A JSONArray is not handled here; it falls through to the final branch and is written
        // through toString.
        if (params instanceof JSONObject) {
          JSONObject paramsJSON = (JSONObject) params;
          writer.write(paramsJSON.toString());
        } else if (params instanceof HashMap) {
          HashMap<String, String> paramsMap = (HashMap) params;
          List<Pair<String, String>> paramsPairsList = new ArrayList<>();
          for (HashMap.Entry<String, String> mapEntry : paramsMap.entrySet()) {
            paramsPairsList.add(new Pair<>(mapEntry.getKey(), mapEntry.getValue()));
          }
          // Pair order follows HashMap iteration, so the order of fields in the body is not
          // defined.
          writer.write(buildQueryString(paramsPairsList, RequestOptions.isReencodeParams(requestOptions)));
        } else if (params instanceof ArrayList) {
          // Every element must be a Pair of two Strings; buildQueryString casts each one as it
          // iterates.
          List<Pair<String, String>> paramsPairsList = (ArrayList) params;
          writer.write(buildQueryString(paramsPairsList, RequestOptions.isReencodeParams(requestOptions)));
        } else {
          // Any other type, such as a plain String, is written as is.
          writer.write(params.toString());
        }

        writer.flush();
        // Closing the writer finishes the body before getResponseCode reads the reply.
        writer.close();
        os.close();
      }

      int responseCode = conn.getResponseCode();

      if (responseCode == HttpURLConnection.HTTP_OK) {

        is = conn.getInputStream();
        return readFully(is);

      }// if response is an HTTP redirection
      else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
              || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
              || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {

        // Without a Location header the redirect cannot be followed and is reported as an error
        // carrying the redirect status.
        String location = conn.getHeaderField("Location");
        if (location == null) {
          throw new HttpRetryException("redirect without location", responseCode);
        }
        URL redirectUrl = new URL(urlObj, location);
        // A redirect from https to any other scheme is refused; sendCall maps it to the general
        // error because 3xx codes are not in its switch.
        if ("https".equalsIgnoreCase(urlObj.getProtocol())
                && !"https".equalsIgnoreCase(redirectUrl.getProtocol())) {
          throw new HttpRetryException("redirect to non-https location not followed", responseCode, location);
        }
        // Custom headers, authorization included, are resent only when scheme, host and effective
        // port all match; otherwise the redirected request carries none.
        Map<String, String> redirectHeaders = isSameOrigin(urlObj, redirectUrl) ? customHeaderFields : null;

        // The same params are sent again, so a POST stays a POST on 301, 302 and 303 alike.
        return performUrlCall(redirectUrl.toString(), params, redirectHeaders, requestOptions);

      } else {
        String error_str = "";

        is = conn.getErrorStream();
        if (is != null) {

          byte[] error_bytes = readFully(is);

          error_str = new String(error_bytes, StandardCharsets.UTF_8);
        }

        // Any other status, for example 404 or 500, is thrown with the error body as its message
        // for sendCall to map.
        throw new HttpRetryException(error_str, responseCode);
      }
    } finally {

      // Runs on every path, returns, throws and redirects alike; readFully has already closed the
      // stream, and closing a closed stream has no effect.
      if (is != null) {
        is.close();
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
  private static boolean isSameOrigin(URL first, URL second) {
    int firstPort = first.getPort() != -1 ? first.getPort() : first.getDefaultPort();
    int secondPort = second.getPort() != -1 ? second.getPort() : second.getDefaultPort();
    return first.getProtocol().equalsIgnoreCase(second.getProtocol())
            && first.getHost().equalsIgnoreCase(second.getHost())
            && firstPort == secondPort;
  }
  /**
   * Reads to end of stream and then closes the stream, so the caller cannot use it afterwards.
   */
  public static byte[] readFully(InputStream in) throws IOException {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int length = 0;
    while ((length = in.read(buffer)) != -1) {

      baos.write(buffer, 0, length);

    }

    in.close();
    return baos.toByteArray();
  }
  private static String buildQueryString(List<Pair<String, String>> params, boolean reencodeParams)
  {
    StringBuilder sb = new StringBuilder();

    // True until the first term is appended, so "&" only ever appears between terms.
    boolean flag = true;

    for (Pair<String, String> pair : params) {

      try {

        // Pairs with a null key or value are skipped and do not affect the separator.
        if (pair.first != null && pair.second != null) {
          // Each term is built apart and appended only when complete, so a failure partway leaves
          // sb unchanged.
          StringBuilder term = new StringBuilder();

          if (!flag) {
            term.append("&");
          }
          // Decoding first keeps already-encoded input from being encoded twice: "a%20b" becomes
          // "a+b" here but "a%2520b" without re-encoding.
          if (reencodeParams) {
            term.append(URLEncoder.encode(URLDecoder.decode(pair.first, "UTF-8"), "UTF-8"));
            term.append("=");
            term.append(URLEncoder.encode(URLDecoder.decode(pair.second, "UTF-8"), "UTF-8"));
          } else {
            term.append(URLEncoder.encode(pair.first, "UTF-8"));
            term.append("=");
            term.append(URLEncoder.encode(pair.second, "UTF-8"));
          }
          String raw = "params: key: " + pair.first + " value: " + pair.second;
          Logger2.logText(raw);

          sb.append(term);
          flag = false;
        }

      } catch (Throwable ignored) {

      }
    }

    Logger2.logText("raw params: " + sb);

    return sb.toString();
  }

  /**
   * Per-request settings whose setters return this for chaining, for example new
   * RequestOptions().setTimeoutMs(10000).
   */
  public static class RequestOptions
  {
    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    private boolean reencodeParams = false;

    public static int getTimeoutMs(RequestOptions requestOptions) {
      return requestOptions.timeoutMs;
    }

    public static boolean isReencodeParams(RequestOptions requestOptions) {
      return requestOptions.reencodeParams;
    }

    public RequestOptions() {
    }

    /**
     * Passed unchanged to both timeouts; per HttpURLConnection, 0 means wait without limit and a
     * negative value throws IllegalArgumentException.
     */
    public RequestOptions setTimeoutMs(int timeoutMs) {
      this.timeoutMs = timeoutMs;

      return this;
    }
    public RequestOptions setReencodeParams(boolean reencodeParams) {
      this.reencodeParams = reencodeParams;

      return this;
    }
  }

  /**
   * quitSafely lets messages already due finish, and join, when called from another thread, waits
   * for the thread to end. Clearing
   * instance means the next getInstance() starts a new thread.
   */
  public void shutdown()
  {
    try {
      workerThread.quitSafely();
      // The worker thread cannot join itself, so a shutdown run from a queued request skips the
      // wait.
      if (Thread.currentThread() != workerThread) {
        workerThread.join();
      }
    } catch (Throwable ignored) {}
    workerThread = null;

    try {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    } catch (Throwable ignored) {}

    // Takes the same monitor as getInstance, and clears the field only if it still holds this
    // instance, so shutting down an old instance never drops a newer one.
    synchronized (NetworkClient.class) {
      if (instance == this) {
        instance = null;
      }
    }
  }

  public static String getName() {
    return "Networking";
  }

}
