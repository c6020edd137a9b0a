/*
 * Exercises the help centre and the message screens under Robolectric, with Host.prepare and
 * Host.settle around each test. Some tests start one screen directly with Host.start. Others go
 * from the home grid through Host.launch and openTile. Views are then driven and read back through
 * tap and texts, shared from NewsTest, and through the local rows, answer, messageRows and badge
 * readers. Records under "feedback" and "messages" in Host.server are both checked and edited to
 * set up cases. Host.runUntil polls, with a time limit in milliseconds, for results that do not
 * appear at once.
 */
package cn.gov.renrerio.nc.android.help;

import static cn.gov.renrerio.nc.android.news.NewsTest.tap;
import static cn.gov.renrerio.nc.android.news.NewsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.help.HelpAboutActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpFAQActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpFeedbackActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpHomeActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpTelActivity;
import cn.gov.renrerio.nc.android.screen.message.MessageBodyActivity;
import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;

/** The help centre and message jobs, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	@Test
	public void helpCentreListsItsPartsAndOpensOneWhenTheFingerLifts() throws Exception {
		Host.launch();
		// Position 6 of the home grid opens HelpHomeActivity, matching the tile table in the home
		// tests.
		openTile(6);
		ListView list = (ListView) Host.front().findViewById(R.id.list);
		assertTrue(Host.front() instanceof HelpHomeActivity);
		assertEquals(List.of("常见问题", "电话求助", "意见反馈", "关于我们"), rows(list));
		View row = list.getAdapter().getView(0, null, list);
		// A press alone must not open anything: the screen stays HelpHomeActivity until the
		// ACTION_UP that follows.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Host.pump();
		assertTrue(Host.front() instanceof HelpHomeActivity);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.pump();
		assertTrue(Host.front() instanceof HelpFAQActivity);
	}

	/** From the app's start: the help tile, then a row lifted on. */
	private static Activity openHelpRow(int position) throws Exception {
		Host.launch();
		openTile(6);
		ListView list = (ListView) Host.front().findViewById(R.id.list);
		// Positions follow the order the first test asserts: 0 is the FAQ row, 1 phone help, 2
		// feedback and 3 about.
		View row = list.getAdapter().getView(position, null, list);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Both DOWN and UP are sent, because the row opens only when the finger lifts.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.pump();
		return Host.front();
	}

	@Test
	public void faqTapShowsAndHidesTheAnswer() throws Exception {
		Activity faq = Host.start(new Intent(RuntimeEnvironment.getApplication(), HelpFAQActivity.class));
		ListView list = (ListView) faq.findViewById(R.id.list);
		// Five FAQ rows; each row's answer is child 1 of the row view, and it starts hidden.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(View.GONE, answer(list, 2).getVisibility());
		// The first tap shows answer 2 while answer 0 stays hidden; the second tap on the same row
		// hides answer 2 again.
		list.performItemClick(null, 2, 2);
		Host.pump();
		assertEquals(View.VISIBLE, answer(list, 2).getVisibility());
		assertEquals(View.GONE, answer(list, 0).getVisibility());
		list.performItemClick(null, 2, 2);
		Host.pump();
		assertEquals(View.GONE, answer(list, 2).getVisibility());
	}

	@Test
	public void phoneHelpCallsTheTappedNumber() throws Exception {
		Activity tel = Host.start(new Intent(RuntimeEnvironment.getApplication(), HelpTelActivity.class));
		ListView list = (ListView) tel.findViewById(R.id.list);
		// The call URI keeps only the digits of the tapped label's number, with the dashes
		// dropped.
		tap(list, "010-55501234[拨打]");
		Intent call = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01055501234", call.getDataString());
		// The extension row starts no activity, so no second intent is queued.
		tap(list, "800-555-0199 转分机号:");
		assertNull(shadowOf(tel).getNextStartedActivity());
	}

	@Test
	public void feedbackReachesTheServerAndAnEmptyOneIsNotSent() throws Exception {
		// Position 2 of the help list is the feedback form.
		Activity form = openHelpRow(2);
		assertTrue(form instanceof HelpFeedbackActivity);
		((EditText) form.findViewById(R.id.editText_contact)).setText("13900000002");
		// With only the contact field filled, submitting leaves the form open and the server
		// records no feedback.
		form.findViewById(R.id.button_submit).performClick();
		Host.settle();
		assertFalse(form.isFinishing());
		assertEquals(0, Host.server.records("feedback").length());
		((EditText) form.findViewById(R.id.editText_content)).setText("希望增加天气预报");
		form.findViewById(R.id.button_submit).performClick();
		assertTrue(Host.runUntil(form::isFinishing, 5000));
		JSONObject feedback = Host.server.records("feedback").getJSONObject(0);
		assertEquals("希望增加天气预报", feedback.getString("content"));
		// The server stores the contact text under "contract"; "mobile" holds a number the form
		// never typed.
		assertEquals("13900000002", feedback.getString("contract"));
		assertEquals("13800000001", feedback.getString("mobile"));
	}

	@Test
	public void aboutShowsTheTextAboutTheApp() throws Exception {
		Activity about = Host.start(new Intent(RuntimeEnvironment.getApplication(), HelpAboutActivity.class));
		assertTrue(Host.texts().contains("关于我们"));
		View text = about.findViewById(R.id.xRTextView1);
		// The view's rawText field is read by reflection and must equal the help_about resource
		// unchanged.
		assertEquals(about.getString(R.string.help_about), ReflectionHelpers.getField(text, "rawText"));
	}

	@Test
	public void messagesListTitleStateAndDateAndPullDownRefreshes() throws Exception {
		Host.launch();
		openTile(5);
		MessageListActivity messages = (MessageListActivity) Host.front();
		// Two messages are expected before any change; each row reads as title, read marker and
		// date.
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 2, 5000));
		assertEquals(List.of("白菜价格上涨提醒", "[未阅读]", "2026-12-10"), messageRows(messages).get(0));
		// Adds a message that is already read, with a later date. After the refresh it must be the
		// first row, with the read marker.
		Host.server.records("messages").put(new JSONObject().put("msg_id", "3").put("title", "寒潮预警").put("content", "注意防寒。")
				.put("date", "2026-12-16").put("read", true));
		messages.onRefresh();
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 3, 5000));
		assertEquals(List.of("寒潮预警", "[已阅读]", "2026-12-16"), messageRows(messages).get(0));
	}

	@Test
	public void loadMoreShowsTheNextMessagesOnce() throws Exception {
		JSONArray records = Host.server.records("messages");
		// i runs from 10 to 37, adding 28 messages to the 2 already there, 30 in all. The first
		// page shows 25 and one load-more brings the list to 30.
		for (int i = 10; i < 38; i++) {
			records.put(new JSONObject().put("msg_id", "m" + i).put("title", "通知" + i).put("content", "内容").put("date", "2026-11-" + i % 28)
					.put("read", false));
		}
		MessageListActivity messages = (MessageListActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 25, 5000));
		((PullDownListView) messages.findViewById(R.id.sreach_list)).beginLoadMore();
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 30, 5000));
		// Settling before the titles are read means the uniqueness check sees whatever else the
		// load-more set off, not only the state at 30 rows. A repeated page would give fewer than
		// 30 distinct titles.
		Host.settle();
		List<String> titles = new ArrayList<String>();
		for (List<String> row : messageRows(messages)) {
			titles.add(row.get(0));
		}
		assertEquals(30, new HashSet<String>(titles).size());
	}

	@Test
	public void aRowTappedWhileRefreshingStillOpens() throws Exception {
		MessageListActivity messages = (MessageListActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 2, 5000));
		// The refresh is not awaited, so the tap happens while it is still running, and the body
		// screen must open anyway.
		messages.onRefresh();
		tap(((PullDownListView) messages.findViewById(R.id.sreach_list)).listView, "欢迎使用农村信息服务");
		assertTrue(Host.front() instanceof MessageBodyActivity);
	}

	@Test
	public void readingAMessageMarksItReadAndLowersTheHomeBadge() throws Exception {
		Host.launch();
		// The badge starts at "2", one for each unread message.
		assertTrue(Host.runUntil(() -> "2".equals(badge()), 5000));
		openTile(5);
		MessageListActivity messages = (MessageListActivity) Host.front();
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 2, 5000));
		tap(((PullDownListView) messages.findViewById(R.id.sreach_list)).listView, "白菜价格上涨提醒");
		assertTrue(Host.runUntil(() -> Host.texts().contains("本周白菜价格上涨。"), 5000));
		assertTrue(Host.texts().containsAll(List.of("白菜价格上涨提醒", "2026-12-10")));
		// Opening the body marks the message read on the server.
		assertTrue(Host.server.find("messages", "msg_id", "2").getBoolean("read"));
		Host.front().findViewById(R.id.title_back).performClick();
		Host.pump();
		// Returning from the body shows the read marker in the list without a refresh.
		assertEquals("[已阅读]", messageRows(messages).get(0).get(1));
		messages.findViewById(R.id.title_back).performClick();
		// Leaving the list back to home lowers the badge to "1".
		assertTrue(Host.runUntil(() -> "1".equals(badge()), 5000));
	}

	@Test
	public void deletingAMessageDropsItsRow() throws Exception {
		MessageListActivity messages = (MessageListActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
		assertTrue(Host.runUntil(() -> messageRows(messages).size() == 2, 5000));
		tap(((PullDownListView) messages.findViewById(R.id.sreach_list)).listView, "白菜价格上涨提醒");
		Activity body = Host.front();
		assertTrue(Host.runUntil(() -> Host.texts().contains("本周白菜价格上涨。"), 5000));
		// The title button asks for confirmation; its positive button deletes the message and
		// returns to the list.
		body.findViewById(R.id.title_btn).performClick();
		Host.pump();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(() -> Host.front() == messages, 5000));
		assertEquals(1, messageRows(messages).size());
		assertEquals("欢迎使用农村信息服务", messageRows(messages).get(0).get(0));
		assertNull(Host.server.find("messages", "msg_id", "2"));
	}

	/**
	 * Clicks the grid item with its position also passed as the id.
	 */
	private static void openTile(int position) throws Exception {
		GridView grid = (GridView) Host.front().findViewById(R.id.home_gridView);
		grid.performItemClick(null, position, position);
		Host.pump();
	}

	/** The number on the home grid's message tile, or null when none shows. */
	private static String badge() {
		// Builds a fresh tile view for position 5, the message tile, and returns its first text
		// while the number is visible.
		GridView grid = (GridView) Host.front().findViewById(R.id.home_gridView);
		View tile = grid.getAdapter().getView(5, null, grid);
		View number = tile.findViewById(R.id.home_icon_number);
		return number.getVisibility() == View.VISIBLE ? texts(number).get(0) : null;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only the first text of each built row is kept.
			rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return rows;
	}

	private static View answer(ListView list, int position) {
		// A fresh row view is built on each call, so the visibility it reports comes from the
		// adapter's own state rather than from a kept view.
		return ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1);
	}

	/** Title, read state and date of each row of the message list. */
	private static List<List<String>> messageRows(MessageListActivity messages) {
		ListView list = ((PullDownListView) messages.findViewById(R.id.sreach_list)).listView;
		// Unwrapping the HeaderViewListAdapter skips the pull-down list's header and footer views,
		// so indexes and counts cover messages only.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}
}
