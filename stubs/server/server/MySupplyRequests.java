package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Server replacement: the user's own supply and demand entries, kept in the same "listings"
 * records the trade screens read, each owned by user_code and in one cmpbuy_state ("1" published,
 * "2" under review, "3" refused with audit_idea, "4" expired). Publish or update ("713"), one
 * entry ("721"), the user's entries by type and state ("714", paged), refresh ("722") and
 * remove ("715").
 */
public final class MySupplyRequests {

	/** The fields "713" sends, each with the name the listing record keeps it under. */
	private static final String[][] SENT = { { "craft_index", "craft_index" }, { "info_type", "info_type" },
			{ "r_title", "cmpbuy_title" }, { "quan_heft", "quan_heaf" }, { "ref_price", "cmpbuy_price" },
			{ "abate_date", "abate_date" }, { "content", "content" }, { "prod_area", "prod_area" },
			{ "trademark", "trademark" }, { "prod_spec", "prod_spec" }, { "pic_code", "pic_code" } };

	/** Request fields not kept on the entry: the request's own, and the contact, which the form's choice sets. */
	private static final List<String> ASIDE = Arrays.asList("type", "user_code", "cmpbuy_id", "link_man");

	/** What the other version's forms keep on the entry and the supply form reads back ("721"). */
	private static final String[] KEPT = { "supply_child_type", "another_name", "variety", "features", "p_index", "link_man",
			"pack_spec", "quality_std", "begin_month", "begin_period", "end_month", "end_period" };

	public static void register(final NcServer server) {
		server.on("713", request -> publish(server, request));
		server.on("721", request -> CoreRequests.object(detail(server, owned(server, request, request.optString("cmpbuy_id")))));
		server.on("714", request -> mine(server, request));
		server.on("722", request -> refresh(server, request));
		server.on("715", request -> remove(server, request));
	}

	/** The logged-in user the request names, or a refusal. */
	static JSONObject user(NcServer server, JSONObject request) throws Exception {
		JSONObject user = server.find("users", "user_code", request.optString("user_code"));
		if (user == null) {
			throw new NcServer.Refusal("0002", "请先登录");
		}
		return user;
	}

	/** The user's entry with the given id, or a refusal. */
	static JSONObject owned(NcServer server, JSONObject request, String id) throws Exception {
		JSONObject user = user(server, request);
		JSONObject listing = server.find("listings", "cmpbuy_id", id);
		if (listing == null || !listing.optString("user_code").equals(user.getString("user_code"))) {
			throw new NcServer.Refusal("0002", "信息不存在");
		}
		return listing;
	}

	/**
	 * Without cmpbuy_id a new published entry of the user (so it shows in the trade listings at
	 * once); with one, the fields sent replace the entry's and those left out stay. The other
	 * version's forms send the quantity, price and purchase dates in parts, joined here as the
	 * screens show them. The screens take a "0001" reply containing 成功 as done.
	 */
	static JSONObject publish(NcServer server, JSONObject request) throws Exception {
		JSONObject user = user(server, request);
		JSONObject listing;
		if (request.optString("cmpbuy_id").length() > 0) {
			listing = owned(server, request, request.getString("cmpbuy_id"));
		} else {
			JSONObject merchant = server.find("merchants", "user_code", user.getString("user_code"));
			listing = new JSONObject().put("cmpbuy_id", "u" + System.nanoTime()).put("user_code", user.getString("user_code"))
					.put("cmpbuy_state", "1").put("cmpbuy_times", "0").put("audit_idea", "")
					.put("p_index", user.optString("p_index")).put("link_man", user.optString("lm_name"))
					.put("mb_tel", user.optString("tel")).put("cp_id", merchant == null ? "" : merchant.getString("cp_id"))
					.put("rkfs", merchant == null ? "0" : merchant.optString("rkfs"));
			for (String[] field : SENT) {
				listing.put(field[1], "");
			}
			stamp(listing);
			server.records("listings").put(listing);
		}
		for (String key : request.keySet()) {
			// 713's fields under the listing's names for them; the other version's forms send
			// more, each kept under its own name.
			if (!ASIDE.contains(key)) {
				listing.put(listingName(key), request.get(key));
			}
		}
		if (request.has("unit")) {
			listing.put("quan_heaf", request.getString("quan_heft") + request.getString("unit"));
		}
		if (request.has("price_unit")) {
			listing.put("cmpbuy_price", request.optString("min_price") + "-" + request.optString("max_price") + "元/" + request.getString("price_unit"));
		}
		if (request.has("begin_date")) {
			listing.put("cg_date", request.getString("begin_date") + "至" + request.optString("end_date"));
		}
		// The contact the form's choice names ("1" the first, "2" the second) is the entry's.
		String second = request.optString("link_man_type").equals("2") ? "2" : "";
		if (request.optString("link_man" + second).length() > 0) {
			listing.put("link_man", request.getString("link_man" + second)).put("mb_tel", request.optString("link_mobile" + second));
		}
		if (request.optString("pic_code").startsWith("http")) {
			// The other version's supply form uploads its photos first ("702") and sends their addresses.
			listing.put("cmpbuy_picurl", request.getString("pic_code").split(",")[0]);
		} else if (request.has("pic_code")) {
			byte[] image = Base64.getMimeDecoder().decode(listing.getString("pic_code"));
			listing.put("cmpbuy_picurl", image.length == 0 ? "" : server.store(listing.getString("cmpbuy_id") + ".jpg", image));
		}
		throw new NcServer.Refusal("0001", "信息提交成功");
	}

	/** The name the listing keeps a sent field under. */
	private static String listingName(String key) {
		for (String[] field : SENT) {
			if (field[0].equals(key)) {
				return field[1];
			}
		}
		return key;
	}

	/** The entry under the names the editors read: this version's and the other version's supply form. */
	static JSONObject detail(NcServer server, JSONObject listing) throws Exception {
		JSONObject reply = new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id"));
		for (String[] field : SENT) {
			reply.put(field[0], listing.optString(field[1]));
		}
		for (String field : KEPT) {
			reply.put(field, listing.optString(field));
		}
		String pictures = listing.optString("pic_code").startsWith("http") ? listing.getString("pic_code") : TradeRequests.picture(server, listing);
		JSONArray urls = new JSONArray();
		for (String url : pictures.split(",")) {
			if (url.length() > 0) {
				urls.put(new JSONObject().put("url", url));
			}
		}
		return reply.put("cmpbuy_pic", urls).put("cmpbuy_title", listing.optString("cmpbuy_title"))
				.put("cmpbuy_price", listing.optString("cmpbuy_price")).put("craft_name", TradeRequests.craftName(server, listing))
				.put("supply_address", TradeRequests.provinceName(server, listing.optString("p_index")))
				.put("abate_date_num", listing.optString("abate_date"));
	}

	/**
	 * The user's entries of one type (cmpbuy_type) and state, newest first, count at a time after
	 * the cursor search_enddate (a cmpbuy_date_s); flag "1" on a row while more follow.
	 */
	public static JSONObject mine(NcServer server, JSONObject request) throws Exception {
		String userCode = user(server, request).getString("user_code");
		String cursor = request.optString("search_enddate");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = server.records("listings");
		for (int i = 0; i < all.length(); i++) {
			JSONObject listing = all.getJSONObject(i);
			if (listing.optString("user_code").equals(userCode)
					&& listing.optString("info_type").equals(request.optString("cmpbuy_type"))
					&& listing.optString("cmpbuy_state").equals(request.optString("cmpbuy_state"))
					&& (cursor.length() == 0 || listing.getString("cmpbuy_date_s").compareTo(cursor) < 0)) {
				rows.add(listing);
			}
		}
		rows.sort((a, b) -> b.optString("cmpbuy_date_s").compareTo(a.optString("cmpbuy_date_s")));
		int count = Integer.parseInt(request.optString("count", "25"));
		JSONArray list = new JSONArray();
		for (int i = 0; i < rows.size() && i < count; i++) {
			JSONObject listing = rows.get(i);
			list.put(new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id"))
					.put("cmpbuy_title", listing.optString("cmpbuy_title")).put("info_type", listing.optString("info_type"))
					.put("cmpbuy_price", listing.optString("cmpbuy_price")).put("quan_heaf", listing.optString("quan_heaf"))
					.put("date", listing.optString("cmpbuy_date")).put("cmpbuy_date_s", listing.getString("cmpbuy_date_s"))
					.put("audit_idea", listing.optString("audit_idea")).put("flag", rows.size() > count ? "1" : "0"));
		}
		return CoreRequests.list(list);
	}

	/** Dates the published entry anew, so it comes first again; answered "0001". */
	static JSONObject refresh(NcServer server, JSONObject request) throws Exception {
		stamp(owned(server, request, request.optString("id")));
		throw new NcServer.Refusal("0001", "刷新成功");
	}

	/** Removes the user's entries whose ids the comma-separated id names; answered "0001". */
	static JSONObject remove(NcServer server, JSONObject request) throws Exception {
		for (String id : request.optString("id").split(",")) {
			JSONObject listing = owned(server, request, id);
			JSONArray all = server.records("listings");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (all.getJSONObject(i) == listing) {
					all.remove(i);
				}
			}
		}
		throw new NcServer.Refusal("0001", "删除成功");
	}

	/** Sets the shown date and the paging key (a later one sorts after) to now. */
	private static void stamp(JSONObject listing) throws Exception {
		Date now = new Date();
		listing.put("cmpbuy_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now));
		listing.put("cmpbuy_date_s", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(now));
	}
}
