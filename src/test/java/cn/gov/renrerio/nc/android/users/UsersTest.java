/*
 * Drives the account and favourites screens end to end under Robolectric. Each test seeds or edits
 * the user and favourite records that Host.server holds, then walks the screens by tapping views,
 * typing into fields and answering dialogs. It then checks the visible texts, the latest toast,
 * the front activity, the session that NcApplication keeps and the records the server ends up
 * with. The helpers keep no state of their own and look every view up on Host.front(), so a tap
 * must be followed by a pump or a wait before the next lookup; tap and answer do this themselves.
 */
package cn.gov.renrerio.nc.android.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.model.Province;
import cn.gov.renrerio.nc.android.screen.answers.AnswerInfoActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsContentActivity;
import cn.gov.renrerio.nc.android.screen.price.MarketDetailsActivity;
import cn.gov.renrerio.nc.android.screen.transaction.MerchantDetailsActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoActivity;
import cn.gov.renrerio.nc.android.screen.users.U_AuthenticateMerchantActivity;
import cn.gov.renrerio.nc.android.screen.users.U_AuthenticatePersonalActivity;
import cn.gov.renrerio.nc.android.screen.users.U_EditActivity;
import cn.gov.renrerio.nc.android.screen.users.U_FavoritesHomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_FavoritesListActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;
import cn.gov.renrerio.nc.android.screen.users.U_NotificationActivity;
import cn.gov.renrerio.nc.android.screen.users.U_ReasonActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.util.PasswordEncoder;

/**
 * The account screens (log in, register, user centre, log out, profile, password, contacts,
 * varieties, certification, audit notice) and the favourites, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	/**
	 * Returns the application's settings object, which the tests read as the login session: user
	 * code, info state and company image.
	 */
	private static LocationState session() {
		return NcApplication.getInstance().getSettings();
	}

	/**
	 * The tests call put on the returned record before logging in and rely on that change showing
	 * up in what the screens load, so a record edited here acts as the server's data for the rest
	 * of the test.
	 */
	private static JSONObject user(String userCode) throws Exception {
		return Host.server.find("users", "user_code", userCode);
	}

	/**
	 * The lookup goes to whichever activity is in front at the time of the call, so a view fetched
	 * before a tap may belong to a screen that has since been covered.
	 */
	private static View view(int id) {
		return Host.front().findViewById(id);
	}

	private static String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Sets the field's value directly, with no key events; that is all the forms under test need
	 * before their submit button is pressed.
	 */
	private static void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	/**
	 * performClick runs the listener at once, and Host.pump follows so that a screen it starts is
	 * in front before the caller looks at Host.front().
	 */
	private static void tap(View view) throws Exception {
		view.performClick();
		Host.pump();
	}

	private static void tap(int id) throws Exception {
		tap(view(id));
	}

	/**
	 * Robolectric keeps the last AlertDialog that was shown, so a check on it can also see an
	 * older dialog if no new one appeared.
	 */
	private static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Takes a DialogInterface button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE and
	 * clicks that button of the latest alert.
	 */
	private static void answer(int button) throws Exception {
		alert().getButton(button).performClick();
		Host.pump();
	}

	/**
	 * Null until some toast is shown, which is why the waits put the expected text first and call
	 * equals on it rather than on this result.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses and releases a row of a menu list, whose touch listener opens its screen. */
	private static void touchRow(int position) throws Exception {
		// A fresh row view is built from the adapter, not taken from the list, and a DOWN then UP
		// at (0,0) is dispatched to it, because these rows react to touch rather than to an item
		// click.
		ListView list = (ListView) view(R.id.list);
		View row = list.getAdapter().getView(position, null, list);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.pump();
	}

	/** Starts the app and opens the user centre from the home grid's tile 个人中心. */
	private static Activity openUserCentre() throws Exception {
		// Tile 4 of the home grid is the user centre; 4 is passed as both position and id.
		GridView grid = (GridView) Host.launch().findViewById(R.id.home_gridView);
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		Host.pump();
		return Host.front();
	}

	/** Opens the user centre (as the bars' user icon does) and logs in through its title button 登录/注册. */
	private static Activity logIn(String name, String password) throws Exception {
		// The user centre is started directly, so the login screen opens on top of it and its
		// return to the front marks a finished login.
		Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), U_HomeActivity.class));
		tap(R.id.title_btn);
		type(R.id.u_name_input, name);
		type(R.id.u_password_input, password);
		tap(R.id.u_login_button);
		// Waits up to 5000 ms for the login screen to close.
		Host.runUntil(() -> Host.front() == home, 5000);
		return home;
	}

	/** Starts the app, logs zhangsan in and opens 完善商户资料 from the account menu. */
	private static Activity openProfile() throws Exception {
		Host.launch();
		logIn("zhangsan", "123456");
		// Row 0 of the menu behind u_home_information is the profile editor; row 1 is the password
		// screen used in changePasswordChecksTheOldOneAndCloses.
		tap(R.id.u_home_information);
		touchRow(0);
		return Host.front();
	}

	@Test
	public void logInFillsTheSessionAndTheNextStartLogsInByItself() throws Exception {
		// An 8×8 PNG is stored as the user's cp_img so the user centre has a photo to fetch; with
		// info_state 2 the centre then shows 80%完整.
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		user("zhangsan").put("info_state", "2").put("cp_img", Host.server.store("zhangsan.png", photo.toByteArray()));
		Activity home = logIn("zhangsan", "123456");
		assertEquals("zhangsan", session().getUserCode());
		ImageView icon = (ImageView) home.findViewById(R.id.u_home_icon);
		// The icon's tag turning to TMP_ICON_FILE is the sign this test waits for that the photo
		// has been set.
		Host.runUntil(() -> U_HomeActivity.TMP_ICON_FILE.equals(icon.getTag()), 5000);
		assertEquals(U_HomeActivity.TMP_ICON_FILE, icon.getTag());
		assertTrue(Host.texts().containsAll(List.of("商户：张三", "80%完整", "注销")));
		assertEquals(View.VISIBLE, home.findViewById(R.id.u_home_my_answer_point).getVisibility());
		// The saved login keeps the user name under un and PasswordEncoder's output under up, not
		// the typed password.
		assertEquals("zhangsan", DatabaseManager.getInstance().getSetting("un"));
		assertEquals(PasswordEncoder.encode("123456"), DatabaseManager.getInstance().getSetting("up"));
		// Resetting the session and launching again checks that the saved un and up pair logs the
		// user back in without the login screen.
		session().reset();
		Host.launch();
		assertEquals("zhangsan", session().getUserCode());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), U_LoginActivity.class));
		type(R.id.u_name_input, "zhangsan");
		type(R.id.u_password_input, "654321");
		tap(R.id.u_login_button);
		// The toast text is the server's reply; the login screen stays in front and the session
		// holds no user code.
		Host.runUntil(() -> "用户名或密码错误".equals(toast()), 5000);
		assertSame(login, Host.front());
		assertFalse(session().checkUserCode());
	}

	@Test
	public void emptyFieldsAreNotSent() throws Exception {
		Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), U_LoginActivity.class));
		type(R.id.u_name_input, "zhangsan");
		tap(R.id.u_login_button);
		// Nothing is expected to happen, so settle is used instead of a wait; no dialog of any
		// kind may appear and the login screen stays in front.
		Host.settle();
		assertNull(ShadowDialog.getLatestDialog());
		assertSame(login, Host.front());
	}

	@Test
	public void registerFromTheLoginScreenLogsTheNewUserIn() throws Exception {
		Activity home = openUserCentre();
		// The first title_btn opens the login screen and the second its register form; title_back
		// there asks 确定要退出吗？ and the negative answer keeps the form open for typing.
		tap(R.id.title_btn);
		tap(R.id.title_btn);
		tap(R.id.title_back);
		assertEquals("确定要退出吗？", message(alert()));
		answer(DialogInterface.BUTTON_NEGATIVE);
		type(R.id.reg_user, "wangwu01");
		type(R.id.reg_password, "abc123");
		type(R.id.reg_again_password, "abc123");
		type(R.id.reg_name, "王五");
		type(R.id.reg_phone, "13900000009");
		// Submitting before a city is picked is refused with the toast 请选择城市!.
		tap(R.id.reg_submit);
		assertEquals("请选择城市!", toast());
		// Opens the area picker and, through gps_title, a list of cities whose rows carry a
		// Province tag; the row named 青岛市 is clicked, and any row without a Province tag is
		// skipped.
		tap(R.id.reg_area_layout);
		tap(R.id.gps_title);
		ListView cities = (ListView) view(R.id.list);
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			View city = cities.getAdapter().getView(i, null, cities);
			if (city.getTag() instanceof Province && ((Province) city.getTag()).getName().equals("青岛市")) {
				cities.performItemClick(city, i, i);
			}
		}
		Host.pump();
		assertEquals("青岛市", text(R.id.reg_area_text));
		tap(R.id.reg_submit);
		Host.runUntil(() -> Host.front() == home, 5000);
		assertEquals("wangwu01", session().getUserCode());
		assertTrue(Host.texts().containsAll(List.of("用户名：wangwu01", "(请完善商户资料)")));
		// The record stores the encoded password, and p_index holds 3702 after 青岛市 was chosen.
		assertEquals(PasswordEncoder.encode("abc123"), user("wangwu01").getString("password"));
		assertEquals("王五", user("wangwu01").getString("lm_name"));
		assertEquals("3702", user("wangwu01").getString("p_index"));
	}

	@Test
	public void userCentreAsksGuestsToLogInAndUsersToCompleteTheProfile() throws Exception {
		// An empty user_name makes the centre show the user code with (请完善商户资料) in place of a
		// merchant name.
		user("zhangsan").put("user_name", "");
		Activity home = openUserCentre();
		assertTrue(Host.texts().contains("您还未登录"));
		// As a guest, favourites ask to log in first, and the positive answer opens the login
		// screen.
		tap(R.id.u_home_my_favorites);
		assertEquals("当前未登录，是否登录？", message(alert()));
		answer(DialogInterface.BUTTON_POSITIVE);
		type(R.id.u_name_input, "zhangsan");
		type(R.id.u_password_input, "123456");
		tap(R.id.u_login_button);
		Host.runUntil(() -> Host.front() == home, 5000);
		assertTrue(Host.texts().containsAll(List.of("用户名：zhangsan", "(请完善商户资料)")));
		// Supply is refused while there is no merchant profile; the positive answer opens
		// U_EditActivity, and after it closes, favourites open directly since the user is now
		// logged in.
		tap(R.id.u_home_supply);
		assertEquals("您还没有商户资料，请建立商户资料后才能进行此操作！", message(alert()));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.front() instanceof U_EditActivity);
		Host.front().finish();
		Host.pump();
		tap(R.id.u_home_my_favorites);
		assertTrue(Host.front() instanceof U_FavoritesHomeActivity);
	}

	@Test
	public void logOutClearsTheSessionAndTheSavedLogin() throws Exception {
		// With info_state 3 the centre shows the merchant name with (商户资料审核中...).
		user("zhangsan").put("info_state", "3");
		logIn("zhangsan", "123456");
		assertTrue(Host.texts().containsAll(List.of("商户：张三", "(商户资料审核中...)")));
		// Once logged in, title_btn logs out; the positive answer clears the session code and both
		// saved login settings and brings back the guest texts.
		tap(R.id.title_btn);
		assertEquals("是否确定注销？", message(alert()));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(session().checkUserCode());
		assertNull(DatabaseManager.getInstance().getSetting("un"));
		assertNull(DatabaseManager.getInstance().getSetting("up"));
		assertTrue(Host.texts().containsAll(List.of("您还未登录", "登录/注册")));
	}

	@Test
	public void rejectedProfileShowsTheReason() throws Exception {
		// With info_state 5 and an audit_message, login raises an alert ending in the reason, and
		// the centre shows the reason as well.
		user("zhangsan").put("info_state", "5").put("audit_message", "营业执照不清晰");
		logIn("zhangsan", "123456");
		assertTrue(message(alert()).endsWith("原因：营业执照不清晰"));
		assertTrue(Host.texts().containsAll(List.of("(商户资料审核不通过)", "原因：营业执照不清晰")));
	}

	@Test
	public void editProfileShowsTheSessionUploadsThePhotoAndSubmits() throws Exception {
		// m_merch holds the varieties separated by semicolons; its second entry, 萝卜, is expected
		// in u_authenticate_variety2.
		user("zhangsan").put("m_merch", "白菜;萝卜;;;;;");
		Activity edit = openProfile();
		assertEquals("张三", text(R.id.u_authenticate_business_name));
		assertEquals("13800000001", text(R.id.u_authenticate_telphone));
		assertEquals("济南市历下区", text(R.id.u_authenticate_address));
		assertEquals("370102199001010011", text(R.id.u_authenticate_paperwork_name));
		assertEquals("萝卜", text(R.id.u_authenticate_variety2));
		// cameraDir is a private static field, read by reflection; an 8×8 PNG is written there as
		// 1009.jpg before a photo is picked.
		Field cameraDir = U_EditActivity.class.getDeclaredField("cameraDir");
		cameraDir.setAccessible(true);
		File photo = new File((File) cameraDir.get(null), "1009.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		tap(R.id.u_authenticate_info);
		// Item 1 of the photo dialog is chosen, and its result is delivered as RESULT_OK with an
		// empty Intent.
		shadowOf(alert()).clickOnItem(1);
		Host.pump();
		shadowOf(edit).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, new Intent());
		assertEquals("修改商户照片", text(R.id.u_authenticate_text));
		type(R.id.u_authenticate_business_name, "张三蔬菜店");
		type(R.id.u_authenticate_summary, "专营大白菜");
		// done asks for confirmation; the positive answer submits and the editor closes with
		// 更新成功！.
		tap(R.id.done);
		answer(DialogInterface.BUTTON_POSITIVE);
		Host.runUntil(() -> Host.front() != edit, 5000);
		assertEquals("更新成功！", toast());
		JSONObject user = user("zhangsan");
		assertEquals("张三蔬菜店", user.getString("user_name"));
		assertEquals("3", user.getString("info_state"));
		// The uploaded photo's URL starts with the user code and an underscore, and cp_img and
		// info_state 3 are written both to the record and to the session.
		assertTrue(user.getString("cp_img").startsWith(Host.server.fileUrl("zhangsan_")));
		assertEquals("3", session().getInfoState());
		assertEquals(user.getString("cp_img"), session().getCompanyImage());
	}

	@Test
	public void changePasswordChecksTheOldOneAndCloses() throws Exception {
		logIn("zhangsan", "123456");
		tap(R.id.u_home_information);
		touchRow(1);
		Activity change = Host.front();
		// The password screen shows the user code in reg_user; a wrong old password leaves it open
		// with 原密码错误, and only the old field is retyped before the second submit, which closes it.
		assertEquals("zhangsan", text(R.id.reg_user));
		type(R.id.editpwd_old, "654321");
		type(R.id.editpwd_new, "abcdef");
		type(R.id.editpwd_new_again, "abcdef");
		tap(R.id.submit);
		Host.runUntil(() -> "原密码错误".equals(toast()), 5000);
		assertSame(change, Host.front());
		type(R.id.editpwd_old, "123456");
		tap(R.id.submit);
		Host.runUntil(() -> Host.front() != change, 5000);
		assertEquals("密码修改成功", toast());
		assertEquals(PasswordEncoder.encode("abcdef"), user("zhangsan").getString("password"));
	}

	@Test
	public void contactsAndVarietiesReturnToTheProfile() throws Exception {
		Activity edit = openProfile();
		// The contact screen opens with postal code 250000 filled in; done copies the new phone
		// back into the profile, which stays the same activity.
		tap(R.id.u_telphone_add);
		assertEquals("250000", text(R.id.u_contact_postal_code));
		type(R.id.u_contact_phone, "13900000002");
		tap(R.id.done);
		assertSame(edit, Host.front());
		assertEquals("13900000002", text(R.id.u_authenticate_telphone));
		// A variety typed into the third input is kept and shown again when the varieties screen
		// is reopened.
		tap(R.id.u_variety_add);
		type(R.id.u_varleties_input3, "萝卜");
		tap(R.id.done);
		tap(R.id.u_variety_add);
		assertEquals("萝卜", text(R.id.u_varleties_input3));
	}

	@Test
	public void personalCertificationReturnsItsFieldsToTheProfile() throws Exception {
		Activity edit = openProfile();
		// For this user u_authenticate_real_layout opens the personal screen, which starts on 汉族;
		// the ID card typed there comes back into u_authenticate_paperwork_name.
		tap(R.id.u_authenticate_real_layout);
		assertTrue(Host.front() instanceof U_AuthenticatePersonalActivity);
		assertEquals("汉族", text(R.id.u_authenticate_personal_ethnic));
		type(R.id.u_authenticate_personal_card, "370102199001010022");
		type(R.id.u_authenticate_personal_guarantor, "李四");
		type(R.id.u_authenticate_personal_tel, "13800000003");
		tap(R.id.done);
		assertSame(edit, Host.front());
		assertEquals("370102199001010022", text(R.id.u_authenticate_paperwork_name));
	}

	@Test
	public void merchantCertificationReturnsItsFieldsToTheProfile() throws Exception {
		// user_type 5 together with the enterprise fields makes the same layout open the merchant
		// screen instead, and paperwork reads 未上传.
		user("zhangsan").put("user_type", "5").put("qy_card", "QY0001").put("prove_man", "张三").put("prove_man_sex", "1")
				.put("prove_man_id", "370102199001010011");
		openProfile();
		assertEquals("未上传", text(R.id.u_authenticate_paperwork));
		tap(R.id.u_authenticate_real_layout);
		assertTrue(Host.front() instanceof U_AuthenticateMerchantActivity);
		assertEquals("QY0001", text(R.id.u_authenticate_merchant_code));
		type(R.id.u_authenticate_merchant_name, "李四");
		tap(R.id.done);
		tap(R.id.u_authenticate_real_layout);
		assertEquals("李四", text(R.id.u_authenticate_merchant_name));
	}

	@Test
	public void auditNoticeAndReasonScreensShowTheReason() throws Exception {
		user("zhangsan").put("info_state", "5").put("audit_message", "营业执照不清晰");
		logIn("zhangsan", "123456");
		// The notice screen shows the stored audit reason, while the reason screen shows whatever
		// its reason extra carries; title_back finishes it.
		Host.start(new Intent(RuntimeEnvironment.getApplication(), U_NotificationActivity.class));
		assertTrue(Host.texts().contains("原因：营业执照不清晰"));
		Activity reason = Host.start(new Intent(RuntimeEnvironment.getApplication(), U_ReasonActivity.class).putExtra("reason", "资料不全"));
		assertTrue(Host.texts().containsAll(List.of("查看原因", "资料不全")));
		tap(R.id.title_back);
		assertTrue(reason.isFinishing());
	}

	/** Puts a favourite of zhangsan's into the records. */
	private static void favorite(String scId, String type, String itemId, String date) throws Exception {
		// Adds the record to the server's favorites list; sc_type is what the list screens filter
		// on, and in these tests type 1 rows show under 708 and type 5 rows under 711.
		Host.server.records("favorites").put(new JSONObject().put("sc_id", scId).put("user_code", "zhangsan")
				.put("sc_type", type).put("item_id", itemId).put("date", date));
	}

	private static PullDownListView favorites() {
		return (PullDownListView) view(R.id.sreach_list);
	}

	/** The favourite rows the list holds (its header and footer left out). */
	private static int rows() {
		ListView list = favorites().listView;
		// For example, a count of 4 with one header and one footer gives 2 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String rowText(int index, int id) {
		return ((TextView) row(index).findViewById(id)).getText().toString();
	}

	/** A favourite row as the list shows it. */
	private static View row(int index) {
		ListView list = favorites().listView;
		// No convertView is passed, so a check on the returned view reflects the adapter's data
		// rather than a view that was clicked earlier.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private static Activity openFavorites(String typeKey) throws Exception {
		// The wait needs at least one row, so an empty list never ends it; the empty-list tests
		// start the screen themselves.
		Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), U_FavoritesListActivity.class).putExtra("type_key", typeKey));
		Host.runUntil(() -> rows() > 0, 5000);
		return list;
	}

	/** Taps the bottom bar's favourite button of the screen in front. */
	private static void tapFavoriteButton() throws Exception {
		// Looks for the bottom-bar child whose navigation_icon was created from
		// n_favorites_default, skipping children that have no such icon.
		ViewGroup menu = (ViewGroup) view(R.id.bottomMenu);
		for (int i = 0; i < menu.getChildCount(); i++) {
			ImageView icon = (ImageView) menu.getChildAt(i).findViewById(R.id.navigation_icon);
			if (icon != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.n_favorites_default) {
				tap(menu.getChildAt(i));
				return;
			}
		}
		// Fails the test at once when no child carries that icon.
		throw new AssertionError("no favourite button");
	}

	@Test
	public void favouritesAddedFromFiveScreensAppearInTheirListsAndOpenTheirItems() throws Exception {
		logIn("zhangsan", "123456");
		// Each entry holds the screen class, its extra key, the item id, the type_key of the list
		// the favourite lands in and the title that list shows.
		Object[][] pages = { { NewsContentActivity.class, "single", "5001", "708", "山东小麦冬管全面展开" },
				{ TransactionInfoActivity.class, "cmpbuy_id", "l1001", "709", "大量供应优质白菜" },
				{ MerchantDetailsActivity.class, "cp_id", "c1001", "709", "济南绿丰种植合作社" },
				{ AnswerInfoActivity.class, "ask_id", "3001", "710", "小麦叶片发黄是什么原因？[粮油作物]" },
				{ MarketDetailsActivity.class, "eud_id", "1001", "711", "北京新发地农产品批发市场" } };
		for (Object[] page : pages) {
			Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) page[0]).putExtra((String) page[1], (String) page[2]));
			// settle lets the screen finish loading, and the toast reset stops a 收藏成功 from the
			// previous page from ending the wait early.
			Host.settle();
			ShadowToast.reset();
			tapFavoriteButton();
			Host.runUntil(() -> "收藏成功".equals(toast()), 5000);
			assertEquals(page[0] + " " + page[2], "收藏成功", toast());
			assertSame(screen, Host.front());
		}
		for (Object[] page : pages) {
			Activity list = openFavorites((String) page[3]);
			int found = -1;
			// Scans every row for the expected title; found stays -1 when none matches.
			for (int i = 0; i < rows(); i++) {
				if (rowText(i, R.id.item_f_title).equals(page[4])) {
					found = i;
				}
			}
			assertTrue((String) page[4], found >= 0);
			ListView listView = favorites().listView;
			// The position includes the header rows, while the id is the plain row index.
			listView.performItemClick(row(found), listView.getHeaderViewsCount() + found, found);
			Host.pump();
			assertTrue(((Class<?>) page[0]).isInstance(Host.front()));
			// The item must open with the same extra key and id the favourite was added with.
			assertEquals(page[2], Host.front().getIntent().getStringExtra((String) page[1]));
			// Both the item screen and the list are closed so that the next list opens in front.
			Host.front().finish();
			list.finish();
			Host.pump();
		}
	}

	@Test
	public void favouriteCategoriesOpenTheirLists() throws Exception {
		logIn("zhangsan", "123456");
		tap(R.id.u_home_my_favorites);
		ListView list = (ListView) view(R.id.list);
		// The favourites home lists four categories; row 3, 价格行情, opens the list with type_key
		// 711.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("价格行情", list.getAdapter().getItem(3));
		touchRow(3);
		assertTrue(Host.front() instanceof U_FavoritesListActivity);
		assertEquals("711", Host.front().getIntent().getStringExtra("type_key"));
	}

	@Test
	public void favouritesListFiltersRefreshesAndOpensAnItem() throws Exception {
		favorite("1", "1", "5001", "2026-12-10 08:00:00");
		favorite("2", "1", "5005", "2026-12-12 08:00:00");
		logIn("zhangsan", "123456");
		U_FavoritesListActivity list = (U_FavoritesListActivity) openFavorites("708");
		assertEquals(2, rows());
		// title_btn opens a popup whose content is a ListView; item 2, clicked with a null view,
		// leaves the one row 农业补贴政策解读 of kind 看政策.
		tap(R.id.title_btn);
		((ListView) list.popupWindow.getContentView()).performItemClick(null, 2, 2);
		Host.runUntil(() -> rows() == 1, 5000);
		assertEquals("农业补贴政策解读", rowText(0, R.id.item_f_title));
		assertEquals("看政策", rowText(0, R.id.item_f_type));
		favorite("3", "1", "5006", "2026-12-14 08:00:00");
		// After a third favourite is added, onRefresh brings back all three rows, and row 0 is
		// 5006, the one with the latest date.
		list.onRefresh();
		Host.runUntil(() -> rows() == 3, 5000);
		ListView listView = favorites().listView;
		listView.performItemClick(row(0), listView.getHeaderViewsCount(), 0);
		Host.pump();
		assertTrue(Host.front() instanceof NewsContentActivity);
		assertEquals("5006", Host.front().getIntent().getStringExtra("single"));
	}

	@Test
	public void checkedFavouritesAreDeleted() throws Exception {
		favorite("1", "5", "1001", "2026-12-10 08:00:00");
		favorite("2", "5", "1003", "2026-12-12 08:00:00");
		logIn("zhangsan", "123456");
		openFavorites("711");
		// Child 2 of the bottom bar switches the list to delete mode and shows 删除; ticking row 0
		// removes sc_id 2, the later-dated favourite, leaves sc_id 1 and hides the title button.
		tap(((ViewGroup) view(R.id.bottomMenu)).getChildAt(2));
		assertEquals("删除", text(R.id.title_btn));
		row(0).performClick();
		tap(R.id.title_btn);
		Host.runUntil(() -> "删除成功".equals(toast()) && rows() == 1, 5000);
		assertEquals("1", Host.server.records("favorites").getJSONObject(0).getString("sc_id"));
		assertEquals(View.GONE, view(R.id.title_btn).getVisibility());
	}

	@Test
	public void aTickedFavouriteShowsItsTickOnItsOwnRowOnly() throws Exception {
		// Each entry is a type_key followed by the sc_type and item id of two favourites that land
		// in that list.
		String[][] kinds = { { "708", "1", "5001", "1", "5005" }, { "709", "3", "c1001", "2", "l1001" },
				{ "710", "4", "3001", "4", "3002" }, { "711", "5", "1001", "5", "1003" } };
		for (int i = 0; i < kinds.length; i++) {
			// The sc_ids are the entry's index followed by 1 or 2, for example 01 and 02, so they
			// are unique across kinds; the first favourite has the later date and shows as row 0.
			favorite(i + "1", kinds[i][1], kinds[i][2], "2026-12-12 08:00:00");
			favorite(i + "2", kinds[i][3], kinds[i][4], "2026-12-10 08:00:00");
		}
		logIn("zhangsan", "123456");
		for (String[] kind : kinds) {
			Activity screen = openFavorites(kind[0]);
			tap(((ViewGroup) view(R.id.bottomMenu)).getChildAt(2));
			View first = row(0);
			first.performClick();
			assertTrue(kind[0], ((CheckBox) row(0).findViewById(R.id.item_f_choose)).isChecked());
			ListView list = favorites().listView;
			// The ticked view of row 0 is handed back as convertView for row 1 and must come back
			// unticked, so a tick follows its item, not a reused view.
			View recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 1, first, list);
			assertFalse(kind[0], ((CheckBox) recycled.findViewById(R.id.item_f_choose)).isChecked());
			row(1).performClick();
			assertTrue(kind[0], ((CheckBox) row(1).findViewById(R.id.item_f_choose)).isChecked());
			screen.finish();
			Host.pump();
		}
	}

	@Test
	public void anEmptyFavouritesListRefreshesWhenPulledDown() throws Exception {
		logIn("zhangsan", "123456");
		Host.start(new Intent(RuntimeEnvironment.getApplication(), U_FavoritesListActivity.class).putExtra("type_key", "711"));
		Host.settle();
		// The list starts empty, and a favourite is added only afterwards, so nothing but the pull
		// can show it.
		assertEquals(0, rows());
		favorite("1", "5", "1001", "2026-12-10 08:00:00");
		long time = SystemClock.uptimeMillis();
		// A drag at x 100 goes from y 50 down to 450 in steps of 20, with event times rising along
		// with y, and the release is what starts the refresh.
		favorites().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 70; y <= 450; y += 20) {
			favorites().dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		favorites().dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 450, 0));
		Host.runUntil(() -> rows() == 1, 5000);
		assertEquals(1, rows());
	}

	@Test
	public void guestIsAskedToLogInBeforeDeleting() throws Exception {
		Host.start(new Intent(RuntimeEnvironment.getApplication(), U_FavoritesListActivity.class).putExtra("type_key", "711"));
		// As a guest, switching to delete mode raises the login question instead.
		tap(((ViewGroup) view(R.id.bottomMenu)).getChildAt(2));
		assertEquals("当前未登录，是否登录？", message(alert()));
	}
}
