package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Server replacement: a user's subscription conditions (727) and the supply (7291) or purchase
 * (7292) listings matching the condition of that number, newest first, a page at a time.
 */
public final class CustomizeRequests {

	private static final String[] FIELDS = { "order_num", "order_id", "order_info_type", "order_craft_index", "order_p_index",
			"order_user_type", "order_info_type_name", "order_craft_index_name", "order_p_index_name", "order_user_type_name" };
	private static final int PAGE = 25;

	public static void register(final NcServer server) {
		server.on("727", request -> save(server, request));
		server.on("7291", request -> listings(server, request, "1"));
		server.on("7292", request -> listings(server, request, "2"));
	}

	private static JSONObject save(NcServer server, JSONObject request) throws Exception {
		String user = request.getString("user_code");
		JSONArray conditions = server.records("conditions");
		int existing = -1;
		for (int i = 0; i < conditions.length(); i++) {
			JSONObject condition = conditions.getJSONObject(i);
			if (condition.getString("user_code").equals(user) && condition.getString("order_id").equals(request.optString("order_id"))) {
				existing = i;
			}
		}
		if ("1".equals(request.optString("delete_flag"))) {
			if (existing >= 0) {
				conditions.remove(existing);
			}
		} else {
			if (!"1".equals(request.getString("order_num")) && !"2".equals(request.getString("order_num"))) {
				throw new NcServer.Refusal("0001", "最多定制两条信息");
			}
			JSONObject condition = new JSONObject().put("user_code", user);
			for (String field : FIELDS) {
				condition.put(field, request.optString(field));
			}
			if (existing >= 0) {
				conditions.put(existing, condition);
			} else {
				condition.put("order_id", "o" + System.nanoTime());
				conditions.put(condition);
			}
		}
		JSONArray mine = new JSONArray();
		for (int i = 0; i < conditions.length(); i++) {
			if (conditions.getJSONObject(i).getString("user_code").equals(user)) {
				mine.put(conditions.getJSONObject(i));
			}
		}
		return CoreRequests.list(mine);
	}

	private static JSONObject listings(NcServer server, JSONObject request, String number) throws Exception {
		JSONObject condition = null;
		JSONArray conditions = server.records("conditions");
		for (int i = 0; i < conditions.length(); i++) {
			JSONObject c = conditions.getJSONObject(i);
			if (c.getString("user_code").equals(request.optString("user_code")) && c.getString("order_num").equals(number)) {
				condition = c;
			}
		}
		if (condition == null) {
			throw new NcServer.Refusal("0001", "没有此项定制");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = server.records("listings");
		String before = request.optString("search_enddate");
		for (int i = 0; i < all.length(); i++) {
			JSONObject listing = all.getJSONObject(i);
			JSONObject merchant = server.find("merchants", "cp_id", listing.optString("cp_id"));
			if (listing.getString("info_type").equals(number) && listing.getString("craft_index").startsWith(condition.getString("order_craft_index"))
					&& listing.getString("p_index").startsWith(condition.getString("order_p_index"))
					&& (condition.getString("order_user_type").isEmpty()
							|| merchant != null && merchant.getString("user_type").equals(condition.getString("order_user_type")))
					&& (before.isEmpty() || listing.getString("cmpbuy_date_s").compareTo(before) < 0)) {
				found.add(listing);
			}
		}
		Collections.sort(found, (a, b) -> b.optString("cmpbuy_date_s").compareTo(a.optString("cmpbuy_date_s")));
		JSONArray page = new JSONArray();
		for (int i = 0; i < found.size() && i < PAGE; i++) {
			JSONObject listing = found.get(i);
			JSONObject province = server.find("provinces", "p_index", listing.getString("p_index"));
			boolean picture = !listing.optString("cmpbuy_picurl").isEmpty();
			JSONObject item = new JSONObject().put("dz_flg", number).put("cmpbuy_id", listing.getString("cmpbuy_id"))
					.put("cmpbuy_title", listing.getString("cmpbuy_title")).put("cmpbuy_price", listing.getString("cmpbuy_price"))
					.put("quan_heft", listing.optString("quan_heaf")).put("p_index", listing.getString("p_index"))
					.put("p_name", province == null ? "" : province.getString("p_name")).put("cmpbuy_date", listing.getString("cmpbuy_date"))
					.put("cmpbuy_date_s", listing.getString("cmpbuy_date_s")).put("flag", found.size() > PAGE ? "1" : "0");
			if (number.equals("1")) {
				item.put("supply_child_type", listing.optString("rkfs")).put("cmpbuy_picflag", picture ? "1" : "0");
				if (picture) {
					item.put("cmpbuy_picurl", server.fileUrl(listing.getString("cmpbuy_picurl")));
				}
			} else {
				item.put("pic_flg", picture ? "1" : "0").put("prod_name", listing.optString("prod_area"));
			}
			page.put(item);
		}
		return CoreRequests.list(page);
	}
}
