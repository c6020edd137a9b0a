package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Server replacement: each user's favourites, kept in the "favorites" records as {sc_id,
 * user_code, sc_type, item_id, date} (sc_type 1 news, 2 listing, 3 merchant, 4 question, 5
 * market). "717" adds one, "708"-"711" list the user's favourites of a kind joined to the news,
 * listing, merchant, question and market records (newest first, count rows older than
 * search_enddate), "712" removes the given ones. The screens show the message of adding and
 * deleting and stay, so both answer "0001".
 */
public final class FavoriteRequests {

	/** The news categories by code, as the favourites filter sends them. */
	private static final String[] NEWS_CATEGORIES = { "", "农业要闻", "看政策", "取经致富", "农技百科" };

	/** The question categories by code, as the favourites filter sends them. */
	private static final String[] ASK_CATEGORIES = { "", "粮油作物", "畜牧养殖", "水产养殖", "蔬菜栽培", "果树栽培" };

	public static void register(final NcServer server) {
		server.on("717", request -> add(server, request));
		server.on("708", request -> list(server, request, "news_flag", "1"));
		server.on("709", request -> list(server, request, "cmpbuy_flag", "2", "3"));
		server.on("710", request -> list(server, request, "ask_flag", "4"));
		server.on("711", request -> list(server, request, null, "5"));
		server.on("712", request -> remove(server, request));
	}

	static JSONObject add(NcServer server, JSONObject request) throws Exception {
		String userCode = request.optString("user_code");
		String type = request.optString("sc_type");
		String itemId = request.optString("sc_id");
		if (server.find("users", "user_code", userCode) == null) {
			throw new NcServer.Refusal("0001", "请先登录");
		}
		if (row(server, type, itemId, null) == null) {
			throw new NcServer.Refusal("0001", "该信息不存在");
		}
		JSONArray favorites = favorites(server);
		int next = 1;
		for (int i = 0; i < favorites.length(); i++) {
			JSONObject favorite = favorites.getJSONObject(i);
			if (favorite.getString("user_code").equals(userCode) && favorite.getString("sc_type").equals(type)
					&& favorite.getString("item_id").equals(itemId)) {
				throw new NcServer.Refusal("0001", "您已收藏过该信息");
			}
			next = Math.max(next, Integer.parseInt(favorite.getString("sc_id")) + 1);
		}
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		favorites.put(new JSONObject().put("sc_id", String.valueOf(next)).put("user_code", userCode).put("sc_type", type)
				.put("item_id", itemId).put("date", date));
		throw new NcServer.Refusal("0001", "收藏成功");
	}

	/**
	 * The user's favourites of the given types whose item still exists and matches the filter
	 * (the request's filterField), newest first, count rows older than search_enddate.
	 */
	static JSONObject list(NcServer server, JSONObject request, String filterField, String... types) throws Exception {
		String userCode = request.optString("user_code");
		String filter = filterField == null ? "" : request.optString(filterField);
		String before = request.optString("search_enddate");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray favorites = favorites(server);
		for (int i = 0; i < favorites.length(); i++) {
			JSONObject favorite = favorites.getJSONObject(i);
			if (!favorite.getString("user_code").equals(userCode) || !java.util.Arrays.asList(types).contains(favorite.getString("sc_type"))
					|| (!before.isEmpty() && favorite.getString("date").compareTo(before) >= 0)) {
				continue;
			}
			JSONObject row = row(server, favorite.getString("sc_type"), favorite.getString("item_id"), filter);
			if (row != null) {
				rows.add(row.put("sc_id", favorite.getString("sc_id")).put("date", favorite.getString("date")));
			}
		}
		rows.sort(Comparator.comparing((JSONObject row) -> row.optString("date")).reversed());
		int count = request.optString("count").isEmpty() ? rows.size() : Integer.parseInt(request.optString("count"));
		return CoreRequests.list(new JSONArray(rows.subList(0, Math.min(count, rows.size()))));
	}

	static JSONObject remove(NcServer server, JSONObject request) throws Exception {
		List<String> ids = java.util.Arrays.asList(request.optString("id").split(","));
		JSONArray favorites = favorites(server);
		for (int i = favorites.length() - 1; i >= 0; i--) {
			JSONObject favorite = favorites.getJSONObject(i);
			if (favorite.getString("user_code").equals(request.optString("user_code")) && ids.contains(favorite.getString("sc_id"))) {
				favorites.remove(i);
			}
		}
		throw new NcServer.Refusal("0001", "删除成功");
	}

	/**
	 * The list row of a favourite's item under the names its screen reads, or null when the item
	 * is gone or does not match the filter code (null: no filtering).
	 */
	static JSONObject row(NcServer server, String type, String id, String filter) throws Exception {
		boolean all = filter == null || filter.isEmpty();
		if (type.equals("1")) {
			// An article of the encyclopedia (农技百科, code 4) is a news page too.
			JSONObject news = lookup(server, "news", "news_id", id);
			String flag = news == null ? "4" : news.optString("news_flag");
			if (news == null) {
				news = lookup(server, "encyclopedia", "news_id", id);
			}
			if (news == null || !(all || filter.equals(flag))) {
				return null;
			}
			return new JSONObject().put("news_id", id).put("news_title", news.optString("news_title"))
					.put("news_flag", category(NEWS_CATEGORIES, flag));
		} else if (type.equals("2")) {
			JSONObject listing = lookup(server, "listings", "cmpbuy_id", id);
			if (listing == null || !(all || filter.equals(listing.optString("info_type")))) {
				return null;
			}
			return new JSONObject().put("cmpbuy_id", id).put("cmpbuy_title", listing.optString("cmpbuy_title"))
					.put("info_type", listing.optString("info_type")).put("cmpbuy_price", listing.optString("cmpbuy_price"))
					.put("quan_heaf", listing.optString("quan_heaf")).put("p_index", listing.optString("p_index"))
					.put("p_name", provinceName(server, listing.optString("p_index")));
		} else if (type.equals("3")) {
			JSONObject merchant = lookup(server, "merchants", "cp_id", id);
			if (merchant == null || !(all || filter.equals("3"))) {
				return null;
			}
			return new JSONObject().put("cp_id", id).put("cp_name", merchant.optString("cp_name"))
					.put("m_merch", merchant.optString("m_merch")).put("p_index", merchant.optString("p_index"))
					.put("p_name", provinceName(server, merchant.optString("p_index")));
		} else if (type.equals("4")) {
			JSONObject question = lookup(server, "questions", "ask_id", id);
			if (question == null || !(all || filter.equals(question.optString("ask_type")))) {
				return null;
			}
			return new JSONObject().put("ask_id", id).put("ask_title", question.optString("ask_title"))
					.put("ask_flag", category(ASK_CATEGORIES, question.optString("ask_type")))
					.put("flag", question.optString("best_answer").isEmpty() ? "0" : "1");
		} else if (type.equals("5")) {
			JSONObject market = lookup(server, "markets", "id", id);
			if (market == null) {
				return null;
			}
			return new JSONObject().put("eud_id", id).put("eud_name", market.optString("eud_name"))
					.put("p_index", market.optString("p_index")).put("p_name", provinceName(server, market.optString("p_index")));
		}
		return null;
	}

	static JSONArray favorites(NcServer server) throws Exception {
		if (!server.data.has("favorites")) {
			server.data.put("favorites", new JSONArray());
		}
		return server.records("favorites");
	}

	/** Like NcServer.find, but null too when there are no records of the kind. */
	static JSONObject lookup(NcServer server, String kind, String field, String value) throws Exception {
		return server.data.has(kind) ? server.find(kind, field, value) : null;
	}

	static String provinceName(NcServer server, String index) throws Exception {
		JSONObject province = server.find("provinces", "p_index", index);
		return province == null ? "" : province.getString("p_name");
	}

	static String category(String[] names, String code) {
		int index = code.matches("[0-9]+") ? Integer.parseInt(code) : 0;
		return index > 0 && index < names.length ? names[index] : code;
	}
}
