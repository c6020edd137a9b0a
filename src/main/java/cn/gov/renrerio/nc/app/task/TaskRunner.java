/*
 * Runs a background thread that pulls HttpRequest tasks from a FIFO queue and loads each one
 * through a transport chosen by the task's parse mode. The constructor starts the thread at once,
 * and other threads add work with enqueue. The loop polls the queue every 20 ms, hands the task to
 * HttpTransport or FileTransport, calls load, and releases the task afterwards. A
 * TransportException is turned into a numeric readResponse code by matching words in its message.
 * stopCurrent lets another thread cancel whatever the active transport is loading.
 */
package cn.gov.renrerio.nc.app.task;

import cn.gov.renrerio.nc.app.task.transport.FileTransport;
import cn.gov.renrerio.nc.app.task.transport.HttpRequest;
import cn.gov.renrerio.nc.app.task.transport.HttpTransport;
import cn.gov.renrerio.nc.app.task.transport.Transport;
import cn.gov.renrerio.nc.app.task.transport.TransportException;

import java.util.Vector;

public final class TaskRunner extends Thread {

    /**
     * Vector methods are synchronized, so enqueue and clearQueue on other threads do not corrupt
     * the list while run takes elements from the front.
     */
    private final Vector queue = new Vector();

    /**
     * The transport for the task now loading, read by stopCurrent from other threads.
     */
    private Transport transport;

    private HttpTransport httpTransport;

    private FileTransport fileTransport;

    /**
     * start() is the last step, so both transports exist before run can use them.
     */
    public TaskRunner(int priority) {
        this.httpTransport = new HttpTransport();
        this.fileTransport = new FileTransport();
        this.setPriority(priority);
        start();
    }

    /**
     * Drops only pending tasks. A task already taken by run keeps loading unless stopCurrent is
     * called.
     */
    public final void clearQueue() {
        queue.removeAllElements();
    }

    /**
     * Elements must be HttpRequest instances, because run casts each one without checking.
     */
    public final void enqueue(Object object) {
        if (object == null) {
            return;
        }
        try {
            queue.addElement(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport.release cancels the current task, and the HTTP transport also disconnects its
     * connection.
     */
    public final void stopCurrent() {
        if (transport != null) {
            transport.release();
        }
    }

    @Override
    public final void run() {
        // The outer catch logs any Throwable rethrown from the inner loop and starts polling
        // again, so one failing task does not end the thread.
        while (true) {
            try {
                while (true) {
                    HttpRequest task = null;
                    try {
                        if (queue.isEmpty()) {
                            Thread.sleep(20L);
                        } else {
                            task = (HttpRequest) queue.firstElement();
                            queue.removeElementAt(0);
                            // Mode 0 selects HTTP and mode 1 the file transport. Any other value
                            // keeps whichever transport was selected before.
                            switch (task.getParseMode()) {
                                case 0:
                                    transport = httpTransport;
                                    break;
                                case 1:
                                    transport = fileTransport;
                                    break;
                            }
                            // setTask has to come first, because load works on the task stored in
                            // the transport.
                            transport.setTask(task);
                            transport.load();
                            if (task != null)
                                task.release();
                            continue;
                        }
                    } catch (TransportException e) {
                        // Message prefixes come from Transport.load and HttpTransport.load. For
                        // example "SocketTimeoutException:connect timed out" gives code 1. Both
                        // unknown-host and connect failures give 3. An IOException message
                        // containing "Socket closed" produces no callback at all.
                        String message = e.getMessage();
                        try {
                            if (message.indexOf("IllegalArgumentException") != -1) {
                                task.readResponse(6, null);
                            } else if (message.indexOf("SecurityException") != -1) {
                                task.readResponse(5, null);
                            } else if (message.indexOf("SocketTimeoutException") != -1) {
                                task.readResponse(1, null);
                            } else if (message.indexOf("UnknownHostException") != -1) {
                                task.readResponse(3, null);
                            } else if (message.indexOf("ConnectException") != -1) {
                                task.readResponse(3, null);
                            } else if (message.indexOf("IOException") != -1) {
                                if(message.indexOf("Socket closed") == -1){
                                    task.readResponse(4, null);
                                }
                            } else {
                                task.readResponse(2, null);
                            }
                        } catch (Exception e1) {
                            // If matching or the callback throws, code 2 is sent as a fallback.
                            e1.printStackTrace();
                            task.readResponse(2, null);
                        } finally {
                            // The task is released whether or not the error callback succeeded.
                            if (task != null) {
                                task.release();
                            }
                        }
                    } catch (Throwable t) {
                        // Other Throwables release the task and then propagate to the outer catch,
                        // which logs them.
                        if (task != null) {
                            task.release();
                        }
                        throw t;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
