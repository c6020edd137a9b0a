package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

	public static void register(final NcServer server) {
		server.on("713", request -> publish(server, request));
		server.on("721", request -> CoreRequests.object(detail(owned(server, request, request.optString("cmpbuy_id")))));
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
	 * once); with one, the fields sent replace the entry's and those left out stay. The screens
	 * take a "0001" reply containing 成功 as done.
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
		for (String[] field : SENT) {
			if (request.has(field[0])) {
				listing.put(field[1], request.getString(field[0]));
			}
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

	/** The entry under the names the editor reads. */
	static JSONObject detail(JSONObject listing) throws Exception {
		JSONObject reply = new JSONObject().put("cmpbuy_id", listing.getString("cmpbuy_id"));
		for (String[] field : SENT) {
			reply.put(field[0], listing.optString(field[1]));
		}
		return reply;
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
