package com.prinovo.sdk.networking;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import com.prinovo.sdk.analytics.Logger2;

/**
 * This utility class provides an abstraction layer for sending multipart HTTP
 * POST requests to a web server.
 *
 */
public class MultipartRequest {
  /**
   * The boundary is fixed, so no field value or file content may contain a line starting with
   * "--****", or the server would split the body there.
   */
  private final String boundary;
  private static final String CRLF = "\r\n";
  private final String charset;
  private final OutputStream outputStream;
  private final PrintWriter writer;
  private final HttpURLConnection connection;

  /**
   * This constructor initializes a new HTTP POST request with content type is set to multipart/form-data
   * @param requestURL
   * @param charset
   * @throws IOException
   */
  public MultipartRequest(String requestURL, String charset, String authToken, String sessionId, String appVersion, int attempt)
          throws IOException {
    // A timeout of 0 skips both setters, leaving the connection's own default timeouts.
    this(requestURL, charset, authToken, sessionId, appVersion, attempt, 0);
  }

  /**
   * Opens the connection and its output stream at once. The body is then built with the add* calls
   * in order, and finish() must run last.
   */
  public MultipartRequest(String requestURL, String charset, String authToken, String sessionId, String appVersion, int attempt, int timeoutMS) throws IOException {
    this.charset = charset;

    boundary = "****";

    URL url = new URL(requestURL);
    connection = (HttpURLConnection) url.openConnection();
    connection.setUseCaches(false);
    connection.setDoOutput(true); // indicates POST method
    connection.setDoInput(true);
    connection.setRequestProperty("Content-Type",
            "multipart/form-data; boundary=" + boundary);

    // The session headers go out only together with a non-empty token. Without a token, none of
    // the au-* headers are sent.
    if ((authToken != null) && (!authToken.isEmpty()))
    {
      connection.setRequestProperty("Authorization", "Bearer " + authToken);
      connection.setRequestProperty("au-sessionid", sessionId);
      connection.setRequestProperty("au-attempt", String.valueOf(attempt));
      connection.setRequestProperty("au-client-version", appVersion);
      connection.setRequestProperty("au-client-type", "mobilesdk");
    }

    if (timeoutMS > 0) {
      connection.setConnectTimeout(timeoutMS);
      connection.setReadTimeout(timeoutMS);
    }

    // getOutputStream() connects, so every request property must be set above this line; later
    // setRequestProperty calls would throw.
    outputStream = connection.getOutputStream();
    // The writer and outputStream write to the same stream. The writer must be flushed before raw
    // bytes go to outputStream, or the text would land after them.
    writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
            true);
  }

  /**
   * Adds a form field to the request
   * @param name field name
   * @param value field value
   */
  public void addFormField(String name, String value) {
    writer.append("--").append(boundary).append(CRLF);
    writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(CRLF);
    writer.append("Content-Type: text/plain; charset=").append(charset).append(CRLF);
    writer.append(CRLF);
    writer.append(value).append(CRLF);
    writer.flush();
  }
  /**
   * Writes a header line into the body, not an HTTP header. It only has effect inside a part,
   * before that part's blank line.
   */
  public void addHeader(String name, String value) {
    writer.append(name).append(": ").append(value).append(CRLF);
    writer.flush();
  }

  /**
   * Adds a upload file section to the request
   * @param fieldName name attribute in <input type="file" name="..." />
   * @param inputStream the inputData
   * @throws IOException
   */
  public void addFilePart(String fieldName,String fileName, InputStream inputStream)
          throws IOException {

    writer.append("--").append(boundary).append(CRLF);
    writer.append(
            "Content-Disposition: form-data; name=\"" + fieldName
                    + "\"; filename=\"" + fileName + "\"")
            .append(CRLF);
    writer.append(
            "Content-Type: "
                    + URLConnection.guessContentTypeFromName(fileName))
            .append(CRLF);
    writer.append("Content-Transfer-Encoding: binary").append(CRLF);
    writer.append(CRLF);
    // Flush so the part headers reach the stream before the raw file bytes written below.
    writer.flush();

    byte[] buffer = new byte[4096 ];
    int bytesRead = inputStream.read(buffer);
    while (bytesRead != -1) {
      outputStream.write(buffer, 0, bytesRead);
      bytesRead = inputStream.read(buffer);
    }
    outputStream.flush();
    // The caller's stream is closed here, so it cannot be reused after this call.
    inputStream.close();


    // The CRLF ends the part's data before the next boundary line.
    writer.append(CRLF);
    writer.flush();
  }

  /**
   * Adds a upload file section to the request
   * @param fieldName name attribute in <input type="file" name="..." />
   * @param uploadFile a File to be uploaded
   * @throws IOException
   */
  public void addFilePart(String fieldName, File uploadFile)
          throws IOException {
    String fileName = uploadFile.getName();
    writer.append("--").append(boundary).append(CRLF);
    writer.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(fileName).append("\"");
    writer.append(CRLF);
    writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName));
    writer.append(CRLF);
    writer.append("Content-Transfer-Encoding: binary").append(CRLF);
    writer.append(CRLF);
    writer.flush();

    FileInputStream inputStream = new FileInputStream(uploadFile);
    try {
      byte[] buffer = new byte[4096];
      int bytesRead = -1;
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, bytesRead);
      }
      outputStream.flush();
    } finally {
      inputStream.close();
    }

    writer.append(CRLF);
    writer.flush();
  }

  /**
   * Completes the request and receives response from the server.
   * @return the response body and status code in case the server returned
   * status OK, otherwise an exception is thrown.
   * @throws IOException
   */
  public HttpResponse finish() throws IOException {
    StringBuilder stringBuilder = new StringBuilder();
    // Writes the closing "--****--" delimiter. Closing the writer also closes outputStream, which
    // completes the body before the status is read.
    writer.flush();
    writer.append("--").append(boundary).append("--").append(CRLF);
    writer.close();

    // checks server's status code first
    int status = connection.getResponseCode();
    // Only 200 counts as success; any other status, 201 included, ends in an IOException, and the
    // error body is only logged.
    if (status == HttpURLConnection.HTTP_OK) {
      // readLine strips line breaks, so a multi-line response comes back joined into one line.
      BufferedReader reader = new BufferedReader(new InputStreamReader(
              connection.getInputStream()));
      String line = null;
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line);
      }
      reader.close();
      connection.disconnect();
      return new HttpResponse(stringBuilder.toString(), status);
    } else {
      InputStream errorStream = connection.getErrorStream();
      if (errorStream != null) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                errorStream));
        String line = null;
        while ((line = reader.readLine()) != null) {
          stringBuilder.append(line);
        }
        reader.close();
      }
      Logger2.logText("error message: " + stringBuilder);
      throw new IOException("Server returned non-OK status: " + status);
    }
  }
}
