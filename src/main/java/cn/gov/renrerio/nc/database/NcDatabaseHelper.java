/*
 * Defines the schema of the nc_renrerio database, which holds app-local data: read marks, page and
 * list paths, key/value settings, favorite news and subscriptions, and craft and search history.
 * SQLiteOpenHelper runs onCreate once when the file is first created, and onUpgrade when the
 * stored version is below DATABASE_VERSION. The upgrade path drops all eight tables and builds
 * them again empty.
 */
package cn.gov.renrerio.nc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper, to create or update database.
 */
public final class NcDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "nc_renrerio";
	/**
	 * Raising this number makes the next open run onUpgrade, which erases every table's contents,
	 * settings included.
	 */
	private static final int DATABASE_VERSION = 4;

	public NcDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Read marks
		String CREATE_READ_TABLE = "create table read (" + "id PARPRENT KEY,"
				+ "read);";
		db.execSQL(CREATE_READ_TABLE);
		// Page path
		String CREATE_PATH_TABLE = "create table path (" + "id PARPRENT KEY,"
				+ "path);";
		db.execSQL(CREATE_PATH_TABLE);
		// List path
		String CREATE_LIST_PATH_TABLE = "create table list_path ("
				+ "date PARPRENT KEY," + "size," + "title," + "subTitle);";
		db.execSQL(CREATE_LIST_PATH_TABLE);
		// Struct for key/value
		String CREATE_SETTING_TABLE = "create table setting ("
				+ "key PARPRENT KEY," + "value);";
		db.execSQL(CREATE_SETTING_TABLE);
		// Save favorite news
		String CREATE_NEWS_TABLE = "create table favorite_news ("
				+ "id PARPRENT KEY," + "title," + "source," + "pic," + "type,"
				+ "content," + "date);";
		db.execSQL(CREATE_NEWS_TABLE);
		// Save favorite subscription
		String CREATE_FAVORITE_TABLE = "create table favorite_subscription ("
				+ "channel PARPRENT KEY," + "channelName," + "count,"
				+ "choose);";
		db.execSQL(CREATE_FAVORITE_TABLE);
		// Save craft history
		String CREATE_CRAFT_HISTORY_TABLE = "create table craft_history ("
				+ "p_index PARPRENT KEY," + "p_name," + "p_path);";
		// DatabaseManager reads and writes craft_history and search_history, along with setting.
		db.execSQL(CREATE_CRAFT_HISTORY_TABLE);
		// Save search history
		String CREATE_SEARCH_HISTORY_TABLE = "create table search_history ("
				+ "s_from PARPRENT KEY," + "s_name);";
		db.execSQL(CREATE_SEARCH_HISTORY_TABLE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// The drop list must name every table that onCreate makes, since create table without IF
		// NOT EXISTS fails on a table that still exists.
		db.execSQL("DROP TABLE IF EXISTS read");
		db.execSQL("DROP TABLE IF EXISTS path");
		db.execSQL("DROP TABLE IF EXISTS list_path");
		db.execSQL("DROP TABLE IF EXISTS setting");
		db.execSQL("DROP TABLE IF EXISTS favorite_news");
		db.execSQL("DROP TABLE IF EXISTS favorite_subscription");
		db.execSQL("DROP TABLE IF EXISTS craft_history");
		db.execSQL("DROP TABLE IF EXISTS search_history");
		onCreate(db);
	}

}
