package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Server replacement: the price list ("401") and a market's details with its latest prices
 * ("402"), answered from the "prices", "markets", "varieties" and "provinces" records.
 * The records are a snapshot: "this week" and "this month" count from the newest price date on
 * record, so the snapshot keeps showing rows whatever day it is run.
 */
public final class PriceRequests {

	public static void register(final NcServer server) {
		server.on("401", request -> priceList(server, request));
		server.on("402", request -> marketDetails(server, request.optString("eud_id")));
	}

	/**
	 * Prices filtered by keyword (variety or market name), market, variety (itself or its
	 * parent), province (the market's region or one below it) and time ("1" this week, "2" this
	 * month, "yyyy-MM-dd至yyyy-MM-dd"); sorted by price_desc ("1" high to low, "2" low to high,
	 * else newest first); one page of count rows after the row price_id (or position rnum).
	 */
	static JSONObject priceList(NcServer server, JSONObject request) throws Exception {
		String keyword = request.optString("keyword");
		String eudId = request.optString("eud_id");
		String craftIndex = request.optString("craft_index");
		String provinceIndex = request.optString("p_index");
		LocalDate[] range = dateRange(server, request.optString("time"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray prices = server.records("prices");
		for (int i = 0; i < prices.length(); i++) {
			JSONObject row = row(server, prices.getJSONObject(i));
			JSONObject market = server.find("markets", "id", row.getString("eud_id"));
			JSONObject variety = server.find("varieties", "craft_index", row.getString("craft_index"));
			LocalDate date = LocalDate.parse(row.getString("price_date"));
			if (!keyword.isEmpty() && !row.getString("craft_name").contains(keyword)
					&& !row.getString("eud_name").contains(keyword)) {
				continue;
			}
			if (!eudId.isEmpty() && !eudId.equals(row.getString("eud_id"))) {
				continue;
			}
			if (!craftIndex.isEmpty() && !craftIndex.equals(row.getString("craft_index"))
					&& (variety == null || !craftIndex.equals(variety.optString("par_index")))) {
				continue;
			}
			if (!provinceIndex.isEmpty() && (market == null || !market.optString("p_index").startsWith(provinceIndex))) {
				continue;
			}
			if (range != null && (date.isBefore(range[0]) || date.isAfter(range[1]))) {
				continue;
			}
			rows.add(row);
		}
		Comparator<JSONObject> byId = Comparator.comparing(row -> row.optString("price_id"));
		String order = request.optString("price_desc");
		if (order.equals("1")) {
			rows.sort(Comparator.comparing((JSONObject row) -> -row.optDouble("price")).thenComparing(byId));
		} else if (order.equals("2")) {
			rows.sort(Comparator.comparing((JSONObject row) -> row.optDouble("price")).thenComparing(byId));
		} else {
			rows.sort(Comparator.comparing((JSONObject row) -> row.optString("price_date")).reversed().thenComparing(byId));
		}

		int start = 0;
		String priceId = request.optString("price_id");
		for (int i = 0; i < rows.size(); i++) {
			if (!priceId.isEmpty() && rows.get(i).getString("price_id").equals(priceId)) {
				start = i + 1;
			}
		}
		if (start == 0 && !request.optString("rnum").isEmpty()) {
			start = Integer.parseInt(request.optString("rnum"));
		}
		int count = Integer.parseInt(request.optString("count", "25"));
		int end = Math.min(rows.size(), start + count);
		JSONArray page = new JSONArray();
		for (int i = start; i < end; i++) {
			page.put(rows.get(i).put("rnum", String.valueOf(i + 1)).put("flag", end < rows.size() ? "1" : "0"));
		}
		return CoreRequests.list(page);
	}

	/** A market's record with its region name, and the newest price of each of its varieties. */
	static JSONObject marketDetails(NcServer server, String eudId) throws Exception {
		JSONObject market = server.find("markets", "id", eudId);
		if (market == null) {
			throw new NcServer.Refusal("0002", "该市场不存在");
		}
		JSONObject province = server.find("provinces", "p_index", market.optString("p_index"));
		JSONObject details = new JSONObject().put("eud_id", eudId).put("eud_name", market.getString("eud_name"))
				.put("link_man", market.optString("link_man")).put("like_wise", market.optString("like_wise"))
				.put("addr", market.optString("addr")).put("p_name", province == null ? "" : province.getString("p_name"));

		List<JSONObject> latest = new ArrayList<JSONObject>();
		JSONArray prices = server.records("prices");
		for (int i = 0; i < prices.length(); i++) {
			JSONObject row = prices.getJSONObject(i);
			if (!row.getString("eud_id").equals(eudId)) {
				continue;
			}
			JSONObject same = null;
			for (JSONObject kept : latest) {
				if (kept.getString("craft_index").equals(row.getString("craft_index"))) {
					same = kept;
				}
			}
			if (same == null || same.getString("price_date").compareTo(row.getString("price_date")) < 0) {
				latest.remove(same);
				latest.add(row(server, row));
			}
		}
		latest.sort(Comparator.comparing((JSONObject row) -> row.optString("price_date")).reversed()
				.thenComparing(row -> row.optString("craft_index")));
		return CoreRequests.object(details).put("jsonlist", new JSONArray(latest));
	}

	/** A price record as the app reads it: with its variety's and market's names. */
	static JSONObject row(NcServer server, JSONObject price) throws Exception {
		JSONObject variety = server.find("varieties", "craft_index", price.getString("craft_index"));
		JSONObject market = server.find("markets", "id", price.getString("eud_id"));
		return new JSONObject().put("price_id", price.getString("price_id"))
				.put("craft_index", price.getString("craft_index"))
				.put("craft_name", variety == null ? "" : variety.getString("craft_name"))
				.put("eud_id", price.getString("eud_id")).put("eud_name", market == null ? "" : market.getString("eud_name"))
				.put("price", price.getString("price")).put("price_date", price.getString("price_date"));
	}

	/** The first and last day the time field asks for, or null for no limit. */
	static LocalDate[] dateRange(NcServer server, String time) throws Exception {
		if (time.contains("至")) {
			String[] ends = time.split("至");
			return new LocalDate[] { LocalDate.parse(ends[0].trim()), LocalDate.parse(ends[1].trim()) };
		}
		LocalDate newest = LocalDate.MIN;
		JSONArray prices = server.records("prices");
		for (int i = 0; i < prices.length(); i++) {
			LocalDate date = LocalDate.parse(prices.getJSONObject(i).getString("price_date"));
			if (date.isAfter(newest)) {
				newest = date;
			}
		}
		if (time.equals("1")) {
			LocalDate monday = newest.with(DayOfWeek.MONDAY);
			return new LocalDate[] { monday, monday.plusDays(6) };
		}
		if (time.equals("2")) {
			return new LocalDate[] { newest.withDayOfMonth(1), newest.withDayOfMonth(newest.lengthOfMonth()) };
		}
		return null;
	}
}
