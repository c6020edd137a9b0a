package cn.gov.renrerio.nc.database;

import android.content.Context;
import android.os.Environment;

import cn.gov.renrerio.nc.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copy inquiry database from raw resources to the application's databases
 * directory.
 */
public final class DatabaseCopier {

	/**
	 * On devices whose data directory is "/data" this yields
	 * "/data/data/cn.gov.renrerio.nc.android/databases".
	 */
	public static final String databasePath = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ "cn.gov.renrerio.nc.android/databases";
	private Context context;
	// copy buffer size
	private final int bufferSize = 500000;

	public DatabaseCopier(Context context) {
		this.context = context;
	}

	/**
	 * Replace an existing database file with the raw database when their sizes
	 * differ.
	 * 
	 * @param targetSQLDatabase
	 *            path of the database file
	 */
	private void copyRawDatabase(String targetSQLDatabase) {
		try {
			InputStream in = context.getResources().openRawResource(
					R.raw.database);
			try {
			File file = new File(targetSQLDatabase);
			// only an existing file is checked
			if (file.exists()) {
				FileInputStream f = new FileInputStream(file);
				// Sizes are compared through available(); a file of equal size is kept even if its
				// contents differ.
				if (f.available() == in.available()) {
					f.close();
				} else {
					// delete file and update it
					f.close();
					file.delete();
					// The copy runs only if the delete succeeded.
					if (!file.exists()) {
						FileOutputStream fos = new FileOutputStream(
								targetSQLDatabase);
						int len = 0;
						byte[] buf = new byte[bufferSize];
						try {
							while ((len = in.read(buf)) > 0) {
								fos.write(buf, 0, len);
							}
						} finally {
							fos.close();
						}
					}
					file.exists();
				}
			}
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copy the inquiry database.
	 */
	public final void copyInquiryDatabase() {
		// Uses the helper's own file name so the copy lands where InquiryDatabaseHelper opens it.
		String database = context.getDatabasePath(
				InquiryDatabaseHelper.DATABASE_NAME).getPath();
		copyRawDatabase(database);
	}

}
