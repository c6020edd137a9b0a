/*
 * Checked exception whose message text names the kind of failure that TaskRunner matches.
 */
package cn.gov.renrerio.nc.app.task.transport;

public final class TransportException extends Exception {

    public TransportException() {
    }

    public TransportException(String message) {
        super(message);
    }
}
