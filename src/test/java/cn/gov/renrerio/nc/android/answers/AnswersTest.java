/*
 * Drives the question-and-answer screens end to end under Robolectric, against the server that
 * Host starts. Each test gets a fresh server and device state from Host.prepare. It then opens a
 * screen either through the launcher or directly with an Intent, and waits through Host's pumping
 * for a list or view to fill. Finally it checks visible texts, the extras of the next screen's
 * Intent, toasts or the server's records. A signed-in user is set up by writing a user code into
 * the settings, not by going through the login screen. Each click is followed by a pump, so
 * started screens are pushed and finished ones dropped before the next assertion.
 */
package cn.gov.renrerio.nc.android.answers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.answers.AnswerHomeActivity;
import cn.gov.renrerio.nc.android.screen.answers.AnswerInfoActivity;
import cn.gov.renrerio.nc.android.screen.answers.BusinessCardActivity;
import cn.gov.renrerio.nc.android.screen.answers.QuestionActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsContentActivity;
import cn.gov.renrerio.nc.android.screen.transaction.MerchantDetailsActivity;
import cn.gov.renrerio.nc.android.screen.users.U_MyAnswerActivity;
import cn.gov.renrerio.nc.android.screen.users.U_MyAnswerInfoActivity;
import cn.gov.renrerio.nc.android.screen.users.U_MyQuestionActivity;
import cn.gov.renrerio.nc.android.screen.users.U_MyQuestionInfoActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;

@RunWith(RobolectricTestRunner.class)
public class AnswersTest {

	/**
	 * Host.prepare empties the screen stack and resets the app's store singletons, so no screen or
	 * stored state from an earlier test carries over.
	 */
	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	/**
	 * A test ends only once request threads are idle and the main looper is empty, because the
	 * looper outlives the test and a late result would reach the next test's screens.
	 */
	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The state the login screen leaves: the user's code in the settings. */
	private static void login() {
		// Only the code is written, so it can be called while a screen is already open; that
		// screen sees it on its next check, as the favourite and ask-bar tests rely on.
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
	}

	/**
	 * Extras come as key, value pairs: ("ask_id", "3001") puts one string extra, and an odd count
	 * throws ArrayIndexOutOfBoundsException on the missing value. Starting through Host puts the
	 * screen on the stack and pumps once.
	 */
	private static Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
		Intent intent = new Intent(app(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Host.start(intent);
	}

	private static PullDownListView list(Activity activity) {
		return (PullDownListView) activity.findViewById(R.id.sreach_list);
	}

	private static ListAdapter adapter(Activity activity) {
		// The list view carries header views, so its adapter is a HeaderViewListAdapter;
		// unwrapping it gives counts and positions of data rows only.
		return ((HeaderViewListAdapter) list(activity).listView.getAdapter()).getWrappedAdapter();
	}

	/** Waits for the list to hold the given number of rows; returns them as its adapter builds them. */
	private static List<View> awaitRows(Activity activity, int count) throws Exception {
		// Waits up to five seconds for the count, then settles so no queued result changes the
		// list afterwards; the assertion fails if the count was never reached. Each row is built
		// by the adapter with no view to reuse.
		Host.runUntil(() -> adapter(activity).getCount() == count, 5000);
		Host.settle();
		assertEquals(count, adapter(activity).getCount());
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			rows.add(adapter(activity).getView(i, null, list(activity).listView));
		}
		return rows;
	}

	private static void tap(Activity activity, View row) throws Exception {
		// The position passed is the first data position for every row, so the listener can only
		// tell rows apart by the view given; the pump then pushes any screen the click started.
		ListView listView = list(activity).listView;
		listView.performItemClick(row, listView.getHeaderViewsCount(), 0);
		Host.pump();
	}

	/** The visible texts of a view and its children, joined by spaces. */
	private static String text(View view) {
		// An invisible view adds nothing, and neither do its children. A TextView's own text comes
		// first, then each non-empty child text is joined with one space, which gives the "title
		// [category] text state ( n ) date" shape the row assertions compare.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof TextView) {
			text.append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = text(((ViewGroup) view).getChildAt(i));
				if (child.length() > 0) {
					text.append(text.length() > 0 ? " " : "").append(child);
				}
			}
		}
		return text.toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	private static void click(Activity activity, int id) throws Exception {
		// performClick runs the listener at once; the pump then idles the looper and updates the
		// screen stack.
		activity.findViewById(id).performClick();
		Host.pump();
	}

	/** A bottom bar item: 0 home, 1 ask (or favourite), 2 messages; dividers stand between them. */
	private static void clickBar(Activity activity, int item) throws Exception {
		// Bar children alternate between item and divider, so item n is child 2n: item 1 is child
		// 2.
		RadioGroup menu = (RadioGroup) activity.findViewById(R.id.navigation_layout).findViewById(R.id.bottomMenu);
		menu.getChildAt(item * 2).performClick();
		Host.pump();
	}

	private static boolean await(java.util.function.BooleanSupplier condition) throws Exception {
		// Most callers ignore the result and check the state again in their own assertion.
		return Host.runUntil(condition, 5000);
	}

	private static JSONObject record(String kind, String field, String value) throws Exception {
		// Looks a record up in the server's named collection by one field; tests read null as the
		// record being gone.
		return Host.server.find(kind, field, value);
	}

	/**
	 * Position 3 of the launcher's home grid opens the question list, which holds the five seeded
	 * questions; tapping the third row must put its id, 3004, in the new screen's ask_id extra.
	 */
	@Test
	public void homeTileListsQuestionsWithTheirStateAndARowOpensTheQuestion() throws Exception {
		((GridView) Host.launch().findViewById(R.id.home_gridView)).performItemClick(null, 3, 3);
		Host.pump();
		Activity home = Host.front();
		assertTrue(home instanceof AnswerHomeActivity);
		List<View> rows = awaitRows(home, 5);
		assertEquals("冬天鸡舍温度保持多少合适？ [畜牧养殖] 天气转冷，蛋鸡产蛋量下降，鸡舍温度应该保持在多少度？ 已回答 ( 1 ) 2026-12-14",
				text(rows.get(0)));
		assertEquals("玉米秸秆还田有什么好处？ [粮油作物] 今年想搞秸秆还田，对下茬小麦有没有影响？ 待回答 ( 0 ) 2026-12-12",
				text(rows.get(2)));
		tap(home, rows.get(2));
		assertTrue(Host.front() instanceof AnswerInfoActivity);
		assertEquals("3004", Host.front().getIntent().getStringExtra("ask_id"));
	}

	/**
	 * Thirty copies of question 3004 get ids 5000 to 5029 and sort dates one step apart, rising
	 * with the index. The first page holds 25 rows with copy 10 last, at row 24. Loading more must
	 * then ask from that last sort date, so the next ten rows are copies 9 down to 0, ending at
	 * row 34 for 35 in all.
	 */
	@Test
	public void questionListPagesOnFromTheLastSortDate() throws Exception {
		JSONArray questions = Host.server.records("questions");
		for (int i = 0; i < 30; i++) {
			questions.put(new JSONObject(record("questions", "ask_id", "3004").toString()).put("ask_id", String.valueOf(5000 + i))
					.put("ask_title", "问题" + i).put("s_date", String.valueOf(20261101000000L + i)));
		}
		Activity home = open(AnswerHomeActivity.class);
		awaitRows(home, 25);
		list(home).beginLoadMore();
		List<View> rows = awaitRows(home, 35);
		assertTrue(text(rows.get(24)).startsWith("问题10 "));
		assertTrue(text(rows.get(25)).startsWith("问题9 "));
		assertTrue(text(rows.get(34)).startsWith("问题0 "));
	}

	/**
	 * The second tab lists encyclopedia articles. Tapping row 1 gives the article screen all five
	 * row ids in row order and index 1, and the screen then loads and shows that article.
	 */
	@Test
	public void encyclopediaRowOpensTheArticleWithItsNeighbours() throws Exception {
		Activity home = open(AnswerHomeActivity.class);
		click(home, R.id.answer_home_tab2);
		List<View> rows = awaitRows(home, 5);
		assertEquals("小麦冬前管理技术要点 2026-12-12", text(rows.get(0)));
		tap(home, rows.get(1));
		Activity article = Host.front();
		assertTrue(article instanceof NewsContentActivity);
		assertEquals("农技百科", article.getIntent().getStringExtra("title"));
		assertArrayEquals(new String[] { "9001", "9002", "9003", "9004", "9005" }, article.getIntent().getStringArrayExtra("list"));
		assertEquals(1, article.getIntent().getIntExtra("index", -1));
		assertTrue(await(() -> Host.texts().contains("日光温室番茄栽培技术")));
	}

	/**
	 * An empty search is refused with a toast. Enter in the box submits like the button, narrowing
	 * the list to two rows. Spinner selection 5 adds a category, so keyword plus category leave
	 * one row. The title bar's refresh brings back all five rows and empties the box.
	 */
	@Test
	public void searchFiltersByKeywordAndCategoryAndRefreshClearsThem() throws Exception {
		AnswerHomeActivity home = (AnswerHomeActivity) open(AnswerHomeActivity.class);
		awaitRows(home, 5);
		click(home, R.id.answer_button);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		EditText search = (EditText) home.findViewById(R.id.answer_search);
		search.setText("小麦");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		List<View> rows = awaitRows(home, 2);
		assertTrue(text(rows.get(0)).startsWith("玉米秸秆还田有什么好处？"));

		((Spinner) home.findViewById(R.id.answer_choose)).setSelection(5);
		Host.pump();
		search.setText("冬");
		click(home, R.id.answer_button);
		rows = awaitRows(home, 1);
		assertTrue(text(rows.get(0)).startsWith("苹果树冬季修剪要注意什么？ [果树栽培]"));

		click(home, R.id.title_refresh);
		awaitRows(home, 5);
		assertEquals("", search.getText().toString());
	}

	/**
	 * tab_index 1 with a search extra opens the encyclopedia tab already filtered, with no typing,
	 * and one article matches.
	 */
	@Test
	public void homeSearchOpensTheEncyclopediaTabWithItsKeyword() throws Exception {
		Intent intent = new Intent(app(), AnswerHomeActivity.class).putExtra("tab_index", 1).putExtra("search", "苹果");
		Activity home = Host.start(intent);
		List<View> rows = awaitRows(home, 1);
		assertEquals("苹果树冬季修剪方法 2026-12-09", text(rows.get(0)));
	}

	/**
	 * Question 3001 shows its accepted answer, one other answer and one related question, and the
	 * reply box is gone. A new answer copied from 4002 as 4100 is then added to the server, and
	 * refresh must request again and show it among the other answers.
	 */
	@Test
	public void questionShowsItsAcceptedAnswerOthersAndRelatedAndReloads() throws Exception {
		Activity info = open(AnswerInfoActivity.class, "ask_id", "3001");
		await(() -> text(info, R.id.answer_title_text).length() > 0);
		assertEquals("小麦叶片发黄是什么原因？[粮油作物]", text(info, R.id.answer_title_text));
		assertEquals("李四", text(info, R.id.answer_user));
		assertEquals("满意答案 多半是缺氮，每亩追施尿素8到10公斤，并及时浇水。 王强 2026-12-10", text(info, R.id.answer_correct_layout));
		assertEquals("其他回答 也可能是冻害，先看看新叶是否正常。 张三 2026-12-11", text(info, R.id.answer_other_layout));
		assertEquals("相关问题 玉米秸秆还田有什么好处？ [粮油作物]", text(info, R.id.answer_content_layout));
		assertEquals(View.GONE, info.findViewById(R.id.answer_submit_layout).getVisibility());

		Host.server.records("answers").put(new JSONObject(record("answers", "answer_id", "4002").toString())
				.put("answer_id", "4100").put("answer_content", "注意检查根系。").put("s_date", "20261212000000"));
		click(info, R.id.title_refresh);
		await(() -> text(info, R.id.answer_other_layout).contains("注意检查根系。"));
	}

	/**
	 * Question 3004 is still unanswered, so a signed-in user gets the reply box. Done with an
	 * empty box sends nothing: no toast, and the server keeps its six answers. A real reply opens
	 * the user's answer list, whose first row is the new answer, dated today in yyyy-MM-dd form.
	 */
	@Test
	public void replyIsSentAndOpensMyOpenAnswersButAnEmptyOneIsIgnored() throws Exception {
		login();
		Activity info = open(AnswerInfoActivity.class, "ask_id", "3004");
		await(() -> info.findViewById(R.id.answer_submit_layout).getVisibility() == View.VISIBLE);
		click(info, R.id.done);
		Host.settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(6, Host.server.records("answers").length());

		((EditText) info.findViewById(R.id.answer_input)).setText("秸秆还田能培肥地力，注意深翻。");
		click(info, R.id.done);
		await(() -> Host.front() instanceof U_MyAnswerActivity);
		assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
		Activity mine = Host.front();
		List<View> rows = awaitRows(mine, 2);
		assertEquals("玉米秸秆还田有什么好处？[粮油作物] 秸秆还田能培肥地力，注意深翻。 " + new java.text.SimpleDateFormat("yyyy-MM-dd")
				.format(new java.util.Date()), text(rows.get(0)));
	}

	/**
	 * Question 3003 already holds this user's answer 4004, so the box is prefilled with it.
	 * Submitting rewrites 4004, and the count staying at six shows no new record was made.
	 */
	@Test
	public void ownOpenAnswerIsPrefilledAndChangedInPlace() throws Exception {
		login();
		Activity info = open(AnswerInfoActivity.class, "ask_id", "3003");
		await(() -> info.findViewById(R.id.answer_submit_layout).getVisibility() == View.VISIBLE);
		EditText input = (EditText) info.findViewById(R.id.answer_input);
		assertEquals("发病初期喷施烯酰吗啉，同时降低棚内湿度。", input.getText().toString());
		input.setText("喷施烯酰吗啉，并加强通风。");
		click(info, R.id.done);
		await(() -> Host.front() instanceof U_MyAnswerActivity);
		assertEquals("喷施烯酰吗啉，并加强通风。", record("answers", "answer_id", "4004").getString("answer_content"));
		assertEquals(6, Host.server.records("answers").length());
	}

	/**
	 * For question 3002 the signed-in user sees answer 4003 with a select button and no reply box.
	 * Confirming the dialog stores 4003 as best_answer on the server, shows the accepted-answer
	 * section and hides the candidate.
	 */
	@Test
	public void askerAcceptsAnAnswer() throws Exception {
		login();
		Activity info = open(AnswerInfoActivity.class, "ask_id", "3002");
		await(() -> info.findViewById(R.id.answer_current_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, info.findViewById(R.id.answer_submit_layout).getVisibility());
		click(info, R.id.item_answer_select_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认选为满意答案？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> info.findViewById(R.id.answer_correct_layout).getVisibility() == View.VISIBLE);
		assertEquals("已选为满意答案", ShadowToast.getTextOfLatestToast());
		assertEquals("4003", record("questions", "ask_id", "3002").getString("best_answer"));
		assertEquals(View.GONE, info.findViewById(R.id.answer_current_layout).getVisibility());
	}

	/**
	 * On this screen the bar's item 1 favourites the question. A guest only gets the login prompt;
	 * once a user code is set, the newest favourites record holds type 4, the question id and the
	 * user code, joined so that one assertion checks all three.
	 */
	@Test
	public void favouritingAsksAGuestToLogInThenStoresTheQuestion() throws Exception {
		Activity info = open(AnswerInfoActivity.class, "ask_id", "3003");
		await(() -> text(info, R.id.answer_title_text).length() > 0);
		clickBar(info, 1);
		assertEquals("当前未登录，是否登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		login();
		clickBar(info, 1);
		await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject favorite = Host.server.records("favorites").getJSONObject(Host.server.records("favorites").length() - 1);
		assertEquals("4 3003 zhangsan", favorite.getString("sc_type") + " " + favorite.getString("item_id") + " " + favorite.getString("user_code"));
	}

	/**
	 * The accepted answer's user opens a card for merchant c1001 that lists two answers. A row
	 * opens its question. After that screen finishes and is dropped, the merchant button opens the
	 * merchant details with the same id.
	 */
	@Test
	public void answererCardListsTheirAnswersAndOpensTheMerchant() throws Exception {
		Activity info = open(AnswerInfoActivity.class, "ask_id", "3001");
		await(() -> info.findViewById(R.id.answer_correct_layout).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.answer_correct_list_layout).findViewById(R.id.item_answer_other_user).performClick();
		Host.pump();
		Activity card = Host.front();
		assertEquals("c1001", card.getIntent().getStringExtra("cp_id"));
		List<View> rows = awaitRows(card, 2);
		assertEquals("济南绿丰种植合作社", text(card, R.id.merchant_text));
		assertTrue(text(rows.get(0)).startsWith("大棚黄瓜霜霉病怎么防治？ [蔬菜栽培] 晴天上午通风排湿"));
		assertTrue(text(rows.get(1)).startsWith("小麦叶片发黄是什么原因？ [粮油作物]"));

		tap(card, rows.get(1));
		assertEquals("3001", Host.front().getIntent().getStringExtra("ask_id"));
		Host.front().finish();
		Host.pump();
		click(card, R.id.merchant_button);
		assertTrue(Host.front() instanceof MerchantDetailsActivity);
		assertEquals("c1001", Host.front().getIntent().getStringExtra("cp_id"));
	}

	/**
	 * cp_id 000000 shows the official layout straight away: the checks follow the start's single
	 * pump with no wait for a request.
	 */
	@Test
	public void officialCardShowsWithoutARequest() throws Exception {
		Activity card = open(BusinessCardActivity.class, "cp_id", "000000");
		assertEquals(View.VISIBLE, card.findViewById(R.id.card_official_layout).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.card_merchant_layout).getVisibility());
		assertEquals("名片", text(card, R.id.title_name));
	}

	/**
	 * Submit checks the title, then the content, then the category, each with its own toast, so
	 * the fields are filled one at a time after each message. The category comes from a dialog,
	 * where item 5 puts its name on the field. On success the screen finishes, and the home list
	 * then has six rows with the new unanswered question first.
	 */
	@Test
	public void askingChecksEachFieldThenAddsTheQuestion() throws Exception {
		login();
		Activity ask = open(QuestionActivity.class);
		click(ask, R.id.done);
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.question_title)).setText("草莓怎么防止烂果？");
		click(ask, R.id.done);
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.question_text)).setText("大棚草莓最近烂果较多。");
		click(ask, R.id.done);
		assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
		click(ask, R.id.question_type);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		Host.pump();
		assertEquals("果树栽培", text(ask, R.id.question_type));
		click(ask, R.id.done);
		await(() -> ask.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		Activity home = open(AnswerHomeActivity.class);
		List<View> rows = awaitRows(home, 6);
		assertTrue(text(rows.get(0)).startsWith("草莓怎么防止烂果？ [果树栽培] 大棚草莓最近烂果较多。 待回答"));
	}

	/**
	 * The second tab of the user's questions holds one open question, 3002, and its row opens the
	 * editor prefilled with its category. Changing only the title must leave ask_type 2 on the
	 * server.
	 */
	@Test
	public void myOpenQuestionOpensTheEditorWhichChangesIt() throws Exception {
		login();
		U_MyQuestionActivity mine = (U_MyQuestionActivity) open(U_MyQuestionActivity.class);
		click(mine, R.id.u_myquestion_tab2);
		List<View> rows = awaitRows(mine, 1);
		tap(mine, rows.get(0));
		Activity editor = Host.front();
		assertEquals("畜牧养殖", text(editor, R.id.question_type));
		((EditText) editor.findViewById(R.id.question_title)).setText("冬天鸡舍温度多少度合适？");
		click(editor, R.id.done);
		await(() -> editor.isFinishing());
		JSONObject question = record("questions", "ask_id", "3002");
		assertEquals("冬天鸡舍温度多少度合适？ 2", question.getString("ask_title") + " " + question.getString("ask_type"));
	}

	/**
	 * A copy of 3002 as 3010 with an ask_message lands in the third tab, where the clear button
	 * shows. Its row opens a screen with the reason, title and category. Clearing empties the tab,
	 * hides the button and deletes 3010 from the server.
	 */
	@Test
	public void myClosedQuestionShowsItsReasonAndIsCleared() throws Exception {
		login();
		Host.server.records("questions").put(new JSONObject(record("questions", "ask_id", "3002").toString()).put("ask_id", "3010")
				.put("ask_title", "出售种鸡").put("ask_message", "不是问题，请发到供求信息"));
		U_MyQuestionActivity mine = (U_MyQuestionActivity) open(U_MyQuestionActivity.class);
		click(mine, R.id.u_myquestion_tab3);
		List<View> rows = awaitRows(mine, 1);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.done).getVisibility());
		tap(mine, rows.get(0));
		Activity reason = Host.front();
		assertTrue(reason instanceof U_MyQuestionInfoActivity);
		await(() -> text(reason, R.id.u_myquestion_reason).length() > 0);
		assertEquals("不是问题，请发到供求信息 出售种鸡 畜牧养殖", text(reason, R.id.u_myquestion_reason) + " "
				+ text(reason, R.id.u_myquestion_title) + " " + text(reason, R.id.u_myquestion_type));
		reason.finish();
		Host.pump();

		click(mine, R.id.done);
		awaitRows(mine, 0);
		assertEquals(View.GONE, mine.findViewById(R.id.done).getVisibility());
		assertNull(record("questions", "ask_id", "3010"));
	}

	/**
	 * Thirty copies of open question 3002 make 31 in the second tab. The first page shows 25,
	 * loading more adds the other 6, and a refresh through the activity's listener goes back to 25
	 * rather than adding to the list.
	 */
	@Test
	public void myQuestionsPageOnWithTheLastSortDateAndPullDownReloads() throws Exception {
		login();
		for (int i = 0; i < 30; i++) {
			Host.server.records("questions").put(new JSONObject(record("questions", "ask_id", "3002").toString())
					.put("ask_id", String.valueOf(6000 + i)).put("s_date", String.valueOf(20261101000000L + i)));
		}
		U_MyQuestionActivity mine = (U_MyQuestionActivity) open(U_MyQuestionActivity.class);
		click(mine, R.id.u_myquestion_tab2);
		awaitRows(mine, 25);
		list(mine).beginLoadMore();
		awaitRows(mine, 31);
		((PullDownListener) mine).onRefresh();
		awaitRows(mine, 25);
	}

	/**
	 * After answer 4004 gets an answer_message, the first tab shows one row, the user's answer to
	 * 3001, which opens that question. The third tab holds 4004, whose row opens the reason
	 * screen, and clearing deletes 4004 from the server.
	 */
	@Test
	public void myAnswersOpenTheirQuestionOrTheirReasonAndAreCleared() throws Exception {
		login();
		record("answers", "answer_id", "4004").put("answer_message", "回答与问题无关");
		U_MyAnswerActivity mine = (U_MyAnswerActivity) open(U_MyAnswerActivity.class);
		List<View> rows = awaitRows(mine, 1);
		assertEquals("小麦叶片发黄是什么原因？[粮油作物] 也可能是冻害，先看看新叶是否正常。 2026-12-11", text(rows.get(0)));
		tap(mine, rows.get(0));
		assertEquals("3001", Host.front().getIntent().getStringExtra("ask_id"));
		Host.front().finish();
		Host.pump();

		click(mine, R.id.u_myquestion_tab3);
		rows = awaitRows(mine, 1);
		tap(mine, rows.get(0));
		Activity reason = Host.front();
		assertTrue(reason instanceof U_MyAnswerInfoActivity);
		await(() -> text(reason, R.id.u_myanswer_reason).length() > 0);
		assertEquals("回答与问题无关 大棚黄瓜霜霉病怎么防治？", text(reason, R.id.u_myanswer_reason) + " " + text(reason, R.id.u_myanswer_title));
		reason.finish();
		Host.pump();

		click(mine, R.id.done);
		awaitRows(mine, 0);
		assertNull(record("answers", "answer_id", "4004"));
	}

	/**
	 * On the question list, bar item 1 asks a question: a guest gets the login prompt and no
	 * question screen, while a set user code opens it at once.
	 */
	@Test
	public void askingFromTheQuestionPagesBarNeedsALogin() throws Exception {
		Activity home = open(AnswerHomeActivity.class);
		clickBar(home, 1);
		assertEquals("当前未登录，是否登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(Host.front() instanceof QuestionActivity);
		login();
		clickBar(home, 1);
		assertTrue(Host.front() instanceof QuestionActivity);
	}
}
