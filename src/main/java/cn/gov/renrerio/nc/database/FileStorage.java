/*
 * Saves, reads and deletes byte files in the app's private files directory through one lazily
 * created instance bound to the application context. fileExists gates readFile, and the delete
 * methods walk the same directory listing. Every method catches its exceptions, prints them, and
 * reports failure as false or null instead of throwing.
 */
package cn.gov.renrerio.nc.database;

import android.content.Context;
import android.content.ContextWrapper;

import cn.gov.renrerio.nc.android.NcApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Deal with file IO.
 */
public final class FileStorage extends ContextWrapper {

	private static FileStorage instance;

	public static FileStorage getInstance() {
		if (instance == null) {
			instance = new FileStorage(NcApplication.getInstance());
		}
		return instance;
	}

	private FileStorage(Context base) {
		super(base);
	}

	/**
	 * Matches exact names in the files directory; any exception, such as one from a null listing,
	 * yields false.
	 */
	private boolean fileExists(String fileToFind) {
		try {
			File[] listFiles = getFilesDir().listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				if (listFiles[i].getName().equals(fileToFind)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final boolean saveFile(byte[] bytes, String fileName) {
		try {
			// MODE_PRIVATE replaces any existing file of that name rather than appending to it.
			FileOutputStream output = openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				output.write(bytes);
			} finally {
				output.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final byte[] readFile(String fileName) {
		byte[] bytes = null;
		try {
			if (fileExists(fileName)) {
				FileInputStream input = openFileInput(fileName);
				try {
					// The buffer is sized by available() and filled with one read call; a missing
					// file or any error gives null.
					bytes = new byte[input.available()];
					input.read(bytes);
				} finally {
					input.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bytes = null;
		}
		return bytes;
	}

	public final boolean deleteAllFiles() {
		try {
			deleteFile("*.*");
			// Each listed entry is deleted by name, and true is returned even when a single
			// deleteFile reports false.
			File[] listFiles = getFilesDir().listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				deleteFile(listFiles[i].getName());
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final boolean deleteFilesContaining(String str) {
		try {
			File[] files = getFilesDir().listFiles();
			for (int i = 0; i < files.length; i++) {
				// Matching is by substring, so "tmp" deletes both a.tmp and tmp1, and an empty
				// string matches every file.
				if (files[i].getName().indexOf(str) != -1) {
					deleteFile(files[i].getName());
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
