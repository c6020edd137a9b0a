package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server replacement: the lookup lists, location, login, unread count and version requests.
 */
public final class CoreRequests {

	public static void register(final NcServer server) {
		server.on("101", request -> list(server.records("provinces")));
		server.on("102", request -> list(server.records("crafts")));
		server.on("103", request -> {
			JSONArray markets = new JSONArray();
			JSONArray all = server.records("markets");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("p_index").equals(request.optString("p_index"))) {
					markets.put(all.getJSONObject(i));
				}
			}
			return list(markets);
		});
		server.on("104", request -> list(server.records("varieties")));
		server.on("107", request -> nearestProvince(server, request));
		server.on("701", request -> login(server, request.optString("user_code"), request.optString("password")));
		server.on("502", request -> {
			int count = 0;
			JSONArray messages = server.records("messages");
			for (int i = 0; i < messages.length(); i++) {
				if (!messages.getJSONObject(i).optBoolean("read")) {
					count++;
				}
			}
			return object(new JSONObject().put("count", String.valueOf(count)));
		});
		server.on("601", request -> {
			JSONObject latest = server.data.getJSONObject("version");
			JSONObject reply = new JSONObject().put("flag", "0");
			if (newer(latest.getString("version"), request.optString("version"))) {
				reply.put("flag", "1").put("url", server.fileUrl(latest.getString("file")))
						.put("message", latest.getString("message"));
			}
			return object(reply);
		});
	}

	static JSONObject list(JSONArray rows) throws Exception {
		return new JSONObject().put("jsonlist", rows);
	}

	static JSONObject object(JSONObject value) throws Exception {
		return new JSONObject().put("jsonobject", value);
	}

	/** The top-level province whose stored centre lies nearest the given point. */
	static JSONObject nearestProvince(NcServer server, JSONObject request) throws Exception {
		if (request.optString("latitude").isEmpty()) {
			return ownersProvince(server, request.optString("phoneNum"));
		}
		double latitude = Double.parseDouble(request.getString("latitude"));
		double longitude = Double.parseDouble(request.getString("longitude"));
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		JSONArray provinces = server.records("provinces");
		for (int i = 0; i < provinces.length(); i++) {
			JSONObject province = provinces.getJSONObject(i);
			if (!province.has("lat")) {
				continue;
			}
			double dLat = province.getDouble("lat") - latitude;
			double dLon = province.getDouble("lon") - longitude;
			if (dLat * dLat + dLon * dLon < best) {
				best = dLat * dLat + dLon * dLon;
				nearest = province;
			}
		}
		return object(new JSONObject().put("p_index", nearest.getString("p_index")).put("p_name", nearest.getString("p_name")));
	}

	/** Without a point (start-up timed out before a fix): the province of the stored user with that phone number. */
	static JSONObject ownersProvince(NcServer server, String phone) throws Exception {
		JSONObject user = server.find("users", "tel", phone);
		JSONArray provinces = server.records("provinces");
		for (int i = 0; user != null && i < provinces.length(); i++) {
			JSONObject province = provinces.getJSONObject(i);
			if (province.has("lat") && user.getString("p_index").startsWith(province.getString("p_index"))) {
				return object(new JSONObject().put("p_index", province.getString("p_index")).put("p_name", province.getString("p_name")));
			}
		}
		throw new NcServer.Refusal("0002", "无法确定所在地区");
	}

	/** The stored user's fields when name and encoded password match, else a "0001" refusal. */
	static JSONObject login(NcServer server, String userCode, String password) throws Exception {
		JSONObject user = server.find("users", "user_code", userCode);
		if (user == null || !user.getString("password").equals(password)) {
			throw new NcServer.Refusal("0001", "用户名或密码错误");
		}
		JSONObject reply = new JSONObject(user.toString());
		reply.remove("password");
		return object(reply);
	}

	static boolean newer(String latest, String current) {
		String[] a = latest.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
