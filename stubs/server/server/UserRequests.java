package server;

import org.json.JSONObject;

import java.util.Base64;

/**
 * Server replacement: the account requests of the user centre, answered from the "users" records
 * (each with every field the login "701" returns): register ("704"), change password ("705"),
 * store an image of the merchant profile ("702", served from then on) and store the profile
 * ("706", which puts it under audit, info_state "3").
 */
public final class UserRequests {

	/** The profile fields whose filling makes up infor_percent. */
	private static final String[] PROFILE = { "user_name", "cp_img", "user_type", "craft_index", "m_merch", "p_index",
			"cp_tel", "tel", "cp_postcode", "cp_email", "cp_url", "link_user_qqmsn", "fax", "lm_name", "sex", "cp_addr",
			"content" };

	/** The fields "706" sends under the names the user record keeps them; cp_name is kept as user_name. */
	private static final String[] SUBMITTED = { "cp_img", "user_type", "craft_index", "m_merch", "p_index", "cp_tel", "tel",
			"cp_postcode", "cp_email", "cp_url", "link_user_qqmsn", "fax", "lm_name", "sex", "cp_addr", "prove_man",
			"prove_man_sex", "prove_man_id", "nation", "id_card", "prove_book_url", "card_type_qy", "qy_card", "zm_person",
			"zm_tel", "content" };

	public static void register(final NcServer server) {
		server.on("704", request -> register(server, request));
		server.on("705", request -> changePassword(server, request));
		server.on("702", request -> storeImage(server, request));
		server.on("706", request -> storeProfile(server, request));
	}

	/** Adds the user with an empty merchant profile; a taken name is refused with "0001". */
	static JSONObject register(NcServer server, JSONObject request) throws Exception {
		String userCode = request.optString("user_code");
		if (server.find("users", "user_code", userCode) != null) {
			throw new NcServer.Refusal("0001", "该用户名已被注册");
		}
		JSONObject user = new JSONObject();
		for (String field : SUBMITTED) {
			user.put(field, "");
		}
		user.put("user_code", userCode).put("password", request.optString("password")).put("user_name", "")
				.put("ask_count", "0").put("answer_count", "0").put("info_state", "1")
				.put("lm_name", request.optString("real_name")).put("sex", request.optString("sex"))
				.put("tel", request.optString("mobile")).put("cp_tel", request.optString("tel"))
				.put("p_index", request.optString("p_index"));
		user.put("infor_percent", percent(user));
		server.records("users").put(user);
		JSONObject reply = new JSONObject();
		for (String field : new String[] { "user_code", "cp_img", "infor_percent", "ask_count", "answer_count", "sex", "p_index" }) {
			reply.put(field, user.getString(field));
		}
		reply.put("real_name", user.getString("lm_name")).put("mobile", user.getString("tel")).put("tel", user.getString("cp_tel"));
		return CoreRequests.object(reply);
	}

	/**
	 * The screen closes on "0001" showing its message, so a changed password answers "0001"; a
	 * wrong old password answers another code, whose message the screen shows while it stays.
	 */
	static JSONObject changePassword(NcServer server, JSONObject request) throws Exception {
		JSONObject user = user(server, request);
		if (!user.getString("password").equals(request.optString("old_password"))) {
			throw new NcServer.Refusal("0002", "原密码错误");
		}
		user.put("password", request.optString("password"));
		throw new NcServer.Refusal("0001", "密码修改成功");
	}

	/** Keeps the sent image (base64) and answers the URL it is served under as cp_img. */
	static JSONObject storeImage(NcServer server, JSONObject request) throws Exception {
		JSONObject user = user(server, request);
		byte[] image = Base64.getMimeDecoder().decode(request.optString("pic_code"));
		String name = user.getString("user_code") + "_" + System.nanoTime() + ".jpg";
		return CoreRequests.object(new JSONObject().put("cp_img", server.store(name, image)));
	}

	/** Stores the submitted profile as sent and puts it under audit. */
	static JSONObject storeProfile(NcServer server, JSONObject request) throws Exception {
		JSONObject user = user(server, request);
		for (String field : SUBMITTED) {
			user.put(field, request.optString(field));
		}
		user.put("user_name", request.optString("cp_name")).put("info_state", "3");
		user.put("infor_percent", percent(user));
		JSONObject reply = new JSONObject(user.toString());
		reply.remove("password");
		return CoreRequests.object(reply);
	}

	static JSONObject user(NcServer server, JSONObject request) throws Exception {
		JSONObject user = server.find("users", "user_code", request.optString("user_code"));
		if (user == null) {
			throw new NcServer.Refusal("0001", "用户不存在，请重新登录");
		}
		return user;
	}

	/** The share of filled profile fields, e.g. 9 of 17 gives "52". */
	static String percent(JSONObject user) {
		int filled = 0;
		for (String field : PROFILE) {
			if (!user.optString(field).isEmpty()) {
				filled++;
			}
		}
		return String.valueOf(filled * 100 / PROFILE.length);
	}
}
