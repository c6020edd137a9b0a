package server;

import org.json.JSONObject;

/**
 * Server replacement: the help centre's feedback ("602"), stored with the sender's number and
 * contact.
 */
public final class HelpRequests {

	public static void register(final NcServer server) {
		server.on("602", request -> {
			server.records("feedback").put(new JSONObject().put("mobile", request.optString("mobile"))
					.put("content", request.optString("content")).put("contract", request.optString("contract")));
			return new JSONObject();
		});
	}
}
