/*
 * Tests the subscription screens, where a user saves conditions on which supply and purchase
 * listings are filtered. Every test begins with a signed-in launch: credentials go into the
 * settings before Host.launch, and the app's stored conditions are cleared afterwards. The
 * condition helper writes one condition both to the server and to the app's local list, so the two
 * agree before a screen opens. Tests then drive screens by tapping visible labels and check server
 * records, the local store and toasts.
 */
package cn.gov.renrerio.nc.android.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;
import cn.gov.renrerio.nc.android.screen.customize.Customize_Details_Activity;
import cn.gov.renrerio.nc.android.screen.customize.Customize_First_Activity;
import cn.gov.renrerio.nc.android.screen.customize.Customize_List_Activity;
import cn.gov.renrerio.nc.android.screen.customize.Type_Choose_Activity;
import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.util.PasswordEncoder;

@RunWith(RobolectricTestRunner.class)
public class CustomizeTest {

	/**
	 * The user name and encoded password are in the settings before launch, so start-up signs in
	 * with them; clearOrders runs after launch so each test starts with no stored conditions,
	 * whatever start-up loaded.
	 */
	@Before
	public void logIn() throws Exception {
		Host.prepare();
		DatabaseManager.getInstance().insertSetting("un", "zhangsan");
		DatabaseManager.getInstance().insertSetting("up", PasswordEncoder.encode("123456"));
		Host.launch();
		NcApplication.getInstance().getCustomizeData().clearOrders();
	}

	/**
	 * Settling here keeps a late request result from reaching the next test's screens through the
	 * shared main looper.
	 */
	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	/**
	 * Searches depth first for the first TextView whose text equals the given text, and returns
	 * null if there is none, which makes tap throw a NullPointerException.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tap(String text) throws Exception {
		// Always searches the front screen, so a label on a screen underneath is not found.
		find(Host.front().getWindow().getDecorView(), text).performClick();
		Host.pump();
	}

	private static JSONObject condition(String number, String craft, String craftName) throws Exception {
		// order_id is "o" plus the number, so "1" gives "o1" on both the server record and the
		// local order.
		JSONObject condition = new JSONObject().put("user_code", "zhangsan").put("order_num", number).put("order_id", "o" + number)
				.put("order_info_type", "").put("order_craft_index", craft).put("order_p_index", "").put("order_user_type", "")
				.put("order_info_type_name", "不限").put("order_craft_index_name", craftName).put("order_p_index_name", "")
				.put("order_user_type_name", "");
		Host.server.records("conditions").put(condition);
		CustomizeCondition order = new CustomizeCondition();
		order.setOrderNum(number);
		order.setOrderId("o" + number);
		order.setCraftIndex(craft);
		order.setCraftIndexName(craftName);
		order.setPIndex("");
		order.setPIndexName("");
		order.setInfoTypeName("不限");
		order.setUserTypeName("");
		ArrayList orders = NcApplication.getInstance().getCustomizeData().getOrders();
		// The stored list reads back null when empty, so a new one is made before the order is
		// added and saved.
		orders = orders == null ? new ArrayList() : orders;
		orders.add(order);
		NcApplication.getInstance().getCustomizeData().saveOrders(orders);
		return condition;
	}

	/**
	 * The craft picker's result is set by hand and reaches the edit screen when the pump drops the
	 * finished picker and calls its onActivityResult. Item 1 of the type list picks a user type.
	 * Done saves one condition and opens the list screen, whose label joins the chosen values with
	 * semicolons; its first pager page must hold data rows beyond header and footer.
	 */
	@Test
	public void subscribingSavesTheConditionAndListsMatchingSupply() throws Exception {
		Host.start(new Intent(RuntimeEnvironment.getApplication(), Customize_First_Activity.class));
		tap("立即定制");
		Activity edit = Host.front();
		edit.findViewById(R.id.customize_edit_craft).performClick();
		Host.pump();
		Activity craft = Host.front();
		assertTrue(craft instanceof CraftActivity);
		craft.setResult(Activity.RESULT_OK, new Intent().putExtra("craft_index", "201").putExtra("craft_name", "白菜"));
		craft.finish();
		Host.pump();
		edit.findViewById(R.id.customize_edit_type).performClick();
		Host.pump();
		Activity types = Host.front();
		assertTrue(types instanceof Type_Choose_Activity);
		ListView typeList = (ListView) types.findViewById(R.id.list);
		shadowOf(typeList).performItemClick(1);
		Host.pump();
		edit.findViewById(R.id.done).performClick();

		assertTrue(Host.runUntil(() -> Host.front() instanceof Customize_List_Activity, 5000));
		assertEquals(1, Host.server.records("conditions").length());
		Activity list = Host.front();
		Host.settle();
		assertEquals("定制条件:白菜;全国;种养大户;", ((TextView) list.findViewById(R.id.customize_lable)).getText().toString());
		ViewGroup pager = (ViewGroup) list.findViewById(R.id.view_pager);
		ListView listings = ((PullDownListView) pager.getChildAt(0)).listView;
		assertTrue(listings.getAdapter().getCount() > listings.getHeaderViewsCount() + listings.getFooterViewsCount());
		assertTrue(Host.texts().contains("大量供应优质白菜"));
	}

	/**
	 * Deleting the only condition leaves none on the server, and the local store reads back null
	 * rather than an empty list.
	 */
	@Test
	public void deletingTheLastConditionEmptiesTheStore() throws Exception {
		condition("1", "201", "白菜");
		Activity details = Host.start(new Intent(RuntimeEnvironment.getApplication(), Customize_Details_Activity.class));
		tap("删除");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> "删除定制成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);

		assertEquals("删除定制成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Host.server.records("conditions").length());
		assertNull(NcApplication.getInstance().getCustomizeData().getOrders());
	}

	/**
	 * Seeds one condition with craft index 2 and calls onLoadMore directly. Toasts are reset after
	 * the first load, so only a toast raised while loading more fails the check.
	 */
	@Test
	public void loadingMoreOfASinglePurchaseConditionAsksForPurchaseListings() throws Exception {
		condition("2", "2", "蔬菜");
		Customize_List_Activity list = (Customize_List_Activity) Host.start(
				new Intent(RuntimeEnvironment.getApplication(), Customize_List_Activity.class));
		Host.settle();
		ShadowToast.reset();
		list.onLoadMore();
		Host.settle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
