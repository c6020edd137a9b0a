package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Server replacement: questions and answers, answered from the "questions", "answers",
 * "merchants" and "cards" (people without a merchant profile), "ask_types" and "encyclopedia"
 * records. A question is closed when it has an ask_message (the reason), solved when it has a
 * best_answer, else open; an answer is closed when it has an answer_message, solved when its
 * question is solved, else open. The my-questions and my-answers tabs "1", "2" and "3" are
 * solved, open and closed. Lists come newest first, one page of count rows before the
 * search_enddate cursor (an s_date), each row's flag "1" while more follow.
 */
public final class AnswerRequests {

	public static void register(final NcServer server) {
		server.on("801", request -> page(questionRows(server, request), request));
		server.on("802", request -> page(encyclopediaRows(server, request), request));
		server.on("803", request -> submitQuestion(server, request));
		server.on("804", request -> questionInfo(server, request));
		server.on("805", request -> card(server, request));
		server.on("716", request -> page(myQuestionRows(server, request), request));
		server.on("718", request -> page(myAnswerRows(server, request), request));
		server.on("720", request -> answerQuestion(server, request));
		server.on("723", request -> clear(server, request));
		server.on("724", request -> accept(server, request));
		server.on("725", request -> closedQuestion(server, request.optString("ask_id")));
		server.on("726", request -> closedAnswer(server, request.optString("answer_id")));
	}

	/** Published questions by category (ask_type id) and keyword in title or content. */
	static List<JSONObject> questionRows(NcServer server, JSONObject request) throws Exception {
		String type = request.optString("ask_type");
		String keyword = request.optString("keyword");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject question : all(server, "questions")) {
			if (questionState(question).equals("3") || !type.isEmpty() && !type.equals(question.getString("ask_type"))) {
				continue;
			}
			if (!keyword.isEmpty() && !question.getString("ask_title").contains(keyword)
					&& !question.getString("ask_content").contains(keyword)) {
				continue;
			}
			rows.add(questionRow(server, question));
		}
		return rows;
	}

	static List<JSONObject> encyclopediaRows(NcServer server, JSONObject request) throws Exception {
		String type = request.optString("ask_type");
		String keyword = request.optString("keyword");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject article : all(server, "encyclopedia")) {
			if (!type.isEmpty() && !type.equals(article.getString("ask_type"))
					|| !keyword.isEmpty() && !article.getString("news_title").contains(keyword)) {
				continue;
			}
			rows.add(new JSONObject().put("news_id", article.getString("news_id"))
					.put("news_title", article.getString("news_title")).put("date", article.getString("news_date"))
					.put("s_date", article.getString("news_date_s")));
		}
		return rows;
	}

	/** The user's questions in the tab's state (info_stat). */
	static List<JSONObject> myQuestionRows(NcServer server, JSONObject request) throws Exception {
		String userCode = user(request);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject question : all(server, "questions")) {
			if (question.getString("user_code").equals(userCode) && questionState(question).equals(request.optString("info_stat"))) {
				rows.add(questionRow(server, question));
			}
		}
		return rows;
	}

	/** The user's answers in the tab's state (info_stat), with their question. */
	static List<JSONObject> myAnswerRows(NcServer server, JSONObject request) throws Exception {
		String userCode = user(request);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject answer : all(server, "answers")) {
			JSONObject question = server.find("questions", "ask_id", answer.getString("ask_id"));
			if (question == null || !answer.getString("user_code").equals(userCode)
					|| !answerState(server, answer).equals(request.optString("info_stat"))) {
				continue;
			}
			rows.add(new JSONObject().put("answer_id", answer.getString("answer_id")).put("ask_id", answer.getString("ask_id"))
					.put("ask_title", question.getString("ask_title")).put("answer_content", answer.getString("answer_content"))
					.put("ask_type", typeName(server, question.getString("ask_type"))).put("ask_state", questionState(question))
					.put("date", answer.getString("date")).put("s_date", answer.getString("s_date")));
		}
		return rows;
	}

	static JSONObject questionRow(NcServer server, JSONObject question) throws Exception {
		return new JSONObject().put("ask_id", question.getString("ask_id")).put("ask_title", question.getString("ask_title"))
				.put("ask_content", question.getString("ask_content"))
				.put("ask_type", typeName(server, question.getString("ask_type"))).put("date", question.getString("date"))
				.put("s_date", question.getString("s_date")).put("number", String.valueOf(answers(server, question).size()));
	}

	/**
	 * Adds the user's question, or changes it when ask_id names one of theirs; the screen closes
	 * on "0001" showing its message.
	 */
	static JSONObject submitQuestion(NcServer server, JSONObject request) throws Exception {
		String userCode = user(request);
		JSONObject question = server.find("questions", "ask_id", request.optString("ask_id"));
		if (question == null || !question.getString("user_code").equals(userCode)) {
			JSONObject asker = server.find("users", "user_code", userCode);
			question = new JSONObject().put("ask_id", nextId(server, "questions", "ask_id")).put("user_code", userCode)
					.put("user_id", userCode).put("user_ask_name", asker == null ? userCode : asker.optString("user_name"))
					.put("ask_pic", "").put("best_answer", "").put("ask_message", "").put("date", today())
					.put("s_date", now(server));
			server.records("questions").put(question);
		}
		question.put("ask_type", request.optString("ask_type")).put("ask_title", request.optString("title"))
				.put("ask_content", request.optString("content"));
		count(server, userCode);
		throw new NcServer.Refusal("0001", "提交成功");
	}

	/**
	 * The question (ask_type as its id), the viewer's own answer, the accepted answer
	 * (jsonobject2), the other answers (jsonlist) and open questions of the same category
	 * (jsonlist2).
	 */
	static JSONObject questionInfo(NcServer server, JSONObject request) throws Exception {
		JSONObject question = question(server, request.optString("ask_id"));
		String userCode = request.optString("user_code");
		JSONObject info = new JSONObject();
		for (String field : new String[] { "ask_id", "user_id", "ask_type", "ask_title", "ask_content", "ask_pic", "date" }) {
			info.put(field, question.getString(field));
		}
		info.put("user_ask_code", question.getString("user_code")).put("user_ask_name", question.getString("user_ask_name"));
		JSONObject reply = CoreRequests.object(info);
		JSONArray others = new JSONArray();
		for (JSONObject answer : answers(server, question)) {
			if (answer.getString("user_code").equals(userCode)) {
				info.put("answer_flag", "1").put("answer_id", answer.getString("answer_id"))
						.put("answer_content", answer.getString("answer_content"))
						.put("answer_info_state", answerState(server, answer).equals("2") ? "0" : "1");
			}
			JSONObject row = new JSONObject().put("answer_id", answer.getString("answer_id"))
					.put("answer_content", answer.getString("answer_content")).put("answer_person", answer.getString("answer_person"))
					.put("link_id", answer.getString("link_id")).put("answer_date", answer.getString("date"));
			if (answer.getString("answer_id").equals(question.getString("best_answer"))) {
				reply.put("jsonobject2", row);
			} else {
				others.put(row);
			}
		}
		if (others.length() > 0) {
			reply.put("jsonlist", others);
		}
		JSONArray related = new JSONArray();
		for (JSONObject other : all(server, "questions")) {
			if (other.getString("ask_type").equals(question.getString("ask_type")) && other != question
					&& !questionState(other).equals("3")) {
				related.put(new JSONObject().put("ask_id", other.getString("ask_id")).put("ask_title", other.getString("ask_title"))
						.put("ask_type", typeName(server, other.getString("ask_type"))));
			}
		}
		return reply.put("jsonlist2", related);
	}

	/**
	 * A merchant's card (from "merchants"), else a person's (from "cards", else "users"), with the
	 * questions they answered, newest answer first.
	 */
	static JSONObject card(NcServer server, JSONObject request) throws Exception {
		String cardId = request.optString("cp_id");
		JSONObject merchant = server.data.has("merchants") ? server.find("merchants", "cp_id", cardId) : null;
		JSONObject card = server.find("cards", "cp_id", cardId);
		if (merchant != null) {
			card = new JSONObject().put("cp_id", cardId).put("cp_name", merchant.optString("cp_name"))
					.put("user_name", merchant.optString("link_man")).put("cp_url", "");
		} else if (card == null) {
			JSONObject user = server.find("users", "user_code", cardId);
			if (user == null) {
				throw new NcServer.Refusal("0002", "名片不存在");
			}
			card = new JSONObject().put("cp_id", cardId).put("cp_name", "").put("user_name", user.optString("user_name"))
					.put("cp_url", "");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject answer : all(server, "answers")) {
			JSONObject question = server.find("questions", "ask_id", answer.getString("ask_id"));
			if (question == null || !answer.getString("link_id").equals(cardId) || !answer.getString("answer_message").isEmpty()) {
				continue;
			}
			rows.add(new JSONObject().put("ask_id", question.getString("ask_id")).put("answer_title", question.getString("ask_title"))
					.put("answer_content", answer.getString("answer_content")).put("answer_date", answer.getString("date"))
					.put("answer_type", typeName(server, question.getString("ask_type"))).put("s_date", answer.getString("s_date"))
					.put("number", String.valueOf(answers(server, question).size()))
					.put("flg", answer.getString("answer_id").equals(question.getString("best_answer")) ? "1" : "0"));
		}
		return page(rows, request).put("jsonobject", card);
	}

	/**
	 * Adds the user's answer, or changes their open answer named by answer_id; the screen reads
	 * "成功" in the "0001" message as done.
	 */
	static JSONObject answerQuestion(NcServer server, JSONObject request) throws Exception {
		String userCode = user(request);
		JSONObject question = question(server, request.optString("ask_id"));
		if (question.getString("user_code").equals(userCode)) {
			throw new NcServer.Refusal("0001", "不能回答自己的问题");
		}
		if (!questionState(question).equals("2")) {
			throw new NcServer.Refusal("0001", "该问题已解决");
		}
		JSONObject answer = server.find("answers", "answer_id", request.optString("answer_id"));
		if (answer == null || !answer.getString("user_code").equals(userCode)) {
			JSONObject user = server.find("users", "user_code", userCode);
			answer = new JSONObject().put("answer_id", nextId(server, "answers", "answer_id"))
					.put("ask_id", question.getString("ask_id")).put("user_code", userCode).put("link_id", userCode)
					.put("answer_person", user == null ? userCode : user.optString("user_name")).put("answer_message", "")
					.put("date", today()).put("s_date", now(server));
			server.records("answers").put(answer);
		}
		answer.put("answer_content", request.optString("anwser_content"));
		count(server, userCode);
		throw new NcServer.Refusal("0001", "回答成功");
	}

	/** The asker picks the best answer of an open question. */
	static JSONObject accept(NcServer server, JSONObject request) throws Exception {
		JSONObject question = question(server, request.optString("ask_id"));
		JSONObject answer = server.find("answers", "answer_id", request.optString("answer_id"));
		if (!question.getString("user_code").equals(user(request)) || answer == null
				|| !answer.getString("ask_id").equals(question.getString("ask_id")) || !questionState(question).equals("2")) {
			throw new NcServer.Refusal("0001", "不能选择该答案");
		}
		question.put("best_answer", answer.getString("answer_id"));
		throw new NcServer.Refusal("0001", "已选为满意答案");
	}

	/** Removes the user's closed questions (clear_type "1") or closed answers ("2"). */
	static JSONObject clear(NcServer server, JSONObject request) throws Exception {
		String userCode = user(request);
		boolean questions = request.optString("clear_type").equals("1");
		JSONArray records = server.records(questions ? "questions" : "answers");
		for (int i = records.length() - 1; i >= 0; i--) {
			JSONObject record = records.getJSONObject(i);
			if (record.getString("user_code").equals(userCode)
					&& (questions ? questionState(record) : answerState(server, record)).equals("3")) {
				records.remove(i);
			}
		}
		count(server, userCode);
		throw new NcServer.Refusal("0001", "清空成功");
	}

	static JSONObject closedQuestion(NcServer server, String askId) throws Exception {
		JSONObject question = question(server, askId);
		return CoreRequests.object(new JSONObject().put("ask_message", question.getString("ask_message"))
				.put("ask_title", question.getString("ask_title")).put("ask_content", question.getString("ask_content"))
				.put("ask_type", typeName(server, question.getString("ask_type"))));
	}

	static JSONObject closedAnswer(NcServer server, String answerId) throws Exception {
		JSONObject answer = server.find("answers", "answer_id", answerId);
		JSONObject question = answer == null ? null : server.find("questions", "ask_id", answer.getString("ask_id"));
		if (question == null) {
			throw new NcServer.Refusal("0002", "该回答不存在");
		}
		return CoreRequests.object(new JSONObject().put("answer_message", answer.getString("answer_message"))
				.put("answer_content", answer.getString("answer_content")).put("ask_title", question.getString("ask_title")));
	}

	/** Newest first by s_date; count rows before the search_enddate cursor; flag "1" while more follow. */
	static JSONObject page(List<JSONObject> rows, JSONObject request) throws Exception {
		rows.sort((a, b) -> b.optString("s_date").compareTo(a.optString("s_date")));
		String cursor = request.optString("search_enddate");
		int count = Integer.parseInt(request.optString("count", "25"));
		List<JSONObject> after = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (cursor.isEmpty() || row.getString("s_date").compareTo(cursor) < 0) {
				after.add(row);
			}
		}
		JSONArray list = new JSONArray();
		String flag = after.size() > count ? "1" : "0";
		for (int i = 0; i < Math.min(count, after.size()); i++) {
			list.put(after.get(i).put("flag", flag));
		}
		return CoreRequests.list(list);
	}

	static String questionState(JSONObject question) throws Exception {
		if (!question.getString("ask_message").isEmpty()) {
			return "3";
		}
		return question.getString("best_answer").isEmpty() ? "2" : "1";
	}

	static String answerState(NcServer server, JSONObject answer) throws Exception {
		if (!answer.getString("answer_message").isEmpty()) {
			return "3";
		}
		JSONObject question = server.find("questions", "ask_id", answer.getString("ask_id"));
		return question != null && !question.getString("best_answer").isEmpty() ? "1" : "2";
	}

	/** The question's answers that are not closed, oldest first. */
	static List<JSONObject> answers(NcServer server, JSONObject question) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject answer : all(server, "answers")) {
			if (answer.getString("ask_id").equals(question.getString("ask_id")) && answer.getString("answer_message").isEmpty()) {
				list.add(answer);
			}
		}
		list.sort((a, b) -> a.optString("s_date").compareTo(b.optString("s_date")));
		return list;
	}

	static JSONObject question(NcServer server, String askId) throws Exception {
		JSONObject question = server.find("questions", "ask_id", askId);
		if (question == null) {
			throw new NcServer.Refusal("0002", "该问题不存在");
		}
		return question;
	}

	static String typeName(NcServer server, String type) throws Exception {
		JSONObject entry = server.find("ask_types", "ask_type", type);
		return entry == null ? type : entry.getString("name");
	}

	/** The logged-in user's code; a guest is refused. */
	static String user(JSONObject request) {
		String userCode = request.optString("user_code");
		if (userCode.isEmpty()) {
			throw new NcServer.Refusal("0002", "请先登录");
		}
		return userCode;
	}

	/** Keeps the user's ask_count and answer_count equal to their records. */
	static void count(NcServer server, String userCode) throws Exception {
		JSONObject user = server.find("users", "user_code", userCode);
		if (user == null) {
			return;
		}
		int asked = 0;
		for (JSONObject question : all(server, "questions")) {
			asked += question.getString("user_code").equals(userCode) ? 1 : 0;
		}
		int answered = 0;
		for (JSONObject answer : all(server, "answers")) {
			answered += answer.getString("user_code").equals(userCode) ? 1 : 0;
		}
		user.put("ask_count", String.valueOf(asked)).put("answer_count", String.valueOf(answered));
	}

	static List<JSONObject> all(NcServer server, String kind) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray records = server.records(kind);
		for (int i = 0; i < records.length(); i++) {
			list.add(records.getJSONObject(i));
		}
		return list;
	}

	static String nextId(NcServer server, String kind, String field) throws Exception {
		long max = 0;
		for (JSONObject record : all(server, kind)) {
			max = Math.max(max, Long.parseLong(record.getString(field)));
		}
		return String.valueOf(max + 1);
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Now as an s_date, and after every s_date on record, so a new row sorts first. */
	static String now(NcServer server) throws Exception {
		long latest = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		for (String kind : new String[] { "questions", "answers" }) {
			for (JSONObject record : all(server, kind)) {
				latest = Math.max(latest, Long.parseLong(record.getString("s_date")) + 1);
			}
		}
		return String.valueOf(latest);
	}
}
