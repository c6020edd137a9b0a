/*
 * Provides the shared loading steps for request transports. setTask stores the request, and load
 * asks the subclass's openStream for a stream and passes it to the task's readResponse with code
 * 0. load wraps each failure in a TransportException whose message starts with the exception kind,
 * which the caller matches on. The static wapMode flag and the getNetworkName and extractHost
 * helpers support the HTTP subclass.
 */
package cn.gov.renrerio.nc.app.task.transport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class Transport {

    /**
     * Volatile because release may run on another thread than the one that set the task.
     */
    protected volatile HttpRequest task;

    /**
     * One flag shared by all transports, written by HttpTransport.load and read in openStream.
     */
    protected static boolean wapMode;

    static {
        wapMode = false;
    }

    protected static String getNetworkName(Context context) {
        String networkName;
        try {
            // "connectivity" is the connectivity service name. A missing active network or missing
            // extra info throws a NullPointerException here, and the catch turns that into a null
            // result.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            networkName = info.getTypeName().toLowerCase();
            // Wi-Fi networks return "wifi". Other networks return their extra info in lower case,
            // which HttpTransport checks for "wap".
            if (!networkName.equals("wifi")) {
                networkName = info.getExtraInfo().toLowerCase();
            }
        } catch (Exception ex) {
            networkName = null;
        }
        return networkName;
    }

    static String extractHost(String url) {
        String s = url.substring(url.indexOf("//") + 2);
        int index = s.indexOf("/");
        return index > 0 ? s.substring(0, index) : s;
    }

    public abstract InputStream openStream(HttpRequest reqTask) throws IOException,
            IllegalAccessException;

    /**
     * Only cancels the task; subclasses add their own cleanup after calling this.
     */
    public void release() {
        if (task != null)
            task.cancel();
    }

    public void load() throws TransportException {
        // A missing or already cancelled task makes load do nothing.
        if (task == null || (task != null && task.isCancelled())) {
            return;
        }
        InputStream inputStream = null;
        try {
            // The stream is only usable inside readResponse, because finally closes it straight
            // afterwards.
            inputStream = openStream(task);
            if (inputStream != null) {
                task.readResponse(0, inputStream);
            }
        } catch (IllegalArgumentException e) {
            throw new TransportException("IllegalArgumentException:" + e.getMessage());
        } catch (SecurityException e) {
            throw new TransportException("Security Exception:" + e.getMessage());
        } catch (IOException e) {
            if ((e instanceof SocketTimeoutException))
                throw new TransportException("SocketTimeoutException:" + e.getMessage());
            if ((e instanceof UnknownHostException))
                throw new TransportException("UnknownHostException:" + e.getMessage());
            if ((e instanceof ConnectException))
                throw new TransportException("ConnectException:" + e.getMessage());
            throw new TransportException("IOException:" + e.getMessage());
        } catch (Exception e) {
            throw new TransportException("Unknown Error:" + e.getMessage());
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Must be called before load, which reads this field.
     */
    public final void setTask(HttpRequest task) {
        this.task = task;
    }
}
