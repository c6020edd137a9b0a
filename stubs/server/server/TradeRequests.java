package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Server replacement: the trade screens. The published "listings" ("301", filtered and paged), one
 * listing ("302"), a merchant with its listings ("303"), one purchase as the other version's
 * purchase screen reads it ("305") and one of the user's purchases for its editor ("737"), from
 * the "listings" and "merchants" records.
 */
public final class TradeRequests {

	public static void register(final NcServer server) {
		server.on("301", request -> search(server, request));
		server.on("302", request -> CoreRequests.object(detail(server, listing(server, request.optString("cmpbuy_id")))));
		server.on("303", request -> merchant(server, request.optString("cp_id")));
		server.on("305", request -> CoreRequests.object(purchase(server, wanted(server, request.optString("cmpbuy_id")))));
		server.on("737", request -> CoreRequests.object(demand(server, request)));
	}

	/**
	 * The published listings of the type info_type that match the craft (craft_index or a craft
	 * under it), the area (p_index or an area under it), the keyword (in the title or the craft
	 * name) and the kind flag ("1" with a picture, "3"-"6" the merchant's user type), newest first,
	 * count at a time after the cursor search_enddate (a cmpbuy_date_s); flag "1" on a row while
	 * more follow. An empty or "0" craft or area matches all.
	 */
	static JSONObject search(NcServer server, JSONObject request) throws Exception {
		String cursor = request.optString("search_enddate");
		String keyword = request.optString("keyword");
		String flag = request.optString("flag");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = server.records("listings");
		for (int i = 0; i < all.length(); i++) {
			JSONObject listing = all.getJSONObject(i);
			if (listing.optString("cmpbuy_state").equals("1")
					&& listing.optString("info_type").equals(request.optString("info_type"))
					&& under(server, "crafts", "craft_index", listing.optString("craft_index"), request.optString("craft_index"))
					&& under(server, "provinces", "p_index", listing.optString("p_index"), request.optString("p_index"))
					&& (keyword.length() == 0 || listing.optString("cmpbuy_title").contains(keyword)
							|| craftName(server, listing).contains(keyword))
					&& (flag.length() == 0 || (flag.equals("1") ? picture(server, listing).length() > 0
							: flag.equals(owner(server, listing).optString("user_type"))))
					&& (cursor.length() == 0 || listing.getString("cmpbuy_date_s").compareTo(cursor) < 0)) {
				rows.add(listing);
			}
		}
		rows.sort((a, b) -> b.optString("cmpbuy_date_s").compareTo(a.optString("cmpbuy_date_s")));
		int count = Integer.parseInt(request.optString("count", "25"));
		JSONArray list = new JSONArray();
		for (int i = 0; i < rows.size() && i < count; i++) {
			JSONObject listing = rows.get(i);
			String picture = picture(server, listing);
			JSONObject row = new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id"))
					.put("cmpbuy_title", listing.optString("cmpbuy_title")).put("info_type", listing.optString("info_type"))
					.put("cmpbuy_times", listing.optString("cmpbuy_times", "0")).put("cmpbuy_price", listing.optString("cmpbuy_price"))
					.put("quan_heaf", listing.optString("quan_heaf")).put("p_index", listing.optString("p_index"))
					.put("p_name", provinceName(server, listing.optString("p_index"))).put("cmpbuy_date", listing.optString("cmpbuy_date"))
					.put("cmpbuy_date_s", listing.getString("cmpbuy_date_s")).put("cmpbuy_picflag", picture.length() > 0 ? "1" : "0")
					.put("flag", rows.size() > count ? "1" : "0");
			if (picture.length() > 0) {
				row.put("cmpbuy_picurl", picture);
			}
			list.put(row);
		}
		return CoreRequests.list(list);
	}

	/** One listing as the listing detail reads it. */
	static JSONObject detail(NcServer server, JSONObject listing) throws Exception {
		JSONObject merchant = owner(server, listing);
		return new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id")).put("info_type", listing.optString("info_type"))
				.put("cmpbuy_title", listing.optString("cmpbuy_title")).put("cmpbuy_picurl", picture(server, listing))
				.put("craft_name", craftName(server, listing)).put("p_name", provinceName(server, listing.optString("p_index")))
				.put("quan_heaf", listing.optString("quan_heaf")).put("cmpbuy_price", listing.optString("cmpbuy_price"))
				.put("prod_area", listing.optString("prod_area")).put("cmpbuy_date", listing.optString("cmpbuy_date"))
				.put("link_man", listing.optString("link_man")).put("mb_tel", listing.optString("mb_tel"))
				.put("cp_name", merchant.optString("cp_name", listing.optString("cp_name"))).put("cp_id", listing.optString("cp_id"))
				.put("rkfs", listing.optString("rkfs")).put("cp_date", merchant.optString("cp_date", listing.optString("cp_date")));
	}

	/** A merchant's record and its published listings, newest first; "0002" for an unknown one. */
	static JSONObject merchant(NcServer server, String id) throws Exception {
		JSONObject merchant = server.find("merchants", "cp_id", id);
		if (merchant == null) {
			throw new NcServer.Refusal("0002", "商户不存在");
		}
		JSONObject craft = server.find("crafts", "craft_index", merchant.optString("craft_index"));
		JSONObject record = new JSONObject().put("cp_id", id).put("cp_name", merchant.optString("cp_name"))
				.put("link_man", merchant.optString("link_man")).put("mb_tel", merchant.optString("mb_tel"))
				.put("craft_name", craft == null ? "" : craft.optString("craft_name")).put("m_merch", merchant.optString("m_merch"))
				.put("p_name", provinceName(server, merchant.optString("p_index"))).put("rkfs", merchant.optString("rkfs"))
				.put("cp_date", merchant.optString("cp_date"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = server.records("listings");
		for (int i = 0; i < all.length(); i++) {
			JSONObject listing = all.getJSONObject(i);
			if (listing.optString("cp_id").equals(id) && listing.optString("cmpbuy_state").equals("1")) {
				rows.add(listing);
			}
		}
		rows.sort((a, b) -> b.optString("cmpbuy_date_s").compareTo(a.optString("cmpbuy_date_s")));
		JSONArray list = new JSONArray();
		for (JSONObject listing : rows) {
			list.put(new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id")).put("info_type", listing.optString("info_type"))
					.put("cmpbuy_title", listing.optString("cmpbuy_title")).put("cmpbuy_date", listing.optString("cmpbuy_date")));
		}
		return new JSONObject().put("jsonobject", record).put("jsonlist", list);
	}

	/** One purchase as the other version's purchase detail reads it. */
	static JSONObject purchase(NcServer server, JSONObject listing) throws Exception {
		JSONObject merchant = owner(server, listing);
		return new JSONObject().put("cg_title", listing.optString("cmpbuy_title")).put("cg_pic", picture(server, listing))
				.put("craft_name", craftName(server, listing)).put("another_name", listing.optString("another_name"))
				.put("some_info", listing.optString("some_info")).put("quan_heft", listing.optString("quan_heaf"))
				.put("prod_name", areaNames(server, listing.optString("prod_index"))).put("cg_index", provinceName(server, listing.optString("p_index")))
				.put("cg_date", purchaseDates(listing)).put("cp_name", merchant.optString("cp_name", listing.optString("cp_name")))
				.put("cp_id", listing.optString("cp_id")).put("link_man", listing.optString("link_man"))
				.put("mb_tel", listing.optString("mb_tel")).put("cg_price", listing.optString("cmpbuy_price"))
				.put("prod_spec", listing.optString("prod_spec")).put("purpose", listing.optString("purpose"))
				.put("add_date", listing.optString("cmpbuy_date")).put("abate_date", validUntil(listing))
				.put("content", listing.optString("content")).put("share_url", listing.optString("share_url"));
	}

	/** One of the user's purchases as the other version's purchase editor reads it. */
	static JSONObject demand(NcServer server, JSONObject request) throws Exception {
		JSONObject listing = MySupplyRequests.owned(server, request, request.optString("cmpbuy_id"));
		if (!listing.optString("info_type").equals("2")) {
			throw new NcServer.Refusal("0002", "信息不存在");
		}
		return new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id")).put("craft_index", listing.optString("craft_index"))
				.put("craft_name", craftName(server, listing)).put("another_name", listing.optString("another_name"))
				.put("cg_title", listing.optString("cmpbuy_title")).put("some_info", listing.optString("some_info"))
				.put("quan_heft", listing.optString("quan_heaf")).put("prod_name", areaNames(server, listing.optString("prod_index")))
				.put("prod_area", listing.optString("prod_area")).put("prod_index", listing.optString("prod_index"))
				.put("cg_date", purchaseDates(listing)).put("cg_index", provinceName(server, listing.optString("p_index")))
				.put("p_index", listing.optString("p_index")).put("prod_spec", listing.optString("prod_spec"))
				.put("purpose", listing.optString("purpose")).put("content", listing.optString("content"))
				.put("cg_price", listing.optString("cmpbuy_price")).put("cg_pic", picture(server, listing))
				.put("link_man", listing.optString("link_man")).put("abate_date_num", listing.optString("abate_date"))
				.put("backup2", listing.optString("secret", "0"));
	}

	/** The listing with the id, or "0002". */
	static JSONObject listing(NcServer server, String id) throws Exception {
		JSONObject listing = server.find("listings", "cmpbuy_id", id);
		if (listing == null) {
			throw new NcServer.Refusal("0002", "信息不存在");
		}
		return listing;
	}

	/** The purchase (a wanted listing) with the id, or "0002". */
	static JSONObject wanted(NcServer server, String id) throws Exception {
		JSONObject listing = listing(server, id);
		if (!listing.optString("info_type").equals("2")) {
			throw new NcServer.Refusal("0002", "信息不存在");
		}
		return listing;
	}

	/**
	 * Whether the record with the code lies at or under the wanted one, climbing par_index; an
	 * empty or "0" wanted code takes all.
	 */
	static boolean under(NcServer server, String kind, String field, String code, String wanted) throws Exception {
		if (wanted.length() == 0 || wanted.equals("0")) {
			return true;
		}
		for (int depth = 0; code.length() > 0 && !code.equals("0") && depth < 10; depth++) {
			if (code.equals(wanted)) {
				return true;
			}
			JSONObject record = server.find(kind, field, code);
			code = record == null ? "" : record.optString("par_index");
		}
		return false;
	}

	/** The merchant a listing belongs to, else its owner's user record, else an empty one. */
	static JSONObject owner(NcServer server, JSONObject listing) throws Exception {
		JSONObject merchant = server.find("merchants", "cp_id", listing.optString("cp_id"));
		if (merchant == null) {
			merchant = server.find("users", "user_code", listing.optString("user_code"));
		}
		return merchant == null ? new JSONObject() : merchant;
	}

	/** The picture's URL, a stored name served from files/, or "" without one. */
	static String picture(NcServer server, JSONObject listing) {
		String picture = listing.optString("cmpbuy_picurl");
		return picture.length() == 0 || picture.startsWith("http") ? picture : server.fileUrl(picture);
	}

	static String craftName(NcServer server, JSONObject listing) throws Exception {
		JSONObject craft = server.find("crafts", "craft_index", listing.optString("craft_index"));
		return craft == null ? listing.optString("craft_name") : craft.optString("craft_name");
	}

	static String provinceName(NcServer server, String index) throws Exception {
		JSONObject province = server.find("provinces", "p_index", index);
		return province == null ? "" : province.optString("p_name");
	}

	/** The names of the ";"-separated areas, joined by "、". */
	static String areaNames(NcServer server, String indexes) throws Exception {
		StringBuilder names = new StringBuilder();
		for (String index : indexes.split(";")) {
			if (index.length() > 0) {
				names.append(names.length() > 0 ? "、" : "").append(provinceName(server, index));
			}
		}
		return names.toString();
	}

	/**
	 * The last day of a listing: its date plus the validity its abate_date code names ("1" a week,
	 * "2" a month, "3" three months, "4" six months).
	 */
	static String validUntil(JSONObject listing) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar day = Calendar.getInstance();
		day.setTime(format.parse(listing.optString("cmpbuy_date")));
		String code = listing.optString("abate_date");
		if (code.equals("1")) {
			day.add(Calendar.DAY_OF_MONTH, 7);
		} else {
			day.add(Calendar.MONTH, code.equals("2") ? 1 : code.equals("3") ? 3 : 6);
		}
		return format.format(day.getTime());
	}

	/** The purchase period "start至end"; the listing's date for both ends when it has none. */
	static String purchaseDates(JSONObject listing) {
		String dates = listing.optString("cg_date");
		return dates.contains("至") ? dates : listing.optString("cmpbuy_date") + "至" + listing.optString("cmpbuy_date");
	}
}
