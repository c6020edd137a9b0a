package cn.gov.renrerio.nc.common.database;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes and deletes files in one folder given by path, such as the shared photo folder, which
 * FileStorage (the app's private folder only) cannot reach. Bytes are collected with writeBytes
 * and written out by save.
 */
public final class FileHelper {

	private final File directory;
	private String fileName;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public FileHelper(String directory) {
		this.directory = new File(directory);
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void writeBytes(byte[] bytes) {
		buffer.write(bytes, 0, bytes.length);
	}

	/**
	 * Writes the collected bytes to the named file, creating the folder when needed; a null name
	 * uses the one set by setFileName. Returns false when the file cannot be written.
	 */
	public final boolean save(String name) {
		File file = new File(directory, name != null ? name : fileName);
		try {
			directory.mkdirs();
			FileOutputStream output = new FileOutputStream(file);
			try {
				buffer.writeTo(output);
			} finally {
				output.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public final void close() {
		buffer = new ByteArrayOutputStream();
	}

	public final boolean delete(String name) {
		return new File(directory, name).delete();
	}
}
