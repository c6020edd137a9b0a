/*
 * Exercises the trade screens under Robolectric and checks both what they show and the records
 * written to Host.server. These are the listing home with its supply and wanted tabs, filters and
 * paging, a listing's and a merchant's details, favouriting and posting, and the supply and
 * purchase forms. Setup fills the lookup tables and sets province 37 as the area. Pickers are
 * reached by tapping their fields and answered through choose, which sets the result the real
 * picker would; dialogs are answered through their shadows. The form tests publish a listing and
 * then open the form again on the stored record to check that each field comes back.
 */
package cn.gov.renrerio.nc.android.trade;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.android.screen.pic.MultiselectListActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;
import cn.gov.renrerio.nc.android.screen.publics.SupplyDemand_Activity;
import cn.gov.renrerio.nc.android.screen.publics.XianHuoYuShouActivity;
import cn.gov.renrerio.nc.android.screen.transaction.EditDemandActivity;
import cn.gov.renrerio.nc.android.screen.transaction.EditSupplyActivity;
import cn.gov.renrerio.nc.android.screen.transaction.MerchantDetailsActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionHomeActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoBuyActivity;
import cn.gov.renrerio.nc.android.screen.users.U_EditActivity;
import cn.gov.renrerio.nc.android.screen.users.U_EditSupplyDemandActivity;
import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.database.DatabaseCopier;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * The trade screens: listings with their filters and paging, a listing, a merchant, favouring and
 * posting from them, and the other version's purchase, supply and purchase-form screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// the lookup tables, as start-up puts them in place
		DatabaseManager.getInstance().getProvinces();
		new DatabaseCopier(RuntimeEnvironment.getApplication()).copyInquiryDatabase();
		DatabaseManager.getInstance().reopenInquiryHelper();
		// The listing tests expect the rows of province 37, the area set here.
		NcApplication.getInstance().getSettings().setCityIndex("37");
		NcApplication.getInstance().getSettings().setCityName("山东省");
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	private static Activity start(Class<?> screen, Intent extras) throws Exception {
		// new Intent(extras) copies the whole given intent, extras included, and setClass then
		// points the copy at the screen.
		return Host.start(new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen));
	}

	private static Activity openListings() throws Exception {
		Activity home = start(TransactionHomeActivity.class, new Intent());
		// Returns once the first page holds at least one row.
		Host.runUntil(() -> rows(home) > 0, 5000);
		return home;
	}

	private static int rows(Activity home) {
		ListView list = ((PullDownListView) home.findViewById(R.id.sreach_list)).listView;
		// The pull-down list's own header and footer are left out; 27 items with one of each give
		// 25 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits until the shown tab holds the given rows, then gives the texts on screen. */
	private static List<String> expectRows(Activity home, int count) throws Exception {
		Host.runUntil(() -> rows(home) == count, 5000);
		assertEquals(count, rows(home));
		return Host.texts();
	}

	private static Activity tap(View view, Class<?> next) throws Exception {
		view.performClick();
		Host.runUntil(() -> next.isInstance(Host.front()), 5000);
		// The message names the screen actually in front, so landing on the wrong screen fails
		// here.
		assertTrue(String.valueOf(Host.front()), next.isInstance(Host.front()));
		return Host.front();
	}

	/** A picker hands back what its choice puts in the result, as its own listener does. */
	private static void choose(Activity picker, Intent result) throws Exception {
		// Pumping lets the caller's result handling run before the test goes on.
		picker.setResult(Activity.RESULT_OK, result);
		picker.finish();
		Host.pump();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		// The instanceof test in the loop condition stops the walk at views that are not groups;
		// the first match in depth-first order is returned.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View withText(Activity screen, String text) {
		return withText(screen.getWindow().getDecorView(), text);
	}

	/** The bottom bar's item of the given index (separators between them). */
	private static View navigation(Activity screen, int index) {
		// Items sit at even child positions with separators between them, so item 1 is child 2.
		return ((ViewGroup) screen.findViewById(R.id.bottomMenu)).getChildAt(index * 2);
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void tradeTileListsTheProvincesSupplyAndWanted() throws Exception {
		Activity home = Host.launch();
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// Grid position 0 is the trade tile. The wait needs both the trade screen in front and its
		// two supply rows.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Host.runUntil(() -> Host.front() instanceof TransactionHomeActivity && rows(Host.front()) == 2, 5000);
		Activity trade = Host.front();
		List<String> texts = expectRows(trade, 2);
		assertTrue(texts.toString(), texts.containsAll(List.of("大量供应优质白菜", "0.8元/斤", "50吨", "[济南市]", "2026-12-14",
				"红富士苹果批发", "[青岛市]")));
		// The corn supply listing must not be among the rows.
		assertFalse(texts.contains("玉米现货供应"));
		// The screen is expected to store a file under the first listing's id, l1001; the test
		// waits until FileStorage can read it.
		Host.runUntil(() -> FileStorage.getInstance().readFile("l1001") != null, 5000);
		assertNotNull(FileStorage.getInstance().readFile("l1001"));
		// Tab 2 reloads with the two wanted listings.
		trade.findViewById(R.id.transaction_home_tab2).performClick();
		texts = expectRows(trade, 2);
		assertTrue(texts.containsAll(List.of("求购优质小麦", "求购新鲜西红柿")));
	}

	@Test
	public void loadMoreAppendsTheRowsAfterTheLastOneAndPullDownStartsOver() throws Exception {
		// Adds thirty supply listings, x10 to x39, with a shared craft and area. cmpbuy_date takes
		// i % 30 as its day, so from i = 30 on the day wraps to the single digits 0 to 9, while
		// cmpbuy_date_s appends i itself.
		for (int i = 10; i < 40; i++) {
			Host.server.records("listings").put(new JSONObject().put("cmpbuy_id", "x" + i).put("cmpbuy_state", "1")
					.put("info_type", "1").put("craft_index", "201").put("p_index", "3701").put("cmpbuy_title", "白菜" + i)
					.put("cmpbuy_date", "2026-11-" + i % 30).put("cmpbuy_date_s", "202611" + i));
		}
		TransactionHomeActivity home = (TransactionHomeActivity) openListings();
		// A page holds 25 rows. Load-more appends 7 more to reach 32, and onRefresh starts over at
		// a first page of 25.
		expectRows(home, 25);
		((PullDownListView) home.findViewById(R.id.sreach_list)).beginLoadMore();
		expectRows(home, 32);
		home.onRefresh();
		expectRows(home, 25);
	}

	@Test
	public void craftAndAreaPickersReloadBothTabsAndRefreshClearsTheCraft() throws Exception {
		Activity home = openListings();
		// Craft index 3 narrows the supply tab to the one apple row.
		choose(tap(home.findViewById(R.id.transaction_home_tab3), CraftActivity.class), new Intent().putExtra("craft_index", "3"));
		expectRows(home, 1);
		assertTrue(Host.texts().contains("红富士苹果批发"));
		// Area 3701, with the craft still set, leaves no rows, and the city title shows the name
		// the picker returned.
		choose(tap(home.findViewById(R.id.title_city), ProvinceActivity.class),
				new Intent().putExtra("index", "3701").putExtra("name", "济南市"));
		expectRows(home, 0);
		assertEquals("济南市", ((TextView) home.findViewById(R.id.title_city)).getText().toString());
		// Refresh clears the craft but keeps the area, leaving one supply row for that city and,
		// on tab 2, one wanted row.
		home.findViewById(R.id.title_refresh).performClick();
		assertTrue(expectRows(home, 1).contains("大量供应优质白菜"));
		home.findViewById(R.id.transaction_home_tab2).performClick();
		assertTrue(expectRows(home, 1).contains("求购新鲜西红柿"));
	}

	@Test
	public void typePopupAndSearchTextFilterAndRefreshKeepsTheText() throws Exception {
		TransactionHomeActivity home = (TransactionHomeActivity) openListings();
		home.findViewById(R.id.transaction_home_tab4).performClick();
		Host.pump();
		// Item 4 of the type popup leaves only the cabbage supply row; no view is passed with the
		// click.
		assertTrue(home.popupWindow.isShowing());
		((ListView) home.popupWindow.getContentView()).performItemClick(null, 4, 4);
		assertTrue(expectRows(home, 1).contains("大量供应优质白菜"));
		Activity search = tap(home.findViewById(R.id.title_input), SearchActivity.class);
		// This screen starts the search screen with search_sort 3.
		assertEquals(3, search.getIntent().getIntExtra("search_sort", 0));
		// The search text 苹果 on top of the type filter matches nothing. Refresh then clears the
		// type but keeps the text, so the apple row returns and the title still shows it.
		choose(search, new Intent().putExtra("search_text", "苹果"));
		expectRows(home, 0);
		home.findViewById(R.id.title_refresh).performClick();
		assertTrue(expectRows(home, 1).contains("红富士苹果批发"));
		assertEquals("苹果", ((TextView) home.findViewById(R.id.title_input)).getText().toString());
	}

	@Test
	public void homeSearchOpensTheListingsOfItsText() throws Exception {
		// transaction_search both fills the title input and filters the list to one row.
		Activity home = start(TransactionHomeActivity.class, new Intent().putExtra("transaction_search", "白菜"));
		assertTrue(expectRows(home, 1).contains("大量供应优质白菜"));
		assertEquals("白菜", ((TextView) home.findViewById(R.id.title_input)).getText().toString());
	}

	@Test
	public void rowOpensTheListingWithItsPicture() throws Exception {
		Activity home = openListings();
		ListView list = ((PullDownListView) home.findViewById(R.id.sreach_list)).listView;
		int first = list.getHeaderViewsCount();
		// getChildAt(first) equals the adapter position only while the list is scrolled to the
		// top.
		list.performItemClick(list.getChildAt(first), first, first);
		// The wait needs the details screen in front and its 发布方式 label shown.
		Host.runUntil(() -> Host.front() instanceof TransactionInfoActivity && Host.texts().contains("发布方式："), 5000);
		List<String> texts = Host.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("[供应]", "大量供应优质白菜", "白菜", "济南市", "50吨", "0.8元/斤",
				"济南市历城区", "王强", "13900000002[拨打]", "济南绿丰种植合作社", "注册会员发布", "2025-03-10")));
		Activity info = Host.front();
		// The picture gets its own wait, on the image view's drawable.
		Host.runUntil(() -> ((android.widget.ImageView) info.findViewById(R.id.transaction_image)).getDrawable() != null, 5000);
		assertNotNull(((android.widget.ImageView) info.findViewById(R.id.transaction_image)).getDrawable());
	}

	@Test
	public void phoneRowAsksThenCallsAndMerchantRowOpensTheMerchant() throws Exception {
		Activity info = start(TransactionInfoActivity.class, new Intent().putExtra("cmpbuy_id", "l1002"));
		Host.runUntil(() -> Host.texts().contains("13900000003[拨打]"), 5000);
		// The phone row shows the number followed by [拨打]. OK on the confirm starts ACTION_CALL
		// with a tel: URI of the bare number.
		withText(info, "13900000003[拨打]").performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认呼叫该号码？", message(confirm));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pump();
		// Only the next started activity is read, so the call must be the first one queued.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000003", call.getData().toString());
		// The merchant-name row opens the merchant's details with its cp_id.
		Activity merchant = tap(withText(info, "青岛丰收果业有限公司"), MerchantDetailsActivity.class);
		assertEquals("c1002", merchant.getIntent().getStringExtra("cp_id"));
	}

	@Test
	public void merchantShowsItsRecordAndListingsAndARowOpensOne() throws Exception {
		Activity merchant = start(MerchantDetailsActivity.class, new Intent().putExtra("cp_id", "c1001"));
		Host.runUntil(() -> Host.texts().contains("供求列表："), 5000);
		List<String> texts = Host.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("商户详情", "济南绿丰种植合作社", "王强", "13900000002[拨打]", "白菜",
				"白菜、玉米", "济南市", "注册会员发布", "2025-03-10", "大量供应优质白菜", "玉米现货供应", "2026-12-10")));
		// The listing row is the text view's parent, and tapping it opens that listing's details.
		Activity info = tap((View) withText(merchant, "玉米现货供应").getParent(), TransactionInfoActivity.class);
		Host.runUntil(() -> Host.texts().contains("济南绿丰种植合作社"), 5000);
		assertEquals("l1004", info.getIntent().getStringExtra("cmpbuy_id"));
		// When the listing is reached from the merchant, its merchant name has no click listener,
		// so it cannot open the merchant again.
		assertFalse(withText(info, "济南绿丰种植合作社").hasOnClickListeners());
	}

	@Test
	public void unknownListingClosesTheDetailWithTheMessage() throws Exception {
		// An id with no record makes the screen finish with the not-exist toast.
		Activity info = start(TransactionInfoActivity.class, new Intent().putExtra("cmpbuy_id", "nope"));
		Host.runUntil(() -> info.isFinishing(), 5000);
		assertTrue(info.isFinishing());
		assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteAsksAGuestToLogInAndAddsForAUser() throws Exception {
		Activity info = start(TransactionInfoActivity.class, new Intent().putExtra("cmpbuy_id", "l1001"));
		// Bottom-bar item 1 is the favourite; without a user code it prompts to log in.
		navigation(info, 1).performClick();
		Host.pump();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前未登录，是否登录？", message(prompt));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> Host.front() instanceof U_LoginActivity, 5000);
		assertTrue(Host.front() instanceof U_LoginActivity);

		// With a user code set, favouriting a merchant stores type 3, the merchant id as item_id
		// and the user code, and the merchant page still shows its listings.
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
		Activity merchant = start(MerchantDetailsActivity.class, new Intent().putExtra("cp_id", "c1001"));
		Host.runUntil(() -> Host.texts().contains("供求列表："), 5000);
		navigation(merchant, 1).performClick();
		Host.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		JSONObject favorite = Host.server.find("favorites", "item_id", "c1001");
		assertEquals("3", favorite.getString("sc_type"));
		assertEquals("zhangsan", favorite.getString("user_code"));
		assertTrue(Host.texts().contains("玉米现货供应"));
	}

	@Test
	public void postingAsksAGuestToLogInAUserToCompleteTheProfileThenOpensTheForm() throws Exception {
		Activity home = openListings();
		// Without a user code the post item prompts to log in. With a code but no user name it
		// asks for a merchant profile, and OK opens the profile editor.
		navigation(home, 1).performClick();
		Host.pump();
		assertEquals("当前未登录，是否登录？", message(ShadowAlertDialog.getLatestAlertDialog()));
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
		navigation(home, 1).performClick();
		Host.pump();
		AlertDialog profile = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有商户资料，请建立商户资料后才能进行此操作！", message(profile));
		profile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> Host.front() instanceof U_EditActivity, 5000);
		Host.front().finish();
		Host.pump();
		// Once a user name is set, the profile check passes and the post item starts the form.
		NcApplication.getInstance().getSettings().setUserName("张三");
		navigation(home, 1).performClick();
		Host.pump();
		// Started intents stay queued, including earlier screens such as the profile editor, so
		// the queue is drained until the form's intent comes up.
		Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (form != null && !U_EditSupplyDemandActivity.class.getName().equals(form.getComponent().getClassName())) {
			form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(form);
		// From this screen the form is started with supply_demand_state 0.
		assertEquals(0, form.getIntExtra("supply_demand_state", -1));
	}

	@Test
	public void purchaseDetailOfTheOtherVersionShowsThePurchase() throws Exception {
		// The wait is for the validity label of the other version's purchase detail.
		Activity buy = start(TransactionInfoBuyActivity.class, new Intent().putExtra("cmpbuy_id", "l1003"));
		Host.runUntil(() -> Host.texts().contains("有效期至："), 5000);
		List<String> texts = Host.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("采购信息", "[采购]", "求购优质小麦", "小麦", "麦子;", "面粉厂原料",
				"200吨", "济南市、郑州市", "山东省", "2026-12-15至2027-01-15", "青岛丰收果业有限公司", "赵敏", "13900000003",
				"1.3-1.5元/斤", "一等", "加工面粉", "2026-12-11", "2027-01-11")));
		// Its merchant row opens the merchant's details with cp_id c1002.
		Activity merchant = tap(withText(buy, "青岛丰收果业有限公司"), MerchantDetailsActivity.class);
		assertEquals("c1002", merchant.getIntent().getStringExtra("cp_id"));
	}

	@Test
	public void supplyOrPurchaseChoiceLeadsToTheOtherVersionsForms() throws Exception {
		// Craft 301 is carried from the choice screen into each form, and each form's category
		// label names it.
		Activity choice = start(SupplyDemand_Activity.class, new Intent().putExtra("craft_index", "301"));
		ListView list = (ListView) choice.findViewById(R.id.list);
		Host.pump();
		// Item 0 leads to the supply kinds. Kind 1 opens the supply form labelled 预售, with its
		// yushou section visible.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.runUntil(() -> Host.front() instanceof XianHuoYuShouActivity, 5000);
		ListView kinds = (ListView) Host.front().findViewById(R.id.list);
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		Host.runUntil(() -> Host.front() instanceof EditSupplyActivity, 5000);
		assertTrue(Host.texts().contains("类别: [预售] [苹果]"));
		assertEquals(View.VISIBLE, Host.front().findViewById(R.id.yushou).getVisibility());
		// Two finishes close the form and the kind list, returning to the choice screen, whose
		// list is then reused.
		Host.front().finish();
		Host.pump();
		Host.front().finish();
		Host.pump();
		// Item 1 leads straight to the purchase form.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Host.runUntil(() -> Host.front() instanceof EditDemandActivity, 5000);
		assertTrue(Host.texts().contains("类别：  [采购]  [苹果]"));
	}

	@Test
	public void supplyFormUploadsItsPhotoThenPublishesTheListing() throws Exception {
		// CraftHistoryCache holds static lists, so it is cleared first for the bitmap count and
		// uploaded URLs to start empty.
		CraftHistoryCache.clear();
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
		EditSupplyActivity form = (EditSupplyActivity) start(EditSupplyActivity.class, new Intent().putExtra("craft_index", "301")
				.putExtra("craft_name", "苹果").putExtra("supply_child_type_code", "1").putExtra("supply_child_type_name", "现货"));
		// Publishing with no photo is refused with a toast.
		form.findViewById(R.id.done).performClick();
		assertEquals("请最少选择一张图片上传！", ShadowToast.getTextOfLatestToast());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apple.png");
		// An 8 by 8 bitmap, written as PNG into the cache dir, is the photo the album screen hands
		// back.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		out.write(ImageUtils.bitmapToPngBytes(bitmap));
		out.close();
		GridView photos = (GridView) form.findViewById(R.id.u_supply_demand_gridview);
		// Grid position 0 opens a dialog, and its item 1 opens the album picker.
		photos.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.runUntil(() -> Host.front() instanceof MultiselectListActivity, 5000);
		Activity albums = Host.front();
		// The chosen path is placed in CraftHistoryCache.names before the picker finishes; the
		// form then turns that one path into one bitmap.
		CraftHistoryCache.names.add(photo.getPath());
		choose(albums, new Intent());
		assertEquals(1, CraftHistoryCache.bitmaps.size());
		type(form, R.id.supply_title, "烟台苹果现货");
		type(form, R.id.another_name1, "红富士");
		type(form, R.id.u_supply_number, "20");
		type(form, R.id.min_price, "3");
		type(form, R.id.max_price, "4");
		type(form, R.id.prod_area_view, "烟台");
		type(form, R.id.content_view, "脆甜多汁");
		// Item 2 of the layout1 dialog is the unit, so the typed 20 is stored as the quantity 20吨;
		// item 0 of layout2 fills the other choice field.
		form.findViewById(R.id.layout1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		form.findViewById(R.id.layout2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Only index 3702 is returned, yet the area field shows 青岛市, so the form resolves the name
		// from the index.
		choose(tap(form.findViewById(R.id.area_layout), ProvinceActivity.class), new Intent().putExtra("index", "3702"));
		assertEquals("青岛市", ((TextView) form.findViewById(R.id.supply_area_view)).getText().toString());
		form.findViewById(R.id.done).performClick();
		// Publishing ends with a dialog titled 温馨提示, after which the listing is looked up on the
		// server by its title.
		Host.runUntil(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 5000);
		JSONObject listing = Host.server.find("listings", "cmpbuy_title", "烟台苹果现货");
		assertEquals("20吨", listing.getString("quan_heaf"));
		// A minimum of 3 and a maximum of 4 are stored as 3-4元/斤. The picture URL holds the user
		// code followed by an underscore under /files/.
		assertEquals("3-4元/斤", listing.getString("cmpbuy_price"));
		assertTrue(listing.getString("cmpbuy_picurl").contains("/files/zhangsan_"));
		assertEquals("3702", listing.getString("p_index"));
		form.finish();
		Host.pump();
		// Reopening with the stored cmpbuy_id must fill every field back in and reuse the stored
		// picture URL as the first uploaded URL.
		start(EditSupplyActivity.class, new Intent().putExtra("craft_index", "301").putExtra("craft_name", "苹果")
				.putExtra("supply_child_type_code", "1").putExtra("supply_child_type_name", "现货")
				.putExtra("cmpbuy_id", listing.getString("cmpbuy_id")));
		Host.runUntil(() -> Host.texts().contains("烟台苹果现货"), 5000);
		assertTrue(Host.texts().toString(), Host.texts().containsAll(List.of("红富士", "青岛市", "20", "吨", "3", "4", "烟台", "脆甜多汁")));
		assertEquals(listing.getString("cmpbuy_picurl"), CraftHistoryCache.uploadedUrls.get(0));
	}

	/**
	 * Fills the purchase form's other required fields: 80 吨, source area 河南省 in the given slot,
	 * purchase place 4101, the first validity, a minimum price of 1.2 and a description.
	 */
	private static void fillPurchase(Activity form, int sourceArea) throws Exception {
		type(form, R.id.quan_heft, "80");
		form.findViewById(R.id.layout1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The source-area picker answers with index 41 and its name, and the purchase-place picker
		// with 4101 alone, which the form then shows as a city name.
		choose(tap(form.findViewById(sourceArea), ProvinceActivity.class), new Intent().putExtra("index", "41").putExtra("name", "河南省"));
		choose(tap(form.findViewById(R.id.area_layout), ProvinceActivity.class), new Intent().putExtra("index", "4101"));
		form.findViewById(R.id.layout2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(form, R.id.min_price, "1.2");
		type(form, R.id.demand_desc, "常年收购");
	}

	/** Publishes the purchase 收购小麦, closes the form and opens it again on the stored purchase; gives that purchase. */
	private static JSONObject publishThenReopenPurchase(Activity form) throws Exception {
		// The record is found by the title 收购小麦, which each caller types before filling the rest.
		form.findViewById(R.id.done).performClick();
		Host.runUntil(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 5000);
		JSONObject listing = Host.server.find("listings", "cmpbuy_title", "收购小麦");
		form.finish();
		Host.pump();
		// The purchase form reads craftindex and craftname, without the underscore that the supply
		// form's keys have.
		start(EditDemandActivity.class, new Intent().putExtra("craftindex", "101").putExtra("craftname", "小麦")
				.putExtra("cmpbuy_id", listing.getString("cmpbuy_id")));
		// Waits until the stored title is shown again.
		Host.runUntil(() -> Host.texts().contains("收购小麦"), 5000);
		return listing;
	}

	@Test
	public void purchaseFormChecksItsFieldsThenPublishesThePurchase() throws Exception {
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
		Activity form = start(EditDemandActivity.class, new Intent().putExtra("craftindex", "101").putExtra("craftname", "小麦"));
		type(form, R.id.productNameValue, "收购小麦");
		form.findViewById(R.id.done).performClick();
		// With only the title typed, the first refusal asks for the quantity.
		assertEquals("请输入采购量!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.another_name1, "麦子");
		fillPurchase(form, R.id.city_area1);
		type(form, R.id.max_price, "1.4");
		JSONObject listing = publishThenReopenPurchase(form);
		assertEquals("2", listing.getString("info_type"));
		assertEquals("80吨", listing.getString("quan_heaf"));
		// A minimum of 1.2 and a maximum of 1.4 join to 1.2-1.4元/斤. The purchase is stored with
		// info_type 2, and place 4101 comes back on screen as 郑州市.
		assertEquals("1.2-1.4元/斤", listing.getString("cmpbuy_price"));
		assertEquals("4101", listing.getString("p_index"));
		assertTrue(Host.texts().toString(), Host.texts().containsAll(List.of("麦子", "郑州市", "河南省", "80", "吨", "1.2", "1.4", "常年收购")));
	}

	@Test
	public void purchaseWithOnlyItsSecondSourceAndAMinimumPriceReopensWithThem() throws Exception {
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
		Activity form = start(EditDemandActivity.class, new Intent().putExtra("craftindex", "101").putExtra("craftname", "小麦"));
		type(form, R.id.productNameValue, "收购小麦");
		// This test uses the second source slot and no maximum price. The source is still stored
		// as prod_index 41, and both the source and the minimum come back on reopening.
		fillPurchase(form, R.id.city_area2);
		JSONObject listing = publishThenReopenPurchase(form);
		assertEquals("41", listing.getString("prod_index"));
		assertTrue(Host.texts().toString(), Host.texts().containsAll(List.of("河南省", "1.2", "常年收购")));
	}
}
