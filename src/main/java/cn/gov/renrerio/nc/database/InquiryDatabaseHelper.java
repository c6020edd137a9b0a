/*
 * Defines the schema of the inquiry database, whose four reference tables DatabaseManager fills
 * with its insert methods and reads with its list methods. SQLiteOpenHelper calls onCreate when
 * the database is first created, and onUpgrade when DATABASE_VERSION exceeds the stored version.
 */
package cn.gov.renrerio.nc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Create inquiry database.
 */
public final class InquiryDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * DatabaseCopier also uses this name to locate this database's file, so both point at the same
	 * path.
	 */
	public static final String DATABASE_NAME = "inquiry";
	public static final int DATABASE_VERSION = 1;

	public InquiryDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// for province
		String CREATE_PROVINCE_TABLE = "create table province ("
				+ "p_index PARPRENT KEY," + "p_name," + "p_level,"
				+ "par_index," + "is_tj," + "engname_s);";
		db.execSQL(CREATE_PROVINCE_TABLE);
		// for craft
		String CREATE_CRAFT_TABLE = "create table craft ("
				+ "craft_index PARPRENT KEY," + "craft_name," + "craft_level,"
				+ "par_index," + "is_tj," + "engname_s);";
		db.execSQL(CREATE_CRAFT_TABLE);
		// for market
		String CREATE_MARKET_TABLE = "create table market (" + "id PARPRENT KEY,"
				+ "eud_name," + "p_index," + "craft_index," + "engname_s,"
				+ "eud_s_name);";
		db.execSQL(CREATE_MARKET_TABLE);
		// for price variety
		String CREATE_PRICE_VARIETY_TABLE = "create table price_variety ("
				+ "craft_index PARPRENT KEY," + "craft_name," + "craft_level,"
				+ "par_index," + "engname_s," + "c_unit);";
		db.execSQL(CREATE_PRICE_VARIETY_TABLE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Every table is dropped before onCreate rebuilds it, so an upgrade discards all inquiry
		// rows; because onCreate uses plain create table, a table left out of these drops would
		// make the rebuild fail.
		db.execSQL("DROP TABLE IF EXISTS province");
		db.execSQL("DROP TABLE IF EXISTS craft");
		db.execSQL("DROP TABLE IF EXISTS market");
		db.execSQL("DROP TABLE IF EXISTS price_variety");
		onCreate(db);
	}

}
