/*
 * Drives the price list and market details screens under Robolectric, checking what each screen
 * shows and what it writes to the records of Host.server. Each test starts from Host.prepare and
 * ends with Host.settle. Screens are opened either by Intent or through the home grid, and the
 * tests wait through Host.runUntil on a condition such as rows shown, the screen in front or the
 * latest toast. Helpers count list rows without the header and footer and find views by class,
 * text or tag with depth-first walks. Pickers are answered by setting the result their own
 * listener would send and finishing them.
 */
package cn.gov.renrerio.nc.android.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.price.MarketDetailsActivity;
import cn.gov.renrerio.nc.android.screen.price.PriceHomeActivity;
import cn.gov.renrerio.nc.android.screen.publics.DateActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;
import cn.gov.renrerio.nc.android.screen.publics.VarietiesListActivity;
import cn.gov.renrerio.nc.android.screen.publics.WholesaleMarketActivity;
import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;

/** The price screens: the filtered, paged price list, a market's details, calling and favouring it. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	/**
	 * Opens the price list by Intent with no extras and returns once its first page has put at
	 * least one row in the list.
	 */
	private static Activity openPrices() throws Exception {
		Activity prices = Host.start(new Intent(RuntimeEnvironment.getApplication(), PriceHomeActivity.class));
		Host.runUntil(() -> rows(prices) > 0, 5000);
		return prices;
	}

	/**
	 * Returns only once the latest-price heading is on screen, which the tests take as the sign
	 * that the market's data has loaded.
	 */
	private static Activity openMarket(String eudId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailsActivity.class).putExtra("eud_id", eudId);
		Activity market = Host.start(intent);
		Host.runUntil(() -> Host.texts().contains("该市场最新价格:"), 5000);
		return market;
	}

	/**
	 * The price screen's pull-down list; rows and the load-more test reach its inner listView
	 * through it.
	 */
	private static PullDownListView list(Activity prices) {
		return (PullDownListView) prices.findViewById(R.id.sreach_list);
	}

	/** The price rows the list holds (its own header and footer left out). */
	private static int rows(Activity prices) {
		ListView list = list(prices).listView;
		// For example, a count of 27 with one header and one footer leaves 25 price rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * The view for the id must be a TextView, since its text is read after the cast.
	 */
	private static String tab(Activity prices, int id) {
		return ((TextView) prices.findViewById(id)).getText().toString();
	}

	/** Taps a view, then lets the app run until the screen of the given class is in front. */
	private static Activity tap(View view, Class<?> next) throws Exception {
		view.performClick();
		Host.runUntil(() -> next.isInstance(Host.front()), 5000);
		return Host.front();
	}

	/** The price list as the home grid's tile opens it, once its first page is shown. */
	private static Activity openPricesFromHome() throws Exception {
		// The grid tile at position 2 opens the price list, and 2 is also passed as its id. The
		// wait needs both the price screen in front and rows present, so the caller gets the list
		// with its first page shown.
		Activity home = Host.launch();
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Host.runUntil(() -> Host.front() instanceof PriceHomeActivity && rows(Host.front()) > 0, 5000);
		return Host.front();
	}

	/** Taps the row of the screen's list that shows the text. */
	private static void tapRow(Activity screen, String text) throws Exception {
		// Only the first ListView in the screen's tree is searched, and only among its laid-out
		// children, so the row must be visible.
		ListView list = (ListView) find(screen.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (find(row, text) != null) {
				// The child index is offset by the first visible position to give the adapter
				// position; with position 3 at the top, child 2 is position 5.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				Host.pump();
				return;
			}
		}
		// Reaching here means no visible row showed the text.
		throw new AssertionError("no row " + text);
	}

	/** The first view in the tree of the class, or the first text view showing the text. */
	private static View find(View view, Object what) {
		// A Class is matched with isInstance and anything else by equality with a text view's
		// text. The walk goes depth-first in child order, so the first match in that order is the
		// one returned.
		if ((what instanceof Class && ((Class<?>) what).isInstance(view))
				|| (view instanceof TextView && what.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), what);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A picker hands back what its choice puts in the result, as its own listener does. */
	private static void choose(Activity picker, Intent result) throws Exception {
		// Pumping lets the caller's result handling run before the test goes on.
		picker.setResult(Activity.RESULT_OK, result);
		picker.finish();
		Host.pump();
	}

	private static void addPrices(int count, String date) throws Exception {
		for (int i = 0; i < count; i++) {
			// Each added price gets a distinct id x0, x1 and so on, plus the same craft, market
			// 1003 and date. Its price string is "4." followed by the index.
			Host.server.records("prices").put(new JSONObject().put("price_id", "x" + i).put("craft_index", "202")
					.put("eud_id", "1003").put("price", "4." + i).put("price_date", date));
		}
	}

	private static View single(Activity market, String number) {
		// The phone value is found by a view tag equal to the number string, which the details
		// screen is expected to set.
		return findTagged(market.getWindow().getDecorView(), number);
	}

	private static View findTagged(View view, Object tag) {
		// A depth-first walk like find, but matching with tag.equals on each view's tag, so views
		// without a tag are passed over.
		if (tag.equals(view.getTag())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The items of the bottom bar: home, favourites, message (separators between them). */
	private static View navigation(Activity screen, int index) {
		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.bottomMenu);
		// Index 1 gives child 2, skipping the separator at child 1.
		return menu.getChildAt(index * 2);
	}

	@Test
	public void priceGridTileListsThisWeeksPricesOfTheProvince() throws Exception {
		// The list opened from the home tile is expected to label its area 山东省, to hold four rows
		// and to leave out the row of the Beijing market.
		openPricesFromHome();
		List<String> texts = Host.texts();
		assertTrue(texts.toString(), texts.contains("山东省"));
		assertEquals(4, rows(Host.front()));
		assertTrue(texts.containsAll(List.of("白菜", "寿光农产品物流园", "1.20", "2026-12-15", "小麦", "2026-12-14")));
		assertFalse(texts.contains("北京新发地农产品批发市场"));
	}

	@Test
	public void homeSearchOpensThePricesOfTheSearchedText() throws Exception {
		// The price_search extra both fills the title input and filters the list, leaving two rows
		// and no 白菜 row.
		Activity prices = Host.start(new Intent(RuntimeEnvironment.getApplication(), PriceHomeActivity.class)
				.putExtra("price_search", "西红柿"));
		Host.runUntil(() -> rows(prices) > 0, 5000);
		assertEquals("西红柿", tab(prices, R.id.title_input));
		assertEquals(2, rows(prices));
		assertFalse(Host.texts().contains("白菜"));
	}

	@Test
	public void loadMoreAsksForTheRowsAfterTheLastOne() throws Exception {
		// Thirty extra rows make the list longer than one page. The first page stops at 25 rows,
		// and one load-more brings the total to 36.
		addPrices(30, "2026-12-16");
		Activity prices = openPrices();
		assertEquals(25, rows(prices));
		list(prices).beginLoadMore();
		// Waiting for more than 25 rows and then checking the exact total separates the arrival of
		// the next page from its content.
		Host.runUntil(() -> rows(prices) > 25, 5000);
		assertEquals(36, rows(prices));
	}

	@Test
	public void pullDownReloadsTheFirstPage() throws Exception {
		Activity prices = openPrices();
		int before = rows(prices);
		// The record is added after the first load, so only the reload can show it. The refresh
		// must add exactly one row and not append a second copy of the page.
		addPrices(1, "2026-12-15");
		((PriceHomeActivity) prices).onRefresh();
		Host.runUntil(() -> rows(prices) == before + 1, 5000);
		assertEquals(before + 1, rows(prices));
	}

	@Test
	public void pickersNarrowTheListAndLabelTheirTabs() throws Exception {
		Activity prices = openPricesFromHome();
		Activity picker = tap(prices.findViewById(R.id.title_city), ProvinceActivity.class);
		tapRow(picker, "北京市");
		tapRow(Host.front(), "全部地区");
		// The two-level pick is a province and then its 全部地区 row. It returns to the list, which
		// narrows to two rows and labels the city tab with the province.
		Host.runUntil(() -> Host.front() == prices && rows(prices) == 2, 5000);
		assertEquals("北京市", tab(prices, R.id.title_city));

		picker = tap(prices.findViewById(R.id.price_tab2), WholesaleMarketActivity.class);
		// The market picker's rows are awaited with Host.settle before the tap.
		Host.settle();
		tapRow(picker, "北京新发地农产品批发市场");
		Host.runUntil(() -> Host.front() == prices && rows(prices) == 2, 5000);
		// The tab shows a short market name, not the row's full name.
		assertEquals("新发地", tab(prices, R.id.price_tab_text2));

		picker = tap(prices.findViewById(R.id.price_tab1), VarietiesListActivity.class);
		tapRow(picker, "蔬菜");
		tapRow(Host.front(), "白菜");
		Host.runUntil(() -> Host.front() == prices && rows(prices) == 1, 5000);
		assertEquals("白菜", tab(prices, R.id.price_tab_text1));

		picker = tap(prices.findViewById(R.id.price_tab4), DateActivity.class);
		// The month button takes effect without an OK step: the wait expects the tab label 本月 and
		// one row.
		picker.findViewById(R.id.date_month).performClick();
		Host.runUntil(() -> tab(prices, R.id.price_tab_text4).equals("本月") && rows(prices) == 1, 5000);
		assertEquals(1, rows(prices));
		picker = tap(prices.findViewById(R.id.price_tab4), DateActivity.class);
		// A custom range comes back as date_range, with the start and end joined by 至, and it is
		// shown in full in price_show_time.
		choose(picker, new Intent().putExtra("date_range", "2026-11-01至2026-12-31"));
		Host.runUntil(() -> rows(prices) == 2, 5000);
		assertEquals("2026-11-01至2026-12-31", ((TextView) prices.findViewById(R.id.price_show_time)).getText().toString());
	}

	@Test
	public void sortAndSearchThenRefreshButtonClearsTheFilters() throws Exception {
		Activity prices = openPricesFromHome();
		prices.findViewById(R.id.price_tab3).performClick();
		Host.pump();
		PriceHomeActivity priceHome = (PriceHomeActivity) prices;
		assertTrue(priceHome.popupWindow.isShowing());
		ListView popup = (ListView) priceHome.popupWindow.getContentView();
		// Item 1 of the sort popup is the ascending order; no row view is passed with the click.
		popup.performItemClick(null, 1, 1);
		Host.runUntil(() -> tab(prices, R.id.price_tab_text3).equals("由低到高") && rows(prices) == 4, 5000);
		List<String> texts = Host.texts();
		// Comparing indexOf on the on-screen texts checks order: 1.20 before 2.60 and 3.50 before
		// 6.80 means the rows run from low to high.
		assertTrue(texts.toString(), texts.indexOf("1.20") < texts.indexOf("2.60") && texts.indexOf("3.50") < texts.indexOf("6.80"));

		Activity search = tap(prices.findViewById(R.id.title_input), SearchActivity.class);
		((TextView) search.findViewById(R.id.search_input)).setText("西红柿");
		search.findViewById(R.id.search_button).performClick();
		Host.pump();
		// The search text alone narrows the list to one row.
		Host.runUntil(() -> rows(prices) == 1, 5000);

		Activity picker = tap(prices.findViewById(R.id.price_tab1), VarietiesListActivity.class);
		tapRow(picker, "水果");
		tapRow(Host.front(), "苹果");
		Host.settle();
		// The search text and the apple variety together match nothing, leaving zero rows.
		assertEquals(0, rows(prices));
		// Refresh drops the variety and the sort, putting back the tab labels 品种 and 价格. It keeps
		// the search text, which is why one row comes back.
		prices.findViewById(R.id.title_refresh).performClick();
		Host.runUntil(() -> rows(prices) == 1, 5000);
		assertEquals("品种", tab(prices, R.id.price_tab_text1));
		assertEquals("价格", tab(prices, R.id.price_tab_text3));
		assertEquals("西红柿", tab(prices, R.id.title_input));
	}

	@Test
	public void failedPriceRequestShowsTheMessageAndKeepsTheScreen() throws Exception {
		// Binds an ephemeral loopback port, sets it as http.proxyPort and then closes the socket,
		// so nothing listens on that port when the screen makes its request.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		Activity prices = Host.start(new Intent(RuntimeEnvironment.getApplication(), PriceHomeActivity.class));
		Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		// The failure shows as a toast starting with 网络, while the screen stays open with no rows.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络"));
		assertFalse(prices.isFinishing());
		assertEquals(0, rows(prices));
	}

	@Test
	public void tappingARowShowsTheMarketAndItsLatestPrices() throws Exception {
		Activity prices = openPrices();
		ListView list = list(prices).listView;
		// The first price row sits after the headers. Subtracting the first visible position turns
		// that adapter position into a child index.
		int first = list.getHeaderViewsCount();
		View row = list.getChildAt(first - list.getFirstVisiblePosition());
		assertEquals("寿光农产品物流园", ((TextView) row.findViewById(R.id.price_market)).getText().toString());
		list.performItemClick(row, first, first);
		Host.runUntil(() -> Host.front() instanceof MarketDetailsActivity && Host.texts().contains("该市场最新价格:"), 5000);
		List<String> texts = Host.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("批发市场详情", "寿光农产品物流园", "赵强", "0536-5288888[拨打]",
				"寿光市文圣街东首", "山东省", "白菜", "1.20", "西红柿", "3.50", "小麦", "2.60")));
		// 1.10 must not be among the prices the details list.
		assertFalse(texts.contains("1.10"));
	}

	@Test
	public void unknownMarketClosesTheDetailsWithTheMessage() throws Exception {
		Activity market = Host.start(new Intent(RuntimeEnvironment.getApplication(), MarketDetailsActivity.class)
				.putExtra("eud_id", "9999"));
		// Market 9999 has no record, so the details screen finishes itself with the not-exist
		// toast.
		Host.runUntil(() -> market.isFinishing(), 5000);
		assertTrue(market.isFinishing());
		assertEquals("该市场不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneValueAsksThenCallsTheMarket() throws Exception {
		Activity market = openMarket("1002");
		single(market, "0531-85951234").performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认呼叫该号码？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pump();
		Intent call = null;
		// Drains every started activity and keeps the last one, which is the call started after
		// the confirm.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			call = next;
		}
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0531-85951234", call.getData().toString());
	}

	@Test
	public void marketWithoutPhoneOffersNoCall() throws Exception {
		// Blanking the market's like_wise field leaves the phone value empty; the value is then
		// looked up by that same empty tag.
		Host.server.find("markets", "id", "1001").put("like_wise", "");
		Activity market = openMarket("1001");
		View phone = single(market, "");
		phone.performClick();
		Host.pump();
		assertEquals("", ((TextView) phone).getText().toString());
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be absent or only a progress dialog, which shows that tapping the
		// empty value opened no call prompt.
		assertTrue(latest == null || latest instanceof ProgressDialog);
	}

	@Test
	public void guestFavouriteAsksToLogIn() throws Exception {
		Activity market = openMarket("1003");
		// Bottom-bar item 1 is the favourite. With no user code set, it prompts to log in, and OK
		// leads to the login screen.
		navigation(market, 1).performClick();
		Host.pump();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前未登录，是否登录？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> Host.front() instanceof U_LoginActivity, 5000);
		assertTrue(Host.front() instanceof U_LoginActivity);
	}

	@Test
	public void favouriteAddsTheMarketAndKeepsThePage() throws Exception {
		// A user code in settings makes this favourite go through as a signed-in user.
		NcApplication.getInstance().getSettings().setUserCode("zhangsan");
		Activity market = openMarket("1003");
		navigation(market, 1).performClick();
		Host.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// The stored favourite is expected to carry type 5 and the market id as item_id, and the
		// page stays open on the same market.
		JSONObject favorite = Host.server.find("favorites", "user_code", "zhangsan");
		assertEquals("5", favorite.getString("sc_type"));
		assertEquals("1003", favorite.getString("item_id"));
		assertTrue(Host.texts().containsAll(List.of("寿光农产品物流园", "该市场最新价格:", "1.20")));
		assertFalse(market.isFinishing());
	}

	@Test
	public void homeButtonOfTheMarketReturnsHome() throws Exception {
		// Launching first puts a home screen in place before the market opens, so the home item
		// has one to return to.
		Host.launch();
		Activity market = openMarket("1003");
		navigation(market, 0).performClick();
		Host.runUntil(() -> Host.front() instanceof HomeActivity, 5000);
		assertTrue(Host.front() instanceof HomeActivity);
	}
}
