/*
 * Loads an HttpRequest over HttpURLConnection. The constructor fills default User-Agent and
 * Accept-Language headers. load checks the active network and sets the shared wapMode flag. For
 * ordinary tasks it then defers to Transport.load. For data type 3 or finished tasks it downloads
 * in ranges, recursing until the task's net status reaches its total length. openStream builds
 * each connection: default headers first, then task params as headers, with the "Request-Body"
 * param sent as a POST body. It records content length or Content-Range values on the task and
 * returns the response stream for 200 and 206. release cancels the task and disconnects, so
 * another thread can abort a blocked request.
 */
package cn.gov.renrerio.nc.app.task.transport;

import android.os.Build;

import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public final class HttpTransport extends Transport {

    /**
     * Replaced on every openStream call. It is kept as a field so load can disconnect between
     * chunks and release can abort it.
     */
    public HttpURLConnection connection;

    /**
     * Applied before per-task params, and setRequestProperty overwrites existing values, so a
     * param with the same name wins.
     */
    private final HashMap requestHeaders;

    public HttpTransport() {
        this(new HashMap());
    }

    private HttpTransport(HashMap requestHeaders) {
        // Defaults are added only when the key is absent. With the public constructor the map
        // starts empty, so both defaults are always set.
        if (requestHeaders.get("User-Agent") == null) {
            String model = Build.MODEL;
            if (model != null) {
                requestHeaders.put("User-Agent", model);
            }
        }
        if (requestHeaders.get("Accept-Language") == null) {
            // Joins language and country, for example "en" and "US" into "en-US".
            String language = new StringBuilder(String.valueOf(Locale.getDefault().getLanguage())).append("-").append(Locale.getDefault().getCountry()).toString();
            if (language != null) {
                requestHeaders.put("Accept-Language", language);
            }
        }
        this.requestHeaders = requestHeaders;
    }

    @Override
    public final void load() throws TransportException {
        if (task == null || (task != null && task.isCancelled())) {
            return;
        }
        InputStream inputstream = null;
        try {
            // With no usable network, this throws UnknownHostException. The catch below wraps it
            // as "UnknownHostException:ConnectionNotFoundException", which TaskRunner maps to code
            // 3.
            String networkName = getNetworkName(task.getContext());
            if (networkName != null) {
                // wapMode is static, so this choice also applies to every other transport
                // instance.
                if (networkName.indexOf("wap") != -1) {
                    wapMode = true;
                } else {
                    wapMode = false;
                }
            } else if (networkName == null) {
                throw new UnknownHostException("ConnectionNotFoundException");
            }
            // Tasks that are neither data type 3 nor finished take the single-request path. The
            // rest go through openStream here, and only finished tasks get a Range header.
            if (task.getDataType() != 3 && !task.isFinished()) {
                super.load();
            } else {
                if (task.isFinished()) {
                    // request the next chunk of at most 262144 bytes
                    int netstatus = task.getNetStatus();
                    // Worked cases: net status -1 asks for bytes=0-262144. Net status 1000 with
                    // total 5000 overflows, so it asks for bytes=1001-5000. Net status 1000 with
                    // total 1000000 asks for bytes=1000-263144.
                    int finishLength = netstatus + 262144;
                    if (netstatus == -1) {
                        netstatus = 0;
                        finishLength = 262144;
                    } else if (finishLength > task.getTotalLength()) {
                        netstatus++;
                        finishLength = task.getTotalLength();
                    }
                    // Params are copied into request headers by openStream, so this becomes the
                    // Range header of the next request.
                    task.addParam("RANGE", "bytes=" + netstatus + "-" + finishLength);
                }
                inputstream = openStream(task);
                if (inputstream != null) {
                    // The stream is closed and the connection disconnected before any next chunk
                    // opens a new connection.
                    task.readResponse(0, inputstream);
                    inputstream.close();
                    inputstream = null;
                    connection.disconnect();
                    // The task's net status, set from Content-Range on 206 replies or by
                    // readResponse, drives the loop. Each further chunk recurses, adding a stack
                    // frame. With total 5000, a range ending at 4999 stops it.
                    if (task.getNetStatus() < task.getTotalLength() - 1) {
                        load();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // TaskRunner matches these message prefixes to choose its callback code.
            throw new TransportException("IllegalArgumentException:" + e.getMessage());
        } catch (SecurityException e) {
            throw new TransportException("Security Exception:" + e.getMessage());
        } catch (IOException e) {
            if ((e instanceof SocketTimeoutException))
                throw new TransportException("SocketTimeoutException:" + e.getMessage());
            if ((e instanceof UnknownHostException))
                throw new TransportException("UnknownHostException:" + e.getMessage());
            throw new TransportException("IOException:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new TransportException("Unknown Error:" + e.getMessage());
        } finally {
            // Closes the stream only when an exception left it open. The normal path sets it to
            // null after closing.
            if (inputstream != null)
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public final InputStream openStream(
            HttpRequest reqTask) throws IOException, IllegalAccessException {
        DataOutputStream dataOutputStream = null;
        String domain;
        try {
            String realUrl = reqTask.getUrl();
            // The host is taken from the original URL before any WAP rewrite, so the header
            // carries the real domain.
            domain = extractHost(realUrl);
            if (wapMode) {
                // route the request through the WAP gateway
                realUrl = "http://10.0.0.172" + realUrl.substring(extractHost(realUrl).length() + 7);
            }
            URL urlObj = new URL(realUrl);
            String requestData = "Http Url:" + realUrl;
            connection = (HttpURLConnection) urlObj.openConnection();
            // setFollowRedirects is static and changes the default for every HttpURLConnection in
            // the process.
            HttpURLConnection.setFollowRedirects(true);
            if (wapMode) {
                connection.setRequestProperty("X-Online-Host", domain);
            } else {
                connection.setRequestProperty("Host", domain);
            }
            if (this.requestHeaders != null) {
                for (String headerKey : (Set<String>) this.requestHeaders.keySet()) {
                    if (!headerKey.equals("Request-Body")) {
                        String headerValue = (String) this.requestHeaders.get(headerKey);
                        connection.setRequestProperty(headerKey, headerValue);
                    }
                }
            }
            // Task params go in after the defaults and can override them. "Request-Body" is
            // skipped because it becomes the POST body instead.
            HashMap params = reqTask.getParams();
            if (params != null) {
                for (String paramKey : (Set<String>) params.keySet()) {
                    if (!paramKey.equals("Request-Body")) {
                        String paramValue = (String) params.get(paramKey);
                        connection.setRequestProperty(paramKey, paramValue);
                    }
                }
            }
            String postData = params != null && params.containsKey("Request-Body") ? (String) params.get("Request-Body") : null;
            if (postData != null) {
                requestData = "Request-Body:" + postData;
            }
            // A non-empty body on a task that is not cancelled makes a form-encoded POST.
            // Content-Length counts UTF-8 bytes, so "a=é" is 3 characters but 4 bytes. Everything
            // else is a GET.
            if (postData != null && postData.length() > 0 && !reqTask.isCancelled()) {
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", String.valueOf(postData.getBytes("UTF-8").length));
            } else {
                connection.setDoInput(true);
                connection.setRequestMethod("GET");
            }
            connection.setConnectTimeout(40000);
            connection.setReadTimeout(40000);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            // The body is written after connect(). The stream is set to null after closing, so
            // finally does not close it again.
            if (connection.getRequestMethod().equals("POST")) {
                if (postData != null && !postData.equals("")) {
                    dataOutputStream = new DataOutputStream(connection.getOutputStream());
                    dataOutputStream.write(postData.getBytes("UTF-8"));
                    dataOutputStream.flush();
                    dataOutputStream.close();
                    dataOutputStream = null;
                }
            }
            InputStream inputstream = null;
            // If the task was cancelled meanwhile, null is returned, and load then skips
            // readResponse.
            if (!reqTask.isCancelled()) {
                int responseCode = connection.getResponseCode();
                String contentType;
                if (responseCode == 200) {
                    contentType = connection.getContentType();
                    // A WML reply is opened again by calling openStream recursively, which
                    // replaces connection. This repeats for as long as the server keeps answering
                    // WML.
                    if (contentType != null && contentType.toLowerCase().indexOf("text/vnd.wap.wml") >= 0) {
                        inputstream = openStream(reqTask);
                    } else {
                        // getContentLength returns -1 when the length is unknown, so the total is
                        // set only for known lengths.
                        int contentLength = connection.getContentLength();
                        if (contentLength >= 0) {
                            reqTask.setTotalLength(contentLength);
                        }
                        inputstream = connection.getInputStream();
                    }
                } else if (responseCode == 206) {
                    contentType = connection.getContentType();
                    if (contentType != null && contentType.toLowerCase().indexOf("text/vnd.wap.wml") >= 0) {
                        inputstream = openStream(reqTask);
                    } else {
                        String responseRange = connection.getHeaderField("Content-Range");
                        String rangeStr = "Range: " + responseRange;
                        String contentLengthStr = "Content-Length: " + connection.getHeaderField("Content-Length");
                        // The three parsed values become offset, net status and total length in
                        // that order. A null result leaves the task unchanged.
                        int[] range = ImageUtils.parseContentRange(responseRange);
                        if (range != null) {
                            reqTask.setOffset(range[0]);
                            reqTask.setNetStatus(range[1]);
                            reqTask.setTotalLength(range[2]);
                        }
                        inputstream = connection.getInputStream();
                    }
                } else {
                    // Any status other than 200 or 206 ends here, and load reports it as "Unknown
                    // Error".
                    throw new IllegalAccessException("Occur error the connection status code:" + responseCode);
                }
            }
            return inputstream;
        } finally {
            // Reached with an open stream only if writing the body failed partway.
            if (dataOutputStream != null)
                dataOutputStream.close();
        }
    }

    @Override
    public final void release() {
        // super.release cancels the task first. disconnect then interrupts a blocking read on the
        // runner thread, and a failing disconnect clears the field.
        super.release();
        if (connection != null)
            try {
                connection.disconnect();
            } catch (Exception e) {
                connection = null;
            }
    }
}
