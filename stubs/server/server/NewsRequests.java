package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server replacement: the news requests. "201" the area's news with its headline, "202" one
 * column of news (numcolumn "1" or "2"), "203" the news whose title or summary holds the keyword,
 * all for the province sent (records with an empty p_index serve every province), newest first,
 * paged by count and search_enddate (the last row's news_date_s); "204" one article by news_id.
 */
public final class NewsRequests {

	public static void register(final NcServer server) {
		server.on("201", request -> {
			List<JSONObject> rows = select(server, request, "0", null);
			JSONObject headline = new JSONObject();
			for (JSONObject row : new ArrayList<JSONObject>(rows)) {
				if (row.optBoolean("headline")) {
					rows.remove(row);
					if (headline.length() == 0 && !row.getString("news_pic").isEmpty()) {
						headline.put("news_id_first", row.getString("news_id")).put("news_title_first", row.getString("news_title"))
								.put("news_picurl_first", server.fileUrl(row.getString("news_pic")));
					}
				}
			}
			JSONObject reply = page(server, rows, request);
			if (request.optString("search_enddate").isEmpty()) {
				reply.put("jsonobject", headline);
			}
			return reply;
		});
		server.on("202", request -> page(server, select(server, request, request.optString("numcolumn"), null), request));
		server.on("203", request -> page(server, select(server, request, null, request.optString("keyword")), request));
		server.on("204", request -> {
			JSONObject row = server.find("news", "news_id", request.optString("news_id"));
			if (row == null && server.data.has("encyclopedia")) {
				row = server.find("encyclopedia", "news_id", request.optString("news_id"));
			}
			if (row == null) {
				throw new NcServer.Refusal("0002", "该新闻不存在");
			}
			String files = server.fileUrl("");
			return CoreRequests.object(new JSONObject().put("news_id", row.getString("news_id"))
					.put("news_title", row.getString("news_title")).put("news_date", row.getString("news_date"))
					.put("news_source", row.getString("news_source")).put("news_url", row.getString("news_url"))
					.put("news_content", row.getString("news_content").replace("src=\"files/", "src=\"" + files)));
		});
	}

	/** The news of the province sent, of one column and/or holding a keyword, newest first. */
	static List<JSONObject> select(NcServer server, JSONObject request, String column, String keyword) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = server.records("news");
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			String province = row.getString("p_index");
			if (!province.isEmpty() && !province.equals(request.optString("p_index"))) {
				continue;
			}
			if (column != null && !row.getString("column").equals(column)) {
				continue;
			}
			if (keyword != null && !row.getString("news_title").contains(keyword) && !row.getString("news_zy").contains(keyword)) {
				continue;
			}
			rows.add(row);
		}
		rows.sort((a, b) -> b.optString("news_date_s").compareTo(a.optString("news_date_s")));
		return rows;
	}

	/** The rows older than search_enddate, at most count of them; flag "1" while more follow. */
	static JSONObject page(NcServer server, List<JSONObject> rows, JSONObject request) throws Exception {
		String end = request.optString("search_enddate");
		int count = Integer.parseInt(request.optString("count", "25"));
		List<JSONObject> older = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (end.isEmpty() || row.getString("news_date_s").compareTo(end) < 0) {
				older.add(row);
			}
		}
		String flag = older.size() > count ? "1" : "0";
		JSONArray list = new JSONArray();
		for (JSONObject row : older.subList(0, Math.min(count, older.size()))) {
			boolean picture = !row.getString("news_pic").isEmpty();
			JSONObject item = new JSONObject().put("news_id", row.getString("news_id")).put("news_title", row.getString("news_title"))
					.put("news_zy", row.getString("news_zy")).put("news_date", row.getString("news_date"))
					.put("news_date_s", row.getString("news_date_s")).put("news_picflag", picture ? "1" : "0").put("flag", flag);
			if (picture) {
				item.put("news_picurl", server.fileUrl(row.getString("news_pic")));
			}
			list.put(item);
		}
		return CoreRequests.list(list);
	}
}
