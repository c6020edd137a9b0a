/*
 * Checks the shared picker screens, and the text and image screens, by starting each with the
 * extras its callers pass and reading what it hands back. Setup prepares Host and the lookup
 * tables. The pick helper taps a row by its text, whether the row sits in a ListView or a plain
 * layout. The result helper asserts that a picker finished with RESULT_OK before returning its
 * intent. Multi-level pickers are driven level by level, and the result is read from the first
 * picker started.
 */
package cn.gov.renrerio.nc.android.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftHistoryActivity;
import cn.gov.renrerio.nc.android.screen.publics.DateActivity;
import cn.gov.renrerio.nc.android.screen.publics.PreviewActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.screen.publics.TextDescActivity;
import cn.gov.renrerio.nc.android.screen.publics.VarietiesListActivity;
import cn.gov.renrerio.nc.android.screen.publics.WholesaleMarketActivity;
import cn.gov.renrerio.nc.database.DatabaseCopier;
import cn.gov.renrerio.nc.database.DatabaseManager;

/** The pickers, each started with the Intent its callers build, and the text and image screens. */
@RunWith(RobolectricTestRunner.class)
public class PublicsTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// the lookup tables, as start-up puts them in place
		DatabaseManager.getInstance().getProvinces();
		new DatabaseCopier(RuntimeEnvironment.getApplication()).copyInquiryDatabase();
		DatabaseManager.getInstance().reopenInquiryHelper();
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	/**
	 * Only the given extras are copied onto a fresh Intent for the screen class.
	 */
	private static Activity start(Class<?> screen, Intent extras) throws Exception {
		return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
	}

	/** Taps the row showing the text, in a list or a plain layout, on the screen in front. */
	private static void pick(String text) throws Exception {
		// The row is taken to be the text view's direct parent, so the text has to be on the
		// screen in front.
		View row = (View) find(Host.front().getWindow().getDecorView(), text).getParent();
		if (row.getParent() instanceof ListView) {
			ListView list = (ListView) row.getParent();
			// A list row is clicked through its ListView at its real position so the item listener
			// runs; any other row just gets a click.
			list.performItemClick(row, list.getPositionForView(row), 0);
		} else {
			row.performClick();
		}
		Host.pump();
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Intent result(Activity picker) {
		// A picker that is still open, or that ended without RESULT_OK, fails here rather than
		// giving a null intent later.
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void provincePickerDrillsDownToTheAreaPicked() throws Exception {
		// as the registration and profile screens start it
		Activity picker = start(ProvinceActivity.class, new Intent().putExtra("precision", true));
		// With precision set, the whole-country row is left out and picking a province opens its
		// areas.
		assertFalse(Host.texts().contains("全部省份"));
		pick("北京市");
		// Picking the province has put another screen in front, the area level.
		assertTrue(Host.front() != picker);
		assertTrue(Host.texts().containsAll(List.of("东城区", "西城区")));
		pick("东城区");
		// The result is read from the first picker, the one the caller started: area index 1101
		// along with its province index 11.
		Intent data = result(picker);
		assertEquals("1101", data.getStringExtra("index"));
		assertEquals("东城区", data.getStringExtra("name"));
		assertEquals("11", data.getStringExtra("pro_index"));
	}

	@Test
	public void allProvincesRowComesFirstAndReturnsTheWholeCountry() throws Exception {
		// as the news, price and trade screens start it
		Activity picker = start(ProvinceActivity.class, new Intent());
		List<String> texts = Host.texts();
		// Without precision, the whole-country row comes before the first province. Picking it
		// returns the name 全国 together with an empty index.
		assertTrue(texts.indexOf("全部省份") < texts.indexOf("北京市"));
		pick("全部省份");
		Intent data = result(picker);
		assertEquals("", data.getStringExtra("index"));
		assertEquals("全国", data.getStringExtra("name"));
	}

	@Test
	public void gpsRowReturnsTheLocatedProvinceWhenItHasNoSubAreas() throws Exception {
		// The located province set here has no sub-areas, so even with precision on, the gps row
		// returns its key and name directly.
		NcApplication.getInstance().getSettings().setGpsKey("82");
		NcApplication.getInstance().getSettings().setGpsName("澳门特别行政区");
		Activity picker = start(ProvinceActivity.class, new Intent().putExtra("precision", true));
		picker.findViewById(R.id.gps_title).performClick();
		Host.pump();
		Intent data = result(picker);
		assertEquals("82", data.getStringExtra("index"));
		assertEquals("澳门特别行政区", data.getStringExtra("name"));
	}

	@Test
	public void craftPickerFromTheTradeScreenReturnsTheCraftPicked() throws Exception {
		Activity picker = start(CraftActivity.class, new Intent());
		List<String> texts = Host.texts();
		// The 全部 row comes before the first category. Picking a category and then a craft returns
		// the craft's index and name.
		assertTrue(texts.indexOf("全部") < texts.indexOf("粮食"));
		pick("蔬菜");
		pick("白菜");
		Intent data = result(picker);
		assertEquals("201", data.getStringExtra("craft_index"));
		assertEquals("白菜", data.getStringExtra("craft_name"));
	}

	@Test
	public void recentCraftPickerOffersTheHistoryThenTheDrillDown() throws Exception {
		CraftHistoryItem wheat = new CraftHistoryItem();
		wheat.setCraftIndex("101");
		wheat.setCraftName("小麦");
		// The path built for index 101 is shown in the recent list as 小麦<粮食, the craft followed by
		// its category.
		wheat.setCraftPath(CraftHistoryActivity.buildCraftPath("101", ""));
		DatabaseManager.getInstance().insertCraftHistory(wheat);
		// as the supply and demand editor starts it
		Activity picker = start(CraftHistoryActivity.class, new Intent());
		assertTrue(Host.texts().containsAll(List.of("我的常用类别：", "小麦<粮食")));
		pick("小麦<粮食");
		assertEquals("101", result(picker).getStringExtra("craft_index"));

		picker = start(CraftHistoryActivity.class, new Intent());
		// Picking a category in the recent picker opens the craft drill-down, yet the craft chosen
		// there still comes back as the recent picker's result.
		pick("水果");
		assertTrue(Host.front() instanceof CraftActivity);
		pick("苹果");
		Intent data = result(picker);
		assertEquals("301", data.getStringExtra("craft_index"));
		assertEquals("苹果", data.getStringExtra("craft_name"));
	}

	@Test
	public void varietyPickerReturnsTheVarietyPicked() throws Exception {
		Activity picker = start(VarietiesListActivity.class, new Intent());
		pick("水果");
		pick("苹果");
		Intent data = result(picker);
		assertEquals("301", data.getStringExtra("craft_index"));
		assertEquals("苹果", data.getStringExtra("craft_name"));
	}

	@Test
	public void marketPickerListsTheProvincesMarketsAndReturnsTheOnePicked() throws Exception {
		// p_index 37 limits the list to that province's markets; the wait is for a named market
		// row to load.
		Activity picker = start(WholesaleMarketActivity.class, new Intent().putExtra("p_index", "37"));
		Host.runUntil(() -> find(picker.getWindow().getDecorView(), "寿光农产品物流园") != null, 5000);
		assertTrue(Host.texts().contains("济南堤口路果品批发市场"));
		assertFalse(Host.texts().contains("北京新发地农产品批发市场"));
		pick("寿光农产品物流园");
		Intent data = result(picker);
		assertEquals("1003", data.getStringExtra("eud_id"));
		// The result carries the market id and a short name, not the row's full text.
		assertEquals("寿光物流园", data.getStringExtra("eud_name"));
	}

	@Test
	public void marketPickerClosesWithTheMessageWhenTheRequestFails() throws Exception {
		// Using a freed loopback port as http.proxyPort makes the market request fail. The picker
		// then finishes, and its result code stays RESULT_CANCELED.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		Activity picker = start(WholesaleMarketActivity.class, new Intent().putExtra("p_index", "37"));
		Host.runUntil(() -> picker.isFinishing(), 5000);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	/** Sets the start (0) or end (1) date through its picker dialog. */
	private static void setDate(Activity screen, int id, int year, int month, int day) throws Exception {
		// An id of 0 picks the start field, and any other value picks the end field.
		screen.findViewById(id == 0 ? R.id.date_start : R.id.date_end).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so a month of 3 is passed as 2.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pump();
	}

	@Test
	public void datePickerReturnsARangeOfThreeMonthsEndingAtAMonthsEnd() throws Exception {
		Activity picker = start(DateActivity.class, new Intent());
		// The accepted range ends on the last day of a month and spans exactly three months; the
		// next test starts one day earlier and is refused.
		setDate(picker, 0, 2023, 12, 30);
		setDate(picker, 1, 2024, 3, 31);
		picker.findViewById(R.id.date_ok).performClick();
		Host.pump();
		// The range comes back as the start and end joined by 至.
		assertEquals("2023-12-30至2024-03-31", result(picker).getStringExtra("date_range"));
	}

	@Test
	public void datePickerRefusesARangeOverThreeMonths() throws Exception {
		Activity picker = start(DateActivity.class, new Intent());
		setDate(picker, 0, 2023, 12, 29);
		setDate(picker, 1, 2024, 3, 31);
		picker.findViewById(R.id.date_ok).performClick();
		Host.pump();
		assertEquals("时间范围请不要超过3个月", ShadowToast.getTextOfLatestToast());
		// The refusal is a toast only, and the picker stays open.
		assertFalse(picker.isFinishing());
	}

	@Test
	public void textScreenShowsTheTitle() throws Exception {
		start(TextDescActivity.class, new Intent().putExtra("title", "使用说明").putExtra("content", "点击地区选择省份。"));
		assertTrue(Host.texts().contains("使用说明"));
	}

	@Test
	public void previewShowsTheNewsImageAndATapTogglesTheTitleBar() throws Exception {
		// The image path comes from news 5001's news_pic and is served through the server's file
		// URL.
		String image = Host.server.find("news", "news_id", "5001").getString("news_pic");
		Activity preview = start(PreviewActivity.class, new Intent().putExtra("path", Host.server.fileUrl(image)));
		assertFalse(preview.isFinishing());
		ImageView imageView = (ImageView) preview.findViewById(R.id.splitTouchImage);
		Host.runUntil(() -> imageView.getDrawable() != null, 5000);
		assertNotNull(imageView.getDrawable());
		View title = preview.findViewById(R.id.splitTitle);
		// Each tap toggles the title bar, first to GONE and then back to VISIBLE.
		imageView.performClick();
		assertEquals(View.GONE, title.getVisibility());
		imageView.performClick();
		assertEquals(View.VISIBLE, title.getVisibility());
	}
}
