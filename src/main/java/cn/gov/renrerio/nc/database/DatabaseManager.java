/*
 * Reads and writes rows in two SQLite databases through one shared manager. ncHelper backs the
 * app's own tables (setting, craft_history, search_history), and inquiryHelper backs the inquiry
 * reference tables (province, craft, market, price_variety). Each insert method copies a model
 * object's getters into ContentValues keyed by column name. Each list method runs a query, maps
 * the columns by position back into new model objects, and closes the cursor. The helpers open
 * their files lazily on the first get...Database call, so no setup call is needed beyond
 * construction.
 */
package cn.gov.renrerio.nc.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.model.Craft;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.model.CraftItem;
import cn.gov.renrerio.nc.android.model.EudItem;
import cn.gov.renrerio.nc.android.model.Province;

import java.util.ArrayList;

/**
 * To implement any CRUD operations depends on database.
 */
public final class DatabaseManager {

	/**
	 * Created by the first getInstance call and reused after that; the constructor is public, so
	 * other instances can still be made directly.
	 */
	private static DatabaseManager instance;

	/**
	 * Helper for the nc_renrerio database; the setting, craft_history and search_history tables
	 * are reached through it.
	 */
	private NcDatabaseHelper ncHelper;
	/**
	 * Helper for the inquiry database; reopenInquiryHelper swaps it for a fresh one instead of
	 * reusing it.
	 */
	private InquiryDatabaseHelper inquiryHelper;

	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	/**
	 * Both helpers take the application context, so they are not tied to any shorter-lived
	 * context; neither opens its file until a get...Database call.
	 */
	public DatabaseManager() {
		// create the database helpers
		ncHelper = new NcDatabaseHelper(NcApplication.getInstance());
		inquiryHelper = new InquiryDatabaseHelper(NcApplication.getInstance());
	}

	public final void insertCraftHistory(CraftHistoryItem craft) {
		// getWritableDatabase creates or opens the file on first use and hands back the cached
		// handle afterwards, so fetching it in every method costs little.
		SQLiteDatabase db = ncHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("p_index", craft.getIndex());
		cv.put("p_name", craft.getName());
		cv.put("p_path", craft.getPath());
		// The row id returned by insert is not used.
		db.insert("craft_history", null, cv);
	}

	public final void insertCraft(CraftItem craft) {
		SQLiteDatabase db = inquiryHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("craft_index", craft.getIndex());
		cv.put("craft_name", craft.getName());
		cv.put("craft_level", craft.getLevel());
		cv.put("par_index", craft.getParentIndex());
		cv.put("is_tj", craft.getIsTj());
		cv.put("engname_s", craft.getEnglishName());
		db.insert("craft", null, cv);
	}

	public final void insertMarket(EudItem market) {
		SQLiteDatabase db = inquiryHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id", market.getId());
		cv.put("eud_name", market.getName());
		cv.put("p_index", market.getProvinceIndex());
		cv.put("craft_index", market.getCraftIndex());
		cv.put("engname_s", market.getEnglishName());
		cv.put("eud_s_name", market.getShortName());
		db.insert("market", null, cv);
	}

	public final void insertPriceVariety(Craft craft) {
		SQLiteDatabase db = inquiryHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("craft_index", craft.getIndex());
		cv.put("craft_name", craft.getName());
		cv.put("craft_level", craft.getLevel());
		cv.put("par_index", craft.getParentIndex());
		cv.put("engname_s", craft.getEnglishName());
		cv.put("c_unit", craft.getUnit());
		db.insert("price_variety", null, cv);
	}

	public final void insertProvince(Province province) {
		SQLiteDatabase db = inquiryHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("p_index", province.getIndex());
		cv.put("p_name", province.getName());
		cv.put("p_level", province.getLevel());
		cv.put("par_index", province.getParentIndex());
		cv.put("is_tj", province.getIsTj());
		cv.put("engname_s", province.getEnglishName());
		db.insert("province", null, cv);
	}

	/**
	 * Removes all rows from a table of the nc_renrerio database only; the table itself stays.
	 * Inquiry tables cannot be cleared here.
	 */
	public final void deleteTable(String tableName) {
		ncHelper.getWritableDatabase().delete(tableName, null, null);
	}

	public final void updateSetting(String key, String value) {
		SQLiteDatabase db = ncHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("value", value);
		// This only rewrites a row whose key already exists; when no row matches, update changes
		// zero rows and nothing is stored, so a new key needs insertSetting.
		db.update("setting", cv, "key=?", new String[] { key });
	}

	public final void reopenInquiryHelper() {
		// Closing first releases the old connection; the new helper reopens the inquiry file on
		// its next get call, so later queries see a file replaced at that path, as DatabaseCopier
		// does.
		inquiryHelper.close();
		inquiryHelper = new InquiryDatabaseHelper(NcApplication.getInstance());
	}

	public final void deleteSetting(String key) {
		ncHelper.getWritableDatabase().delete("setting", "key=?",
				new String[] { key });
	}

	public final void insertSetting(String key, String value) {
		SQLiteDatabase db = ncHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("value", value);
		// This is a plain insert with no check for an existing key; updateSetting is the way to
		// change a stored value.
		db.insert("setting", null, cv);
	}

	public final String getSetting(String key) {
		String value = null;
		SQLiteDatabase db = ncHelper.getReadableDatabase();
		Cursor cursor = db.query("setting", new String[] { "key", "value" },
				"key=?", new String[] { key }, null, null, null);
		// If several rows share the key, the loop leaves the last one's value; with no match the
		// result stays null. Index 1 is value, per the projection.
		while (cursor.moveToNext()) {
			value = cursor.getString(1);
		}
		cursor.close();
		return value;
	}

	public final ArrayList getProvinces() {
		// The list stays null unless the cursor yields at least one row, so an empty table gives
		// callers null, not an empty list.
		ArrayList list = null;
		SQLiteDatabase db = inquiryHelper.getReadableDatabase();
		Cursor cursor = db.query("province", new String[] { "p_index", "p_name",
				"p_level", "par_index", "is_tj", "engname_s" }, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			if (list == null) {
				list = new ArrayList();
			}
			Province province = new Province();
			// Columns are read by index, so their order must match the projection passed to query.
			province.setIndex(cursor.getString(0));
			province.setName(cursor.getString(1));
			province.setLevel(cursor.getString(2));
			province.setParentIndex(cursor.getString(3));
			province.setIsTj(cursor.getString(4));
			province.setEnglishName(cursor.getString(5));
			list.add(province);
		}
		cursor.close();
		return list;
	}

	public final void insertSearchHistory(String from, String name) {
		SQLiteDatabase db = ncHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("s_from", from);
		cv.put("s_name", name);
		db.insert("search_history", null, cv);
	}

	public final ArrayList getCrafts() {
		// Same null-on-empty rule as getProvinces.
		ArrayList list = null;
		SQLiteDatabase db = inquiryHelper.getReadableDatabase();
		Cursor cursor = db.query("craft", new String[] { "craft_index",
				"craft_name", "craft_level", "par_index", "is_tj", "engname_s" },
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			if (list == null) {
				list = new ArrayList();
			}
			CraftItem craft = new CraftItem();
			craft.setIndex(cursor.getString(0));
			craft.setName(cursor.getString(1));
			craft.setLevel(cursor.getString(2));
			craft.setParentIndex(cursor.getString(3));
			craft.setIsTj(cursor.getString(4));
			craft.setEnglishName(cursor.getString(5));
			list.add(craft);
		}
		cursor.close();
		return list;
	}

	public final ArrayList getSearchHistory(String from) {
		SQLiteDatabase db = ncHelper.getReadableDatabase();
		Cursor cursor = db.query("search_history",
				new String[] { "s_from", "s_name" }, "s_from=?",
				new String[] { from }, null, null, null);
		ArrayList list = null;
		while (cursor.moveToNext()) {
			if (list == null) {
				list = new ArrayList();
			}
			// Only s_name is collected, as plain strings; s_from serves just as the filter.
			list.add(cursor.getString(1));
		}
		cursor.close();
		return list;
	}

	public final ArrayList getPriceVarieties() {
		ArrayList list = null;
		SQLiteDatabase db = inquiryHelper.getReadableDatabase();
		// This projection has no is_tj, so index 4 here is engname_s and index 5 is c_unit, unlike
		// getCrafts.
		Cursor cursor = db.query("price_variety", new String[] { "craft_index",
				"craft_name", "craft_level", "par_index", "engname_s", "c_unit" },
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			if (list == null) {
				list = new ArrayList();
			}
			Craft craft = new Craft();
			craft.setIndex(cursor.getString(0));
			craft.setName(cursor.getString(1));
			craft.setLevel(cursor.getString(2));
			craft.setParentIndex(cursor.getString(3));
			craft.setEnglishName(cursor.getString(4));
			craft.setUnit(cursor.getString(5));
			list.add(craft);
		}
		cursor.close();
		return list;
	}

	public final ArrayList getCraftHistory() {
		ArrayList list = null;
		SQLiteDatabase db = ncHelper.getReadableDatabase();
		// Craft history comes from the nc_renrerio database, not from the inquiry one that
		// getCrafts reads.
		Cursor cursor = db.query("craft_history", new String[] { "p_index",
				"p_name", "p_path" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			if (list == null) {
				list = new ArrayList();
			}
			CraftHistoryItem craft = new CraftHistoryItem();
			craft.setIndex(cursor.getString(0));
			craft.setName(cursor.getString(1));
			craft.setPath(cursor.getString(2));
			list.add(craft);
		}
		cursor.close();
		return list;
	}

}
