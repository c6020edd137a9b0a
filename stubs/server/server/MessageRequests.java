package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server replacement: the notices. "501" lists them newest first, at most count of them (flag "1"
 * while more follow); "503" answers one and marks it read; "504" removes one and, as the screen
 * expects, tells so with a "0001" message. ("502", the unread count, is in CoreRequests.)
 */
public final class MessageRequests {

	public static void register(final NcServer server) {
		server.on("501", request -> {
			JSONArray all = server.records("messages");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < all.length(); i++) {
				rows.add(all.getJSONObject(i));
			}
			rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
			int count = Integer.parseInt(request.optString("count", "25"));
			String flag = rows.size() > count ? "1" : "0";
			JSONArray list = new JSONArray();
			for (JSONObject row : rows.subList(0, Math.min(count, rows.size()))) {
				list.put(new JSONObject().put("msg_id", row.getString("msg_id")).put("msg_title", row.getString("title"))
						.put("msg_state", row.optBoolean("read") ? "1" : "0").put("msg_date", row.getString("date")).put("flag", flag));
			}
			return CoreRequests.list(list);
		});
		server.on("503", request -> {
			JSONObject row = message(server, request);
			row.put("read", true);
			return CoreRequests.object(new JSONObject().put("msg_title", row.getString("title")).put("msg_date", row.getString("date"))
					.put("msg_content", row.getString("content")));
		});
		server.on("504", request -> {
			JSONObject row = message(server, request);
			JSONArray all = server.records("messages");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i) == row) {
					all.remove(i);
					break;
				}
			}
			throw new NcServer.Refusal("0001", "删除成功");
		});
	}

	static JSONObject message(NcServer server, JSONObject request) throws Exception {
		JSONObject row = server.find("messages", "msg_id", request.optString("msg_id"));
		if (row == null) {
			throw new NcServer.Refusal("0002", "该消息不存在");
		}
		return row;
	}
}
