/*
 * Robolectric tests drive the app's news list and article screens through Host, which starts
 * activities, pumps the main looper and serves a scripted NcServer whose records and request
 * handlers a test may change before a screen opens. The list is reached from the home grid
 * (openNews) or by starting NewsHomeActivity directly (openNewsScreen). Assertions read the list
 * through titles, which renders every adapter row and takes its first text. tap, texts and
 * navigationItem find views by the text they show or the icon they hold, not by fixed positions.
 */
package cn.gov.renrerio.nc.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import java.util.HashSet;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.interfaces.JavascriptInterface;
import cn.gov.renrerio.nc.android.screen.news.NewsContentActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsHomeActivity;
import cn.gov.renrerio.nc.android.screen.publics.PreviewActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;
import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.database.FileStorage;
import server.NcServer;

/** The news jobs: list, area, search, reading, favourite and share, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Every test begins with Host.prepare, so any test that edits Host.server records does so
	 * after it and before a screen asks for them.
	 */
	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	@Test
	public void newsListShowsHeadlineRowsAndTabsAndFetchesThumbnails() throws Exception {
		NewsHomeActivity news = openNews();
		// The first tab's rows come in the server's record order, with the headline first.
		assertEquals(List.of("山东小麦冬管全面展开", "寿光蔬菜供应充足价格平稳", "济南举办冬季农业技术培训"), titles(news));
		news.findViewById(R.id.news_home_tab2).performClick();
		// The tab click only queues the load, so the looper is pumped before the rows are read.
		Host.pump();
		assertEquals(List.of("农业补贴政策解读", "农村土地承包经营权确权工作推进"), titles(news));
		news.findViewById(R.id.news_home_tab3).performClick();
		Host.pump();
		assertEquals(List.of("冬季肉牛养殖防寒要点", "大棚蔬菜冬季病害防治"), titles(news));
	}

	@Test
	public void loadMorePagesOnWithTheLastTimestampAndRefreshStartsAgain() throws Exception {
		JSONArray records = Host.server.records("news");
		// Thirty extra records are added for i from 10 to 39, with ids 6010 to 6039 and distinct
		// news_date_s values such as 20261110000000, so paging has an ordered timestamp to
		// continue from.
		for (int i = 10; i < 40; i++) {
			records.put(new JSONObject().put("news_id", "60" + i).put("p_index", "37").put("column", "0").put("news_flag", "1")
					.put("news_title", "旧闻" + i).put("news_zy", "摘要").put("news_date", "2026-11-20")
					.put("news_date_s", "202611" + i + "000000").put("news_source", "null").put("news_pic", "")
					.put("news_url", "").put("news_content", ""));
		}
		NewsHomeActivity news = openNewsScreen();
		// The first page shows 26 rows, and loading more must bring the total to 33.
		assertEquals(26, titles(news).size());
		((PullDownListView) news.findViewById(R.id.sreach_list)).beginLoadMore();
		assertTrue(Host.runUntil(() -> titles(news).size() == 33, 5000));
		// A set of the titles with the same size, 33, proves that no row was fetched twice across
		// the page boundary.
		assertEquals(33, new HashSet<String>(titles(news)).size());
		news.findViewById(R.id.title_refresh).performClick();
		// Refresh drops the loaded pages and shows only the first page's 26 rows again.
		assertTrue(Host.runUntil(() -> titles(news).size() == 26, 5000));
	}

	@Test
	public void anEmptyFirstPageShowsTheHeadlineAlone() throws Exception {
		JSONArray records = Host.server.records("news");
		// Index 2 is removed before index 1; the other order would shift the third record to index
		// 1 and remove the wrong one. Only record 0 is left.
		records.remove(2);
		records.remove(1);
		NewsHomeActivity news = openNewsScreen();
		assertEquals(List.of("山东小麦冬管全面展开"), titles(news));
	}

	@Test
	public void aFailedTabShowsItsOwnErrorWhenOpened() throws Exception {
		// Any request on "202" fails with a refusal carrying code "0002" and the message the toast
		// must show.
		Host.server.on("202", request -> {
			throw new NcServer.Refusal("0002", "栏目维护中");
		});
		NewsHomeActivity news = openNewsScreen();
		Host.settle();
		// Tab 2's failure stays silent until that tab is opened; the first tab still shows its
		// three rows.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(3, titles(news).size());
		news.findViewById(R.id.news_home_tab2).performClick();
		Host.pump();
		assertEquals("栏目维护中", ShadowToast.getTextOfLatestToast());
		assertTrue(titles(news).isEmpty());
		news.findViewById(R.id.news_home_tab1).performClick();
		Host.pump();
		assertEquals(3, titles(news).size());
	}

	@Test
	public void thumbnailsArrivingAfterAnEmptyTabOpenedLeaveTheScreenWorking() throws Exception {
		Host.server.on("202", request -> {
			throw new NcServer.Refusal("0002", "栏目维护中");
		});
		NewsHomeActivity news = openNewsScreen();
		// Unlike the previous test, the opening requests are awaited before tab 2 is clicked, and
		// settle runs after the click, so nothing is pending when tab 1 is chosen again.
		Host.awaitRequests();
		news.findViewById(R.id.news_home_tab2).performClick();
		Host.settle();
		assertTrue(titles(news).isEmpty());
		news.findViewById(R.id.news_home_tab1).performClick();
		Host.pump();
		assertEquals(3, titles(news).size());
	}

	@Test
	public void changingTheAreaKeepsItAndReloadsTheFirstTab() throws Exception {
		NewsHomeActivity news = openNews();
		news.findViewById(R.id.title_city).performClick();
		Host.pump();
		ProvinceActivity provinces = (ProvinceActivity) Host.front();
		// The province is picked first, then "全部地区" from the list on the screen that follows.
		tap((ListView) provinces.findViewById(R.id.list), "北京市");
		tap((ListView) Host.front().findViewById(R.id.list), "全部地区");
		// Success means the news screen is in front again and shows a Beijing headline.
		assertTrue(Host.runUntil(() -> Host.front() == news && titles(news).contains("北京新发地保障节日供应"), 5000));
		assertEquals("北京市", ((TextView) news.findViewById(R.id.title_city)).getText().toString());
		// The chosen area is stored in the settings as code "11", and rows from the old area are
		// gone.
		assertEquals("11", NcApplication.getInstance().getSettings().getAreaCode());
		assertFalse(titles(news).contains("寿光蔬菜供应充足价格平稳"));
	}

	@Test
	public void searchFillsTheSearchTabFromTheInputAndFromHome() throws Exception {
		NewsHomeActivity news = openNews();
		news.findViewById(R.id.title_input).performClick();
		Host.pump();
		SearchActivity search = (SearchActivity) Host.front();
		((EditText) search.findViewById(R.id.search_input)).setText("蔬菜");
		search.findViewById(R.id.search_button).performClick();
		assertTrue(Host.runUntil(() -> titles(news).equals(List.of("寿光蔬菜供应充足价格平稳", "大棚蔬菜冬季病害防治")), 5000));
		// Search results hide the tab bar.
		assertEquals(View.GONE, news.findViewById(R.id.layout_tab).getVisibility());

		// Finishing the news screen brings back the screen behind it, whose title_input opens
		// search from home.
		news.finish();
		Host.pump();
		Host.front().findViewById(R.id.title_input).performClick();
		Host.pump();
		search = (SearchActivity) Host.front();
		// The sort button opens a popup list, and its item at position 1 is chosen before the
		// search runs.
		search.findViewById(R.id.search_sort_button).performClick();
		((ListView) search.popupWindow.getContentView()).performItemClick(null, 1, 1);
		((EditText) search.findViewById(R.id.search_input)).setText("补贴");
		search.findViewById(R.id.search_button).performClick();
		// A search started from home opens a new NewsHomeActivity that holds the results.
		assertTrue(Host.runUntil(() -> Host.front() instanceof NewsHomeActivity, 5000));
		NewsHomeActivity found = (NewsHomeActivity) Host.front();
		assertTrue(Host.runUntil(() -> titles(found).equals(List.of("农业补贴政策解读")), 5000));
	}

	@Test
	public void readingShowsTheArticlePagesThroughTheListAndOpensItsImages() throws Exception {
		NewsContentActivity content = openArticle("寿光蔬菜供应充足价格平稳");
		assertTrue(Host.texts().containsAll(List.of("寿光蔬菜供应充足价格平稳", "2026-12-14", "寿光物流园")));
		WebView body = (WebView) content.findViewById(R.id.htmlText);
		// The article body goes into the WebView through loadDataWithBaseURL, so its HTML is read
		// from the shadow.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("日交易量"));
		// Page up moves to the previous row of the list, the wheat article, whose body holds the
		// image address.
		content.findViewById(R.id.title_page_up).performClick();
		assertTrue(Host.runUntil(() -> Host.texts().contains("山东小麦冬管全面展开"), 5000));
		String image = Host.server.fileUrl("news_wheat.png");
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(image));
		// The shadow WebView never finishes a page by itself, so onPageFinished is called here;
		// the client then loads a URL that wires images to imagelistner.openImage.
		shadowOf(body).getWebViewClient().onPageFinished(body, null);
		assertTrue(shadowOf(body).getLastLoadedUrl().contains("imagelistner.openImage"));
		((JavascriptInterface) shadowOf(body).getJavascriptInterface("imagelistner")).openImage(image);
		// Opening an image starts PreviewActivity, with the image address in its "path" extra.
		Host.pump();
		assertTrue(Host.front() instanceof PreviewActivity);
		assertEquals(image, Host.front().getIntent().getStringExtra("path"));
	}

	@Test
	public void quickPagingShowsTheArticleOfTheCurrentPlace() throws Exception {
		// The screen is given three ids and starts at index 0; two fast page-downs land on 5003.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class)
				.putExtra("list", new String[] { "5001", "5002", "5003" }).putExtra("index", 0);
		NewsContentActivity content = (NewsContentActivity) Host.start(intent);
		content.findViewById(R.id.title_page_down).performClick();
		content.findViewById(R.id.title_page_down).performClick();
		assertTrue(Host.runUntil(() -> Host.texts().contains("济南举办冬季农业技术培训"), 5000));
		// Settling lets every late reply arrive, and the screen must still show 5003, not an
		// earlier page.
		Host.settle();
		assertTrue(Host.texts().contains("济南举办冬季农业技术培训"));
		content.findViewById(R.id.title_page_up).performClick();
		Host.pump();
		assertTrue(Host.texts().contains("寿光蔬菜供应充足价格平稳"));
	}

	@Test
	public void favouriteAsksAGuestToLogInAndAddsTheNewsForAUser() throws Exception {
		NewsContentActivity content = openArticle("寿光蔬菜供应充足价格平稳");
		// Item 2 is favourite; for a guest it opens a prompt whose positive button leads to login.
		navigationItem(content, 2).performClick();
		Host.pump();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pump();
		Activity login = Host.front();
		assertTrue(login instanceof U_LoginActivity);
		((EditText) login.findViewById(R.id.u_name_input)).setText("zhangsan");
		((EditText) login.findViewById(R.id.u_password_input)).setText("123456");
		login.findViewById(R.id.u_login_button).performClick();
		// After login the user returns to the same article screen, where favourite now succeeds.
		assertTrue(Host.runUntil(() -> Host.front() == content, 5000));
		navigationItem(content, 2).performClick();
		assertTrue(Host.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		JSONObject favourite = Host.server.records("favorites").getJSONObject(0);
		assertEquals("5002", favourite.getString("item_id"));
		// The stored favourite names the article 5002, with sc_type "1".
		assertEquals("1", favourite.getString("sc_type"));
	}

	@Test
	public void shareSendsTheTitleAndAddress() throws Exception {
		NewsContentActivity content = openArticle("寿光蔬菜供应充足价格平稳");
		navigationItem(content, 1).performClick();
		// Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(content).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the title, one space, then the article's address.
		assertEquals("寿光蔬菜供应充足价格平稳 http://nc.renrerio.gov.cn/nc/news/5002.html", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void anUnknownArticleClosesTheScreenWithTheServersMessage() throws Exception {
		// "single" asks for one article by id, here an unknown id 9999.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("single", "9999");
		Activity content = Host.start(intent);
		assertTrue(Host.runUntil(content::isFinishing, 5000));
		assertEquals("该新闻不存在", ShadowToast.getTextOfLatestToast());
		// The screen closes and no activity is left in front.
		assertNull(Host.front());
	}

	/** From the app's start: the home grid's news tile. */
	private static NewsHomeActivity openNews() throws Exception {
		Host.launch();
		GridView grid = (GridView) Host.front().findViewById(R.id.home_gridView);
		// Grid position 1 is the news tile.
		grid.performItemClick(null, 1, 1);
		Host.pump();
		NewsHomeActivity news = (NewsHomeActivity) Host.front();
		assertTrue(Host.runUntil(() -> !titles(news).isEmpty(), 5000));
		// A screen that closes stops the fetch in flight, and its failure would reach a list that
		// has changed by then: the tests go on once the thumbnails are in.
		assertTrue(Host.runUntil(() -> FileStorage.getInstance().readFile("5001") != null
				&& FileStorage.getInstance().readFile("5002") != null, 5000));
		return news;
	}

	/** The news screen started as the home grid starts it, in the area start-up located. */
	private static NewsHomeActivity openNewsScreen() throws Exception {
		// The area key "37" matches the p_index of the records that
		// loadMorePagesOnWithTheLastTimestampAndRefreshStartsAgain adds.
		NcApplication.getInstance().getSettings().setGpsKey("37");
		NewsHomeActivity news = (NewsHomeActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), NewsHomeActivity.class));
		assertTrue(Host.runUntil(() -> !titles(news).isEmpty(), 5000));
		return news;
	}

	private static NewsContentActivity openArticle(String title) throws Exception {
		NewsHomeActivity news = openNews();
		// Rows are tapped on the inner listView of PullDownListView.
		tap(((PullDownListView) news.findViewById(R.id.sreach_list)).listView, title);
		NewsContentActivity content = (NewsContentActivity) Host.front();
		assertTrue(Host.runUntil(() -> Host.texts().contains(title), 5000));
		return content;
	}

	/** The bottom bar's item: 0 home, 1 share, 2 favourite. */
	private static View navigationItem(Activity activity, int index) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.bottomMenu);
		List<View> items = new ArrayList<View>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			// Only children that hold a navigation_icon count, so index 0 is the first such item;
			// other children do not shift the numbering.
			if (menu.getChildAt(i).findViewById(R.id.navigation_icon) != null) {
				items.add(menu.getChildAt(i));
			}
		}
		// An index past the items found throws IndexOutOfBoundsException.
		return items.get(index);
	}

	/** The titles of the rows the news list shows. */
	static List<String> titles(NewsHomeActivity news) {
		ListView list = ((PullDownListView) news.findViewById(R.id.sreach_list)).listView;
		// The HeaderViewListAdapter is unwrapped, so PullDownListView's header and footer views
		// are not counted as rows.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row is built fresh with a null convertView, and its first text in tree order is
			// taken as the title; a row with no text throws.
			titles.add(texts(rows.getView(i, null, list)).get(0));
		}
		return titles;
	}

	/** Taps the row of a list that shows the text, as a finger would. */
	public static void tap(ListView list, String text) throws Exception {
		// The wrapped adapter is used as it stands, so the position passed to performItemClick
		// counts any header rows too.
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			if (row != null && texts(row).contains(text)) {
				list.performItemClick(row, i, rows.getItemId(i));
				Host.pump();
				return;
			}
		}
		// Failing loudly keeps a test from going on against a screen where the text was never
		// shown.
		throw new AssertionError("no row " + text);
	}

	/**
	 * Collects texts depth-first, a view's own text before its children's, and skips empty
	 * TextViews.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
