/*
 * Drives the user's own supply and demand screens under Robolectric, with Host.server's "listings"
 * records read and edited and, in one test, a request handler replaced. Most tests log in through
 * launchLoggedIn and open a screen from the home grid or directly with start. They then act
 * through small helpers. row and tapRow lay the pull-down list out at a fixed 720×4000 size so
 * that entry rows exist as children. tapText taps the innermost clickable view showing a text, or
 * else a list row. listingWith looks a record up on the server. pickCabbage and noticeShown cover
 * the craft picker and the success dialog the editor flow needs.
 */
package cn.gov.renrerio.nc.android.mysupply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.model.ShopProfile;
import cn.gov.renrerio.nc.android.screen.publics.CraftHistoryActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionHomeActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoActivity;
import cn.gov.renrerio.nc.android.screen.users.U_DelImage;
import cn.gov.renrerio.nc.android.screen.users.U_EditSupplyDemandActivity;
import cn.gov.renrerio.nc.android.screen.users.U_ModifyDemandCountActivity;
import cn.gov.renrerio.nc.android.screen.users.U_ModifySupplyPriceActivity;
import cn.gov.renrerio.nc.android.screen.users.U_SupplyDemandActivity;
import cn.gov.renrerio.nc.android.screen.users.U_TypeChooseActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.util.ImageUtils;
import cn.gov.renrerio.nc.util.PasswordEncoder;

/**
 * The user's own supply and demand entries: publishing one, editing or viewing it, the list of
 * them by state, refreshing and deleting them, and the pickers and editors around them.
 */
@RunWith(RobolectricTestRunner.class)
public class MySupplyTest {

	/**
	 * writePhoto puts the picked image at this fixed path before the gallery result returns; the
	 * publish test expects the file gone after the submit.
	 */
	private static final File PHOTO = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/produceIcon.jpg");

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	/** Starts the app with the stored login of zhangsan, as a phone that logged in before would. */
	private static Activity launchLoggedIn() throws Exception {
		DatabaseManager.getInstance().insertSetting("un", "zhangsan");
		DatabaseManager.getInstance().insertSetting("up", PasswordEncoder.encode("123456"));
		return Host.launch();
	}

	private static Activity start(Class<?> screen, Intent extras) throws Exception {
		// The extras intent is copied and given the target class, so callers pass only extras.
		return Host.start(new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen));
	}

	private static Activity openMine(String type) throws Exception {
		// cmpbuy_type picks the kind of entry listed. The method returns after at most 5 s whether
		// or not a row arrived; callers assert counts themselves.
		Activity mine = start(U_SupplyDemandActivity.class, new Intent().putExtra("cmpbuy_type", type));
		Host.runUntil(() -> rows(mine) > 0, 5000);
		return mine;
	}

	private static ListView list(Activity screen) {
		return ((PullDownListView) screen.findViewById(R.id.sreach_list)).listView;
	}

	private static int rows(Activity screen) {
		ListView list = list(screen);
		// Header and footer views are subtracted so the count covers entries only.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of the given entry position, laid out as the user sees it. */
	private static View row(Activity screen, int position) {
		ListView list = list(screen);
		// Rows exist as child views only after a measure and layout. The child index is the entry
		// position plus the header count minus the first visible position. For example, entry 0
		// with one header and nothing scrolled gives child 1.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 4000);
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static void tapRow(Activity screen, int position) throws Exception {
		ListView list = list(screen);
		// Item-click positions include the header views, so the entry position is shifted by their
		// count; the id passed is 0.
		list.performItemClick(row(screen, position), position + list.getHeaderViewsCount(), 0);
		Host.pump();
	}

	private static void tap(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		Host.pump();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static View findText(View view, String text) {
		// Depth-first: the first TextView in child order with exactly this text wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The innermost view taking taps that shows the text. */
	private static View tappable(View view, String text) {
		// Children are searched before the view itself, so the innermost clickable view showing
		// the text wins over a clickable container around it.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tappable(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return view.hasOnClickListeners() && findText(view, text) != null ? view : null;
	}

	/** Taps what shows the text: a view taking taps, else a row of a list. */
	private static void tapText(Activity screen, String text) throws Exception {
		View view = tappable(screen.getWindow().getDecorView(), text);
		if (view != null) {
			view.performClick();
		} else {
			// When no clickable view shows the text, the first list row showing it is item-clicked
			// instead.
			tapRowShowing(screen.getWindow().getDecorView(), text);
		}
		Host.pump();
	}

	private static boolean tapRowShowing(View view, String text) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Rows are built fresh from the adapter, so the search covers every entry,
				// including rows never laid out.
				View row = list.getAdapter().getView(i, null, list);
				if (findText(row, text) != null) {
					return list.performItemClick(row, i, list.getAdapter().getItemId(i));
				}
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tapRowShowing(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static JSONObject listing(String id) {
		return listingWith("cmpbuy_id", id);
	}

	private static JSONObject listingWith(String field, String value) {
		// The checked JSONException is rethrown unchecked so lookups can sit inside runUntil
		// lambdas. A missing record comes back as null, which the delete test waits for.
		try {
			return Host.server.find("listings", field, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Picks the craft 蔬菜 > 白菜 in the craft picker the editor opens. */
	private static void pickCabbage() throws Exception {
		// Runs after a tap that opens the picker. It picks the category row, waits for the next
		// level, picks the craft, and ends with the editor in front again.
		Host.runUntil(() -> Host.front() instanceof CraftHistoryActivity, 5000);
		Activity picker = Host.front();
		tapText(picker, "蔬菜");
		Host.runUntil(() -> Host.front() != picker, 5000);
		tapText(Host.front(), "白菜");
		Host.runUntil(() -> Host.front() instanceof U_EditSupplyDemandActivity, 5000);
	}

	/** Whether the notice a successful submit shows is up. */
	private static boolean noticeShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// There may be no dialog yet, so null counts as not shown.
		return dialog != null && dialog.isShowing() && "温馨提示".equals(String.valueOf(shadowOf(dialog).getTitle()));
	}

	private static void writePhoto() throws Exception {
		// mkdirs makes sure the camera folder exists before the 8×8 single-colour PNG is written.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF2E7D32);
		PHOTO.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(PHOTO);
		out.write(ImageUtils.bitmapToPngBytes(bitmap));
		out.close();
	}

	@Test
	public void publishingFromTheTradeScreenAddsTheEntryToMyEntriesAndTheListings() throws Exception {
		Activity home = launchLoggedIn();
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// Tile 0 opens the trade screen.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Host.runUntil(() -> Host.front() instanceof TransactionHomeActivity, 5000);
		Activity trade = Host.front();
		((ViewGroup) trade.findViewById(R.id.bottomMenu)).getChildAt(2).performClick();
		Host.pump();
		pickCabbage();
		Activity editor = Host.front();
		assertEquals("白菜", text(editor, R.id.u_supply_demand_type));

		tap(editor, R.id.u_supply_demand_info);
		// Dialog item 1 must start a GET_CONTENT request for a result, answered after the photo is
		// written.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		writePhoto();
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, null);
		// Once an image is set, the image button's label changes to "修改图片".
		assertEquals("修改图片", text(editor, R.id.u_supply_demand_text));

		type(editor, R.id.u_supply_demand_title, "自家大白菜");
		type(editor, R.id.u_supply_demand_number, "300");
		tap(editor, R.id.u_supply_demand_number_unit);
		// Number-unit item 3 also sets the price unit, which becomes "元/箱".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("元/箱", text(editor, R.id.u_supply_demand_price_unit));
		type(editor, R.id.u_supply_demand_price, "25");
		type(editor, R.id.u_supply_demand_origin, "寿光");
		type(editor, R.id.u_supply_demand_format, "每箱十斤");
		type(editor, R.id.u_supply_demand_desc, "当天采摘");
		tap(editor, R.id.done);
		Host.runUntil(MySupplyTest::noticeShown, 5000);
		assertFalse(PHOTO.exists());

		// The record joins number and unit into quan_heaf ("300" and "箱" give "300箱") and price
		// and price unit into cmpbuy_price. The picked craft's index is "201", and the picture URL
		// points at Host's server.
		JSONObject entry = listingWith("cmpbuy_title", "自家大白菜");
		assertEquals("zhangsan", entry.getString("user_code"));
		assertEquals("201", entry.getString("craft_index"));
		assertEquals("1", entry.getString("info_type"));
		assertEquals("300箱", entry.getString("quan_heaf"));
		assertEquals("25元/箱", entry.getString("cmpbuy_price"));
		assertEquals("4", entry.getString("abate_date"));
		assertEquals("每箱十斤", entry.getString("prod_spec"));
		assertTrue(entry.getString("cmpbuy_picurl").startsWith("http://127.0.0.1"));
		ArrayList<CraftHistoryItem> history = DatabaseManager.getInstance().getCraftHistory();
		// The picked craft is also recorded first in the local craft history.
		assertEquals("201", history.get(0).getIndex());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> Host.front() == trade, 5000);

		((PullDownListView) trade.findViewById(R.id.sreach_list)).showLoading();
		((TransactionHomeActivity) trade).onRefresh();
		Host.runUntil(() -> Host.texts().contains("自家大白菜"), 5000);
		// The new entry must come first in the list of the user's own type-"1" entries, matched by
		// listing id.
		Activity mine = openMine("1");
		assertTrue(Host.texts().contains("自家大白菜"));
		assertEquals(entry.getString("cmpbuy_id"), ((ShopProfile) list(mine).getItemAtPosition(
				list(mine).getHeaderViewsCount())).getListingId());
	}

	@Test
	public void missingFieldsAreNamedAndNothingIsSent() throws Exception {
		launchLoggedIn();
		// State 1 without an id opens an empty editor.
		Activity editor = start(U_EditSupplyDemandActivity.class, new Intent().putExtra("supply_demand_state", 1));
		int before = Host.server.records("listings").length();
		tap(editor, R.id.done);
		assertTrue(ShadowToast.showedToast("请选择类别！"));
		tap(editor, R.id.u_supply_demand_type);
		pickCabbage();
		type(editor, R.id.u_supply_demand_title, "白菜");
		type(editor, R.id.u_supply_demand_number, "5");
		type(editor, R.id.u_supply_demand_price, "1");
		tap(editor, R.id.done);
		// After category, title, number and price, the unit is the next missing field named. The
		// record count stays the same, so nothing was sent.
		assertTrue(ShadowToast.showedToast("请选择数量单位！"));
		Host.settle();
		assertEquals(before, Host.server.records("listings").length());
	}

	@Test
	public void anEntryOpensFilledForEditingAndSavesItsChanges() throws Exception {
		launchLoggedIn();
		// An id opens the editor on the server's record. Stored "800公斤" is split back into number
		// and unit, and the price into value and price unit.
		Activity editor = start(U_EditSupplyDemandActivity.class,
				new Intent().putExtra("cmpbuy_id", "m2001").putExtra("supply_demand_state", 1));
		Host.runUntil(() -> text(editor, R.id.u_supply_demand_title).length() > 0, 5000);
		assertEquals("收购新鲜西红柿", text(editor, R.id.u_supply_demand_title));
		assertTrue(((android.widget.RadioButton) editor.findViewById(R.id.reg_radio_1)).isChecked());
		assertEquals("西红柿", text(editor, R.id.u_supply_demand_type));
		assertEquals("800", text(editor, R.id.u_supply_demand_number));
		assertEquals("公斤", text(editor, R.id.u_supply_demand_number_unit));
		assertEquals("2.5", text(editor, R.id.u_supply_demand_price));
		assertEquals("元/公斤", text(editor, R.id.u_supply_demand_price_unit));
		assertEquals(2, ((Spinner) editor.findViewById(R.id.u_supply_demand_date)).getSelectedItemPosition());
		assertEquals("寿光牌", text(editor, R.id.u_supply_demand_brands));
		assertEquals("修改图片", text(editor, R.id.u_supply_demand_text));
		assertNotNull(((ImageView) editor.findViewById(R.id.u_supply_demand_icon)).getDrawable());

		type(editor, R.id.u_supply_demand_number, "600");
		tap(editor, R.id.done);
		Host.runUntil(MySupplyTest::noticeShown, 5000);
		// Saving recombines the new number with the kept unit and leaves the other fields as
		// loaded.
		assertEquals("600公斤", listing("m2001").getString("quan_heaf"));
		assertEquals("收购新鲜西红柿", listing("m2001").getString("cmpbuy_title"));
		assertEquals("2", listing("m2001").getString("info_type"));
		assertTrue(listing("m2001").getString("cmpbuy_picurl").startsWith("http://127.0.0.1"));
	}

	@Test
	public void aRefusedEntryOpensReadOnly() throws Exception {
		launchLoggedIn();
		Activity editor = start(U_EditSupplyDemandActivity.class,
				new Intent().putExtra("cmpbuy_id", "m2002").putExtra("supply_demand_state", 2));
		Host.runUntil(() -> text(editor, R.id.u_supply_demand_title).length() > 0, 5000);
		assertEquals("求购陈年玉米", text(editor, R.id.u_supply_demand_title));
		assertFalse(editor.findViewById(R.id.u_supply_demand_title).isEnabled());
		assertEquals(View.GONE, editor.findViewById(R.id.done).getVisibility());
	}

	@Test
	public void myEntriesListByStateAndOpenTheirScreens() throws Exception {
		GridView grid = (GridView) launchLoggedIn().findViewById(R.id.home_gridView);
		// Tile 4 opens the user centre, and u_home_buy opens the user's demand entries.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Host.pump();
		tap(Host.front(), R.id.u_home_buy);
		Activity mine = Host.front();
		Host.runUntil(() -> rows(mine) > 0, 5000);
		List<String> texts = Host.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("已发求购", "求购新鲜西红柿", "2-2.5元/斤", "5吨")));
		assertFalse(texts.toString(), texts.contains("收购新鲜西红柿"));
		assertFalse(texts.toString(), texts.contains("求购优质小麦"));
		// The published tab shows no refusal reason line.
		assertTrue(texts.stream().noneMatch(text -> text.startsWith("原因：")));

		// A published entry opens in TransactionInfoActivity with its id.
		tapRow(mine, 0);
		Host.runUntil(() -> Host.front() instanceof TransactionInfoActivity, 5000);
		assertEquals("l1005", Host.front().getIntent().getStringExtra("cmpbuy_id"));
		Host.front().finish();
		Host.pump();

		// The third tab lists refused entries with their reason. Tapping one opens the editor in
		// state 2.
		tap(mine, R.id.u_supple_demand_tab3);
		Host.runUntil(() -> Host.texts().contains("原因：图片与产品不符"), 5000);
		tapRow(mine, 0);
		Host.runUntil(() -> Host.front() instanceof U_EditSupplyDemandActivity, 5000);
		assertEquals("m2002", Host.front().getIntent().getStringExtra("cmpbuy_id"));
		assertEquals(2, Host.front().getIntent().getIntExtra("supply_demand_state", 0));
	}

	@Test
	public void loadMoreAppendsTheNextPageOnly() throws Exception {
		for (int i = 0; i < 30; i++) {
			// Thirty more published demand entries. The %09d padding gives each a distinct
			// cmpbuy_date_s that orders them by i.
			Host.server.records("listings").put(new JSONObject().put("cmpbuy_id", "p" + i).put("user_code", "zhangsan")
					.put("cmpbuy_state", "1").put("info_type", "2").put("cmpbuy_title", "求购" + i).put("cmpbuy_price", "1元/斤")
					.put("quan_heaf", "1斤").put("cmpbuy_date", "2026-11-01").put("cmpbuy_date_s", String.format("20261101%09d", i)));
		}
		launchLoggedIn();
		Activity mine = openMine("2");
		// The first page holds 25 of the 31 entries: these 30 plus the existing published one.
		assertEquals(25, rows(mine));
		((PullDownListView) mine.findViewById(R.id.sreach_list)).beginLoadMore();
		Host.runUntil(() -> rows(mine) > 25, 5000);
		// Load-more adds exactly the remaining 6, and the titles stay distinct, so no page
		// repeats.
		assertEquals(31, rows(mine));
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows(mine); i++) {
			titles.add(((ShopProfile) list(mine).getItemAtPosition(
					i + list(mine).getHeaderViewsCount())).getTitle());
		}
		assertEquals(31, titles.stream().distinct().count());
	}

	@Test
	public void refreshDatesAPublishedEntryAnewAndDeleteRemovesTheChosenOnes() throws Exception {
		launchLoggedIn();
		Activity mine = openMine("2");
		String before = listing("l1005").getString("cmpbuy_date_s");
		// The row's refresh button rewrites the entry's cmpbuy_date_s on the server and leaves the
		// list at one row.
		row(mine, 0).findViewById(R.id.supply_demand_refresh).performClick();
		Host.runUntil(() -> ShadowToast.showedToast("刷新成功"), 5000);
		assertFalse(listing("l1005").getString("cmpbuy_date_s").equals(before));
		Host.runUntil(() -> rows(mine) == 1, 5000);
		assertEquals("已发布", text(mine, R.id.u_supple_demand_tab1));

		tap(mine, R.id.u_supple_demand_tab2);
		((ViewGroup) mine.findViewById(R.id.bottomMenu)).getChildAt(2).performClick();
		Host.pump();
		assertEquals("删除", text(mine, R.id.title_btn));
		// Clicking a row ticks it; title_btn then deletes only the ticked entry, hides itself and
		// empties the tab. The published entry is kept.
		row(mine, 0).performClick();
		tap(mine, R.id.title_btn);
		Host.runUntil(() -> listing("m2001") == null, 5000);
		Host.runUntil(() -> mine.findViewById(R.id.title_btn).getVisibility() == View.GONE && rows(mine) == 0, 5000);
		assertEquals(View.GONE, mine.findViewById(R.id.title_btn).getVisibility());
		assertEquals(0, rows(mine));
		assertNotNull(listing("l1005"));
	}

	@Test
	public void aTickedEntryShowsItsTickOnItsOwnRowOnly() throws Exception {
		// A second state-2 entry, so the second tab has two rows.
		Host.server.records("listings").put(new JSONObject().put("cmpbuy_id", "p1").put("user_code", "zhangsan")
				.put("cmpbuy_state", "2").put("info_type", "2").put("cmpbuy_title", "求购玉米").put("cmpbuy_price", "1元/斤")
				.put("quan_heaf", "1斤").put("cmpbuy_date", "2026-11-01").put("cmpbuy_date_s", "20261101000000000"));
		launchLoggedIn();
		Activity mine = openMine("2");
		tap(mine, R.id.u_supple_demand_tab2);
		Host.runUntil(() -> rows(mine) == 2, 5000);
		((ViewGroup) mine.findViewById(R.id.bottomMenu)).getChildAt(2).performClick();
		Host.pump();
		View first = row(mine, 0);
		first.performClick();
		ListView list = list(mine);
		assertTrue(((CheckBox) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.supply_demand_checkBox)).isChecked());
		// Reusing the ticked row's view for the next position must clear the box: the tick follows
		// the entry, not the view.
		View recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 1, first, list);
		assertFalse(((CheckBox) recycled.findViewById(R.id.supply_demand_checkBox)).isChecked());
	}

	@Test
	public void aFailedTabIsToldWhenThatTabIsOpened() throws Exception {
		launchLoggedIn();
		// A one-element array lets the handler lambda record the refusal.
		final boolean[] refused = { false };
		// Requests with code "714" go to this handler: state "4" is refused with an error, and
		// every other state is answered by MySupplyRequests.mine.
		Host.server.on("714", request -> {
			if (request.getString("cmpbuy_state").equals("4")) {
				refused[0] = true;
				throw new server.NcServer.Refusal("0001", "过期信息暂不可查");
			}
			return server.MySupplyRequests.mine(Host.server, request);
		});
		Activity mine = openMine("2");
		// the refusal must have reached the screen before the tab is opened
		assertTrue(Host.runUntil(() -> refused[0], 10000));
		Host.settle();
		// The refusal arrives while the list loads, but no toast shows until its own tab is
		// opened.
		assertFalse(ShadowToast.showedToast("过期信息暂不可查"));
		tap(mine, R.id.u_supple_demand_tab4);
		assertTrue(ShadowToast.showedToast("过期信息暂不可查"));
	}

	@Test
	public void typePickerReturnsTheChosenSubType() throws Exception {
		Activity picker = start(U_TypeChooseActivity.class, new Intent());
		ListView first = (ListView) picker.findViewById(R.id.choose_list_first);
		// First-level item 0 lists 2 sub-types; choosing item 1 finishes with RESULT_OK and the
		// sub-type's name and code.
		first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
		ListView second = (ListView) picker.findViewById(R.id.choose_list_second);
		assertEquals(2, second.getAdapter().getCount());
		second.performItemClick(second.getAdapter().getView(1, null, second), 1, 1);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("销地经纪人", shadowOf(picker).getResultIntent().getStringExtra("u_type_name"));
		assertEquals("42", shadowOf(picker).getResultIntent().getStringExtra("u_type_code"));
	}

	@Test
	public void imagePreviewShowsTheImageAndDoneDropsIt() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// The preview takes the PNG bytes under image_key; delete_image finishes with RESULT_OK.
		Activity preview = start(U_DelImage.class, new Intent().putExtra("image_key", ImageUtils.bitmapToPngBytes(bitmap)));
		assertNotNull(((ImageView) preview.findViewById(R.id.pic_preview)).getDrawable());
		tap(preview, R.id.delete_image);
		assertTrue(preview.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
	}

	@Test
	public void otherVersionEditorsUpdateOneFieldOfTheEntry() throws Exception {
		launchLoggedIn();
		Activity count = start(U_ModifyDemandCountActivity.class, new Intent().putExtra("supply_name", "求购新鲜西红柿")
				.putExtra("compbuy_id", "l1005").putExtra("quan_heft", "5吨"));
		// The count editor splits "5吨" into number and unit; saving 8 changes quan_heaf only.
		assertEquals("5", text(count, R.id.count));
		assertEquals("吨", text(count, R.id.unit));
		type(count, R.id.count, "8");
		tap(count, R.id.submit);
		Host.runUntil(count::isFinishing, 5000);
		assertEquals(Activity.RESULT_OK, shadowOf(count).getResultCode());
		assertEquals("8吨", listing("l1005").getString("quan_heaf"));
		assertEquals("2-2.5元/斤", listing("l1005").getString("cmpbuy_price"));

		Activity price = start(U_ModifySupplyPriceActivity.class, new Intent().putExtra("supply_name", "求购新鲜西红柿")
				.putExtra("compbuy_id", "l1005").putExtra("price", "2-2.5元/斤").putExtra("supply_child_type", "2"));
		// The price editor keeps the unit and the low end; a new maximum of 3 turns "2-2.5元/斤"
		// into "2-3元/斤" and leaves the count alone.
		assertEquals("元/斤", text(price, R.id.unit));
		type(price, R.id.maxPrice, "3");
		tap(price, R.id.submit);
		Host.runUntil(price::isFinishing, 5000);
		assertEquals("2-3元/斤", listing("l1005").getString("cmpbuy_price"));
		assertEquals("8吨", listing("l1005").getString("quan_heaf"));
	}

	@Test
	public void anotherUsersEntryIsRefusedAndTheEditorCloses() throws Exception {
		launchLoggedIn();
		// A copy of an existing entry under another user's code; opening it must close the editor
		// with the "信息不存在" toast.
		Host.server.records("listings").put(new JSONObject(listing("l1005").toString()).put("cmpbuy_id", "9199")
				.put("user_code", "lisi"));
		Activity editor = start(U_EditSupplyDemandActivity.class,
				new Intent().putExtra("cmpbuy_id", "9199").putExtra("supply_demand_state", 1));
		Host.runUntil(editor::isFinishing, 5000);
		assertTrue(ShadowToast.showedToast("信息不存在"));
	}
}
