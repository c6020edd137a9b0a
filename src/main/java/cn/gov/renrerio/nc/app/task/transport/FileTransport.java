/*
 * Reads a task from the local file system, treating the request URL as a file path; loading and
 * error mapping come from Transport.load.
 */
package cn.gov.renrerio.nc.app.task.transport;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileTransport extends Transport {


    @Override
    public final InputStream openStream(
            HttpRequest reqTask) throws FileNotFoundException {
        String filepath = reqTask.getUrl();
        return new FileInputStream(filepath);
    }
}
