/*
 * Builds JSON request bodies and hands each one to a task queue as an HttpRequest aimed at one
 * fixed endpoint URL. Apart from the queue controls, enqueueUpload and queryMessages, each public
 * method fills a fresh JSONObject with a numeric type code and its own fields, serializes it, and
 * calls send. send wraps that text under the "Request-Body" parameter, sets data type 0 and
 * enqueues it on mainQueue. enqueueUpload instead puts a bare URL on the separate uploadQueue with
 * data type 1. Methods acting for the logged-in user read the user code from the application
 * singleton at call time, so the settings must hold it before they run.
 */
package cn.gov.renrerio.nc.android.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.app.device.DeviceInfo;
import cn.gov.renrerio.nc.app.task.TaskRunner;
import cn.gov.renrerio.nc.app.task.transport.HttpRequest;
import cn.gov.renrerio.nc.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器通讯代理
 */

public final class ApiRequester {

	/**
	 * Passed, together with settings, into every HttpRequest this class builds, and kept for the
	 * lifetime of the requester.
	 */
	private Context context;
	/**
	 * The JsBridge handed to each HttpRequest constructor; this class never reads it itself.
	 */
	private JsBridge settings;
	/**
	 * Receives every request built by send, which covers all the JSON requests.
	 */
	private TaskRunner mainQueue = null;
	/**
	 * Receives only enqueueUpload requests, and through it those of queryMessages.
	 */
	private TaskRunner uploadQueue = null;
	private TaskRunner backupQueue = null;

	/**
	 * Stores the context and bridge, then creates the three queues. The fields start null on each
	 * new instance, so every ApiRequester gets its own queues and shares none with other
	 * instances.
	 */
	public ApiRequester(Context context, JsBridge s) {
		this.context = context;
		settings = s;
		if (mainQueue == null) {
			// 5 is the value handed to TaskRunner for mainQueue, against 1 for the other two
			// queues.
			mainQueue = new TaskRunner(5);
		}
		if (uploadQueue == null) {
			uploadQueue = new TaskRunner(1);
		}
		if (backupQueue == null) {
			backupQueue = new TaskRunner(1);
		}
	}

	// 提交发送请求
	private void send(String key, String paramjson, String url) {
		// A new HttpRequest is made per call, so requests share only context and settings.
		HttpRequest action = new HttpRequest(context, settings);
		action.setKey(key);
		// Data type 0 is set for every request routed through send, versus 1 in enqueueUpload.
		action.setDataType(0);
		action.resetParseMode();
		action.setUrl(url);
		// The whole serialized JSON travels as one parameter named Request-Body, not as separate
		// fields.
		action.addParam("Request-Body", paramjson);
		// Every JSON request lands on mainQueue, whatever its type code.
		mainQueue.enqueue(action);
	}

	public void startQueue() {
		// Only mainQueue is cleared here; uploadQueue and backupQueue keep whatever they hold.
		mainQueue.clearQueue();
	}

	public void stopQueue() {
		// Calls stopCurrent on mainQueue only, so a request running on uploadQueue is not touched.
		mainQueue.stopCurrent();
	}

	// 提交数据类型为 1 的请求（单线程队列）
	public final void enqueueUpload(String key, String url) {
		// Unlike send, no Request-Body parameter is added, so the key and the URL are all this
		// request carries, and the URL is used exactly as given.
		HttpRequest upload = new HttpRequest(context, settings);
		upload.setKey(key);
		upload.setDataType(1);
		upload.resetParseMode();
		upload.setUrl(url);
		// Routed to uploadQueue, which keeps these requests apart from mainQueue traffic.
		uploadQueue.enqueue(upload);
	}

	/**
	 * Reads the current user code from the application's settings on every call, so requests built
	 * after the stored code changes pick up the new value; nothing is cached here.
	 */
	private static String getUserCode() {
		NcApplication application = NcApplication.getInstance();
		String userCode = application.getSettings().getUserCode();
		return userCode;
	}

	public final void queryMessages(String spec) {
		// spec itself becomes the URL under key "0" on uploadQueue; no JSON body is built.
		enqueueUpload("0", spec);
	}

	/**
	 * Sends type 501 with the device identifier and the caller's count.
	 */
	public final void queryDeviceMsg(String count) {
		TelephonyManager tm = (TelephonyManager) NcApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// On Android getDeviceId needs the READ_PHONE_STATE permission; without it a
		// SecurityException propagates, because only JSONException is caught below.
		String deviceId = tm.getDeviceId();
		// keyNumber stays null, and org.json's put removes the key when the value is null, so the
		// "flag" entry never appears in the body.
		String keyNumber = null;

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "501");
			jsonData.put("mobileid", deviceId);
			jsonData.put("count", count);
			jsonData.put("flag", keyNumber);
		} catch (JSONException e) {
			// If a put throws, the stack trace is printed and the request is still sent with
			// whatever fields were added before the failure.
			e.printStackTrace();
		}
		// toString yields the JSON text of the fields put so far; this string is what send wraps
		// as Request-Body.
		String paramjson = jsonData.toString();
		// Here the key and the type code match ("501"); several methods further down append an
		// argument to the key.
		send("501", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 502 carrying only the device identifier; a null identifier would drop the
	 * mobileid key, leaving just the type.
	 */
	public final void reportDeviceId() {
		JSONObject jsonData = new JSONObject();
		try {
			TelephonyManager tm = (TelephonyManager) NcApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			jsonData.put("type", "502");
			jsonData.put("mobileid", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("502", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 503 with the device identifier and the message id under msg_id.
	 */
	public final void markMessageRead(String messageId) {
		JSONObject jsonData = new JSONObject();
		try {
			TelephonyManager tm = (TelephonyManager) NcApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			jsonData.put("type", "503");
			jsonData.put("mobileid", deviceId);
			jsonData.put("msg_id", messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("503", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Same body as markMessageRead, but with type 504.
	 */
	public final void deleteMessage(String messageId) {
		JSONObject jsonData = new JSONObject();
		try {
			TelephonyManager tm = (TelephonyManager) NcApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			jsonData.put("type", "504");
			jsonData.put("mobileid", deviceId);
			jsonData.put("msg_id", messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("504", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 601 with the caller's version string; no user code or device identifier is
	 * included.
	 */
	public final void checkVersion(String currentVersion) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "601");
			jsonData.put("version", currentVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("601", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 602; content and contract are sent verbatim.
	 */
	public final void submitFeedback(String content, String contract) {
		JSONObject jsonData = new JSONObject();
		DeviceInfo info = NcApplication.getInstance().getDataManager();
		try {
			jsonData.put("type", "602");
			// An empty phone number is replaced by the literal "Android", and any other string is
			// sent as is. getPhoneNumber must not return null, since equals is called on its
			// result before any check.
			jsonData.put("mobile", info.getPhoneNumber().equals("") ? "Android" : info.getPhoneNumber());
			jsonData.put("content", content);
			jsonData.put("contract", contract);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("602", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 107. Arguments map by position: location goes under phoneNum, x under latitude
	 * and y under longitude.
	 */
	public final void reportLocation(String location, String x, String y) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "107");
			jsonData.put("phoneNum", location);
			jsonData.put("latitude", x);
			jsonData.put("longitude", y);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("107", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends a body holding only the type and uses cmdtype as both type code and key, so any code
	 * can be issued without extra fields.
	 */
	public final void sendCommand(String cmdtype) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", cmdtype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send(cmdtype, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 103 with just the p_index value.
	 */
	public final void loadIndex(String pIndex) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "103");
			jsonData.put("p_index", pIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("103", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 203: keyWord under keyword, numColumn under count, plus the paging fields p_index
	 * and search_enddate.
	 */
	public final void searchNewsByKeyword(String keyWord, String numColumn, String pIndex, String searchEndDate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "203");
			jsonData.put("keyword", keyWord);
			jsonData.put("count", numColumn);
			jsonData.put("p_index", pIndex);
			jsonData.put("search_enddate", searchEndDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("203", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 202, but the keyWord argument goes under numcolumn and numColumn under count.
	 */
	public final void searchNewsByNum(String keyWord, String numColumn, String pIndex, String searchEndDate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "202");
			jsonData.put("numcolumn", keyWord);
			jsonData.put("count", numColumn);
			jsonData.put("p_index", pIndex);
			jsonData.put("search_enddate", searchEndDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		// The key is "202" followed by keyWord, so keyWord "3" gives key "2023". Requests for
		// different columns therefore carry distinct keys, while the type in the body stays 202.
		send("202" + keyWord, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 201; the keyWord argument is placed under count, not under a keyword field.
	 */
	public final void queryNews(String keyWord, String pIndex, String searchEndDate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "201");
			jsonData.put("count", keyWord);
			jsonData.put("p_index", pIndex);
			jsonData.put("search_enddate", searchEndDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("201", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 204 with keyWord as news_id.
	 */
	public final void queryNewsDetail(String keyWord) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "204");
			jsonData.put("news_id", keyWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("204", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 301 with seven fields; numColumn is sent as info_type.
	 */
	public final void searchInfo(String numColumn, String count, String keyWord, String flag, String craft_index, String pIndex, String searchEndDate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "301");
			jsonData.put("info_type", numColumn);
			jsonData.put("count", count);
			jsonData.put("keyword", keyWord);
			jsonData.put("flag", flag);
			jsonData.put("craft_index", craft_index);
			jsonData.put("p_index", pIndex);
			jsonData.put("search_enddate", searchEndDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		// The key is "301" plus numColumn, so "2" gives "3012", and searches for different info
		// types differ by key.
		send("301" + numColumn, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 302 with keyWord as cmpbuy_id.
	 */
	public final void queryPurchaseDetail(String keyWord) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "302");
			jsonData.put("cmpbuy_id", keyWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("302", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 303 with keyWord as cp_id.
	 */
	public final void queryCompanyDetail(String keyWord) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "303");
			jsonData.put("cp_id", keyWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("303", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 采购信息详情
	public final void getBuyDetail(String cmpbuy_id) {
		// Type 305 carries the same single cmpbuy_id field as the 302 body in queryPurchaseDetail;
		// only the code differs.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "305");
			jsonData.put("cmpbuy_id", cmpbuy_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("305", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 用户的一条采购信息，供编辑
	public final void loadDemand(String cmpbuy_id) {
		// Type 737 sends the user code alongside cmpbuy_id; a null user code would leave user_code
		// out, because put removes keys with null values.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "737");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("cmpbuy_id", cmpbuy_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("737", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 发布或修改采购信息
	public final void submitDemand(String cmpbuy_id, String user_id, String craft_index, String pic_code, String r_title, String another_name, String some_info, String quan_heft, String unit,
			String prod_index, String prod_area, String p_index, String begin_date, String end_date, String abate_date, String min_price, String max_price, String price_unit, String prod_spec,
			String purpose, String content, String link_man, String link_mobile, String link_phone, String link_man2, String link_mobile2, String link_phone2, String link_man_type, String secret) {
		// submitDemand, submitSupply and publishOffer all send type 713 under key "713"; this one
		// fixes info_type to "2".
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "713");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("info_type", "2");
			jsonData.put("cmpbuy_id", cmpbuy_id);
			// user_id from the argument is sent in addition to user_code from settings; the two
			// come from different sources and are not compared here.
			jsonData.put("user_id", user_id);
			jsonData.put("craft_index", craft_index);
			jsonData.put("pic_code", pic_code);
			jsonData.put("r_title", r_title);
			jsonData.put("another_name", another_name);
			jsonData.put("some_info", some_info);
			jsonData.put("quan_heft", quan_heft);
			jsonData.put("unit", unit);
			jsonData.put("prod_index", prod_index);
			jsonData.put("prod_area", prod_area);
			jsonData.put("p_index", p_index);
			jsonData.put("begin_date", begin_date);
			jsonData.put("end_date", end_date);
			jsonData.put("abate_date", abate_date);
			jsonData.put("min_price", min_price);
			jsonData.put("max_price", max_price);
			jsonData.put("price_unit", price_unit);
			jsonData.put("prod_spec", prod_spec);
			jsonData.put("purpose", purpose);
			jsonData.put("content", content);
			jsonData.put("link_man", link_man);
			jsonData.put("link_mobile", link_mobile);
			jsonData.put("link_phone", link_phone);
			jsonData.put("link_man2", link_man2);
			jsonData.put("link_mobile2", link_mobile2);
			jsonData.put("link_phone2", link_phone2);
			jsonData.put("link_man_type", link_man_type);
			jsonData.put("secret", secret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("713", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 发布或修改供应信息
	public final void submitSupply(String cmpbuy_id, String craft_index, String supply_child_type, String pic_code, String r_title, String another_name, String variety, String features,
			String quan_heft, String unit, String min_price, String max_price, String price_unit, String prod_area, String p_index, String content, String link_man, String link_mobile,
			String link_phone, String link_man2, String link_mobile2, String link_phone2, String link_man_type, String abate_date, String trademark, String prod_spec, String pack_spec,
			String quality_std, String begin_month, String begin_period, String end_month, String end_period) {
		// Same type 713 as submitDemand, but with info_type fixed to "1" and supply fields such as
		// variety, features, trademark, pack and quality specs, and a month and period range.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "713");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("info_type", "1");
			jsonData.put("cmpbuy_id", cmpbuy_id);
			jsonData.put("craft_index", craft_index);
			jsonData.put("supply_child_type", supply_child_type);
			jsonData.put("pic_code", pic_code);
			jsonData.put("r_title", r_title);
			jsonData.put("another_name", another_name);
			jsonData.put("variety", variety);
			jsonData.put("features", features);
			jsonData.put("quan_heft", quan_heft);
			jsonData.put("unit", unit);
			jsonData.put("min_price", min_price);
			jsonData.put("max_price", max_price);
			jsonData.put("price_unit", price_unit);
			jsonData.put("prod_area", prod_area);
			jsonData.put("p_index", p_index);
			jsonData.put("content", content);
			jsonData.put("link_man", link_man);
			jsonData.put("link_mobile", link_mobile);
			jsonData.put("link_phone", link_phone);
			jsonData.put("link_man2", link_man2);
			jsonData.put("link_mobile2", link_mobile2);
			jsonData.put("link_phone2", link_phone2);
			jsonData.put("link_man_type", link_man_type);
			jsonData.put("abate_date", abate_date);
			jsonData.put("trademark", trademark);
			jsonData.put("prod_spec", prod_spec);
			jsonData.put("pack_spec", pack_spec);
			jsonData.put("quality_std", quality_std);
			// The begin and end month and period values go out as four separate strings; no range
			// check is done here.
			jsonData.put("begin_month", begin_month);
			jsonData.put("begin_period", begin_period);
			jsonData.put("end_month", end_month);
			jsonData.put("end_period", end_period);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("713", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 401. Some JSON keys differ from the argument names: price_type goes under
	 * keyword, key_num under eud_id, key_word under price_desc and price_desc under time.
	 */
	public final void searchPrice(String count, String price_type, String key_num, String craft_index, String key_word, String price_desc, String pIndex, String price_id, String rnum) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "401");
			jsonData.put("count", count);
			jsonData.put("keyword", price_type);
			jsonData.put("eud_id", key_num);
			jsonData.put("craft_index", craft_index);
			jsonData.put("price_desc", key_word);
			jsonData.put("time", price_desc);
			jsonData.put("p_index", pIndex);
			jsonData.put("price_id", price_id);
			jsonData.put("rnum", rnum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("401", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 402 with key as eud_id, the same field name that searchPrice fills from key_num.
	 */
	public final void queryPriceDetail(String key) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "402");
			jsonData.put("eud_id", key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("402", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 701; user_code here comes from the userName argument, not from the settings read
	 * by getUserCode.
	 */
	public final void login(String userName, String password) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "701");
			jsonData.put("user_code", userName);
			// The password goes in exactly as the caller passes it, and PasswordEncoder is not
			// applied in this method.
			jsonData.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("701", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 704; the phone argument is sent under tel.
	 */
	public final void registerUser(String userName, String password, String realName, String sex, String mobile, String phone, String pIndex) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "704");
			jsonData.put("user_code", userName);
			// Only the password is encoded before sending; every other argument is sent as given.
			String encryptPassword = PasswordEncoder.encode(password);
			jsonData.put("password", encryptPassword);
			jsonData.put("real_name", realName);
			jsonData.put("sex", sex);
			jsonData.put("mobile", mobile);
			jsonData.put("tel", phone);
			jsonData.put("p_index", pIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("704", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 705 for the user read from settings. Both the old and the new password pass
	 * through PasswordEncoder, and the new one goes under the password key.
	 */
	public final void changePassword(String password, String new_password) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "705");
			jsonData.put("user_code", getUserCode());
			String old = PasswordEncoder.encode(password);
			jsonData.put("old_password", old);
			String newEncodedPassword = PasswordEncoder.encode(new_password);
			jsonData.put("password", newEncodedPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("705", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 711; the flag argument is placed under search_enddate.
	 */
	public final void queryCollection(String count, String sc_type, String flag) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "711");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("count", count);
			jsonData.put("sc_type", sc_type);
			jsonData.put("search_enddate", flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("711", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 708 with the same fields as queryCollection plus news_flag, and search_enddate is
	 * passed under its own name.
	 */
	public final void queryCollectionByFlag(String count, String sc_type, String news_flag, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "708");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("count", count);
			jsonData.put("sc_type", sc_type);
			jsonData.put("news_flag", news_flag);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("708", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 707 with sc_id and sc_type, whereas removeCollection (715) identifies the entry
	 * by id alone.
	 */
	public final void deleteCollection(String sc_id, String sc_type) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "707");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("sc_id", sc_id);
			jsonData.put("sc_type", sc_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("707", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 添加收藏：sc_type 为收藏类型（1 新闻、2 供求、3 商家、4 问答、5 市场）
	public final void addFavorite(String sc_id, String sc_type) {
		// Type 717 takes the same fields as the 707 body in deleteCollection; only the code
		// differs.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "717");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("sc_id", sc_id);
			jsonData.put("sc_type", sc_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("717", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 定制条件的供求信息：type "1" 查询 7291，"2" 查询 7292；search_enddate 为上一页最后一条的分页键
	public final void requestCustomizeList(String type, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			// The type and the key are both built from the same suffix, so body and key always
			// agree.
			jsonData.put("type", "729" + type);
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("729" + type, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	// 保存定制条件；delete_flag 为 "1" 时删除 order_id 对应的条件
	public final void saveCustomize(String order_num, String order_id, String delete_flag, String info_type, String craft_index, String p_index, String user_type,
			String info_type_name, String craft_index_name, String p_index_name, String user_type_name) {
		// Sends type 727. info_type, craft_index, p_index, user_type and their name partners get
		// an order_ prefix in the body, so craft_index goes under order_craft_index.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "727");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("order_num", order_num);
			jsonData.put("order_id", order_id);
			jsonData.put("delete_flag", delete_flag);
			jsonData.put("order_info_type", info_type);
			jsonData.put("order_craft_index", craft_index);
			jsonData.put("order_p_index", p_index);
			jsonData.put("order_user_type", user_type);
			jsonData.put("order_info_type_name", info_type_name);
			jsonData.put("order_craft_index_name", craft_index_name);
			jsonData.put("order_p_index_name", p_index_name);
			jsonData.put("order_user_type_name", user_type_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("727", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 702; the type argument is sent as pic_code, and sc_type appears only in the key.
	 */
	public final void uploadPic(String type, String sc_type) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "702");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("pic_code", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		// The key is "702" plus sc_type, so "1" gives "7021", while the body's type stays 702
		// whatever sc_type is.
		send("702" + sc_type, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 709; cmpbuy_type goes under sc_type and cmpbuy_state under cmpbuy_flag.
	 */
	public final void queryPurchase(String count, String cmpbuy_type, String cmpbuy_state, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "709");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("count", count);
			jsonData.put("sc_type", cmpbuy_type);
			jsonData.put("cmpbuy_flag", cmpbuy_state);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("709", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 716 with stat under info_stat.
	 */
	public final void queryInfoStat(String stat, String count, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "716");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("info_stat", stat);
			jsonData.put("count", count);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		// The key is "716" plus stat, so "1" and "2" yield "7161" and "7162", giving lists of
		// different status different keys.
		send("716" + stat, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 712 with the user code and the id.
	 */
	public final void removeInfo(String id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "712");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("712", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 715 with the same two fields as removeInfo, under a different code.
	 */
	public final void removeCollection(String id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "715");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("715", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Also type 713, but info_type comes from the argument instead of being fixed, and a single
	 * ref_price stands in place of the min and max price pair.
	 */
	public final void publishOffer(String cmpbuy_id, String craft_index, String info_type, String r_title, String quan_heft, String ref_price, String abate_date, String content, String pic_code,
			String prod_area, String trademark, String prod_spec) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "713");
			jsonData.put("cmpbuy_id", cmpbuy_id);
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("craft_index", craft_index);
			jsonData.put("info_type", info_type);
			jsonData.put("r_title", r_title);
			jsonData.put("quan_heft", quan_heft);
			jsonData.put("ref_price", ref_price);
			jsonData.put("abate_date", abate_date);
			jsonData.put("content", content);
			jsonData.put("pic_code", pic_code);
			jsonData.put("prod_area", prod_area);
			jsonData.put("trademark", trademark);
			jsonData.put("prod_spec", prod_spec);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("713", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 710; ask_type goes under sc_type, while ask_flag and search_enddate keep their
	 * names.
	 */
	public final void queryAsk(String count, String ask_type, String ask_flag, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "710");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("count", count);
			jsonData.put("sc_type", ask_type);
			jsonData.put("ask_flag", ask_flag);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("710", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 722 with the user code and the id.
	 */
	public final void refreshInfo(String id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "722");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("722", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 723; the type argument is sent as clear_type, so the body's type stays 723.
	 */
	public final void clearRecords(String type) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "723");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("clear_type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("723", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 721 for cmpbuy_id; loadDemand sends the same two fields under 737.
	 */
	public final void loadSupplyDemand(String cmpbuy_id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "721");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("cmpbuy_id", cmpbuy_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("721", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 706 with all 27 arguments under their own names, plus user_code from settings;
	 * any null argument drops its key from the body.
	 */
	public final void registerCompany(String cp_name, String cp_img, String user_type, String craft_index, String m_merch, String p_index, String cp_tel, String tel, String cp_postcode, String cp_email,
			String cp_url, String link_user_qqmsn, String fax, String lm_name, String sex, String cp_addr, String prove_man, String prove_man_sex, String prove_man_id, String nation, String id_card,
			String prove_book_url, String card_type_qy, String qy_card, String zm_person, String zm_tel, String content) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "706");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("cp_name", cp_name);
			jsonData.put("cp_img", cp_img);
			jsonData.put("user_type", user_type);
			jsonData.put("craft_index", craft_index);
			jsonData.put("m_merch", m_merch);
			jsonData.put("p_index", p_index);
			jsonData.put("cp_tel", cp_tel);
			jsonData.put("tel", tel);
			jsonData.put("cp_postcode", cp_postcode);
			jsonData.put("cp_email", cp_email);
			jsonData.put("cp_url", cp_url);
			jsonData.put("link_user_qqmsn", link_user_qqmsn);
			jsonData.put("fax", fax);
			jsonData.put("lm_name", lm_name);
			jsonData.put("sex", sex);
			jsonData.put("cp_addr", cp_addr);
			jsonData.put("prove_man", prove_man);
			jsonData.put("prove_man_sex", prove_man_sex);
			jsonData.put("prove_man_id", prove_man_id);
			jsonData.put("nation", nation);
			jsonData.put("id_card", id_card);
			jsonData.put("prove_book_url", prove_book_url);
			jsonData.put("card_type_qy", card_type_qy);
			jsonData.put("qy_card", qy_card);
			jsonData.put("zm_person", zm_person);
			jsonData.put("zm_tel", zm_tel);
			jsonData.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("706", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 805 with cp_id and the paging fields count and search_enddate.
	 */
	public final void queryCompanyQuestions(String cp_id, String count, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "805");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("cp_id", cp_id);
			jsonData.put("count", count);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("805", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 801; queryAskByType sends the identical field set as 802.
	 */
	public final void queryAskList(String ask_type, String count, String keyword, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "801");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_type", ask_type);
			jsonData.put("count", count);
			jsonData.put("keyword", keyword);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("801", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Same fields as queryAskList, under type 802.
	 */
	public final void queryAskByType(String ask_type, String count, String keyword, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "802");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_type", ask_type);
			jsonData.put("count", count);
			jsonData.put("keyword", keyword);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("802", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 803; ask_id travels with ask_type, title and content.
	 */
	public final void submitQuestion(String ask_id, String ask_type, String title, String content) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "803");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_type", ask_type);
			jsonData.put("ask_id", ask_id);
			jsonData.put("title", title);
			jsonData.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("803", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 725 with the id argument as ask_id.
	 */
	public final void queryClosedQuestion(String id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "725");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("725", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 724 with both ask_id and answer_id.
	 */
	public final void acceptAnswer(String ask_id, String answer_id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "724");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_id", ask_id);
			jsonData.put("answer_id", answer_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("724", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Type 804 sends id as ask_id, the same body as queryClosedQuestion apart from the code.
	 */
	public final void queryQuestion(String id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "804");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("804", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Type 726 sends id as answer_id rather than ask_id.
	 */
	public final void queryClosedAnswer(String id) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "726");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("answer_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("726", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 720. The body key is spelled anwser_content, as the parameter is, and changing
	 * that string changes the field name the server receives.
	 */
	public final void answerQuestion(String ask_id, String answer_id, String anwser_content) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "720");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("ask_id", ask_id);
			jsonData.put("answer_id", answer_id);
			jsonData.put("anwser_content", anwser_content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		send("720", paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Sends type 714 with cmpbuy_type and cmpbuy_state under their own names, unlike
	 * queryPurchase, which renames them.
	 */
	public final void queryCmpbuy(String count, String cmpbuy_type, String cmpbuy_state, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "714");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("count", count);
			jsonData.put("cmpbuy_type", cmpbuy_type);
			jsonData.put("cmpbuy_state", cmpbuy_state);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		// The key is "714" plus cmpbuy_state, so "0" gives "7140".
		send("714" + cmpbuy_state, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}

	/**
	 * Same body as queryInfoStat, but with type 718.
	 */
	public final void queryStatistics(String stat, String count, String search_enddate) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("type", "718");
			String userCode = getUserCode();
			jsonData.put("user_code", userCode);
			jsonData.put("info_stat", stat);
			jsonData.put("count", count);
			jsonData.put("search_enddate", search_enddate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String paramjson = jsonData.toString();
		// The key is "718" plus stat, so "2" gives "7182".
		send("718" + stat, paramjson, "http://nc.renrerio.gov.cn/nc/mobileDataCommon.jsp");
	}
}
