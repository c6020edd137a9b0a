/*
 * Covers start-up, the home grid and its menu, search, the version update and a test screen, each
 * run under Robolectric between Host.prepare and Host.settle. setUp also clears AbstractActivity's
 * user cache and sets HomeActivity.checkingVersion to false, because both are static and can
 * outlive a test. A login is stored as the settings un and up, the password passed through
 * PasswordEncoder, before Host.launch walks from the launcher screen to home. The update tests
 * edit Host.server's "version" data. Host.handedOut is read for the installer, camera and dial
 * intents.
 */
package cn.gov.renrerio.nc.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.screen.answers.AnswerHomeActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpFeedbackActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpHomeActivity;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsHomeActivity;
import cn.gov.renrerio.nc.android.screen.price.PriceHomeActivity;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;
import cn.gov.renrerio.nc.android.screen.test.TestActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionHomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.PasswordEncoder;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		AbstractActivity.clearUserCache();
		HomeActivity.checkingVersion = false;
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	/**
	 * The settings hold the user name and the encoded password. A password the server rejects
	 * takes the mismatch path, which clears both settings.
	 */
	private static void saveLogin(String password) {
		DatabaseManager.getInstance().insertSetting("un", "zhangsan");
		DatabaseManager.getInstance().insertSetting("up", PasswordEncoder.encode(password));
	}

	/**
	 * Waits up to 5 s for a dialog, presses its positive button, and returns the dialog so callers
	 * can check its message.
	 */
	private static AlertDialog confirmUpdate() throws Exception {
		assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	@Test
	public void startUpLocatesTheProvinceLogsInAndOpensHome() throws Exception {
		saveLogin("123456");
		// Start-up alone fills the located province, the logged-in user's display name and the
		// province table.
		assertEquals(HomeActivity.class, Host.launch().getClass());
		LocationState session = NcApplication.getInstance().getSettings();
		assertEquals("山东省", session.getGpsName());
		assertEquals("张三", session.getUserName());
		assertTrue(DatabaseManager.getInstance().getProvinces().size() > 0);
	}

	@Test
	public void startUpWithoutAFixGoesOnAfterTheTimeout() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Starts from the package's launch intent, gives no location fix, and allows up to 15 s
		// for the launcher screen to move on. Home must still come up with the province name set.
		Activity login = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(Host.runUntil(() -> Host.front() != login, 15000));
		assertEquals(HomeActivity.class, Host.front().getClass());
		assertEquals("山东省", NcApplication.getInstance().getSettings().getGpsName());
	}

	@Test
	public void loginMismatchClearsTheSavedLoginAndOpensHome() throws Exception {
		saveLogin("654321");
		assertEquals(HomeActivity.class, Host.launch().getClass());
		// A rejected stored password removes both settings instead of leaving a stale login.
		assertNull(DatabaseManager.getInstance().getSetting("un"));
		assertNull(DatabaseManager.getInstance().getSetting("up"));
	}

	@Test
	public void gridTilesOpenTheirScreens() throws Exception {
		Activity home = Host.launch();
		assertTrue(Host.texts().containsAll(Arrays.asList("买卖信息", "涉农新闻", "价格行情", "你问我答", "个人中心", "消息通知", "帮助中心")));
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// The array's order is the grid's order: item i must start targets[i], for positions 0 to
		// 6.
		Class<?>[] targets = { TransactionHomeActivity.class, NewsHomeActivity.class, PriceHomeActivity.class,
				AnswerHomeActivity.class, U_HomeActivity.class, MessageListActivity.class, HelpHomeActivity.class };
		for (int i = 0; i < targets.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(targets[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void messageTileShowsTheUnreadCount() throws Exception {
		// Marking the first message read leaves one unread. The badge "1" must then be the text
		// right after the message tile's label in Host.texts order.
		Host.server.records("messages").getJSONObject(0).put("read", true);
		Host.launch();
		assertTrue(Host.runUntil(() -> {
			List<String> texts = Host.texts();
			return texts.indexOf("1") == texts.indexOf("消息通知") + 1;
		}, 5000));
	}

	@Test
	public void searchFromHomeOpensTheChosenCategoryWithTheText() throws Exception {
		// A history entry under key "1"; it shows once the category picked from the popup is item
		// 0.
		DatabaseManager.getInstance().insertSearchHistory("1", "白菜");
		Activity home = Host.launch();
		home.findViewById(R.id.title_input).performClick();
		Host.pump();
		SearchActivity search = (SearchActivity) Host.front();
		search.findViewById(R.id.search_sort_button).performClick();
		((ListView) search.popupWindow.getContentView()).performItemClick(null, 0, 0);
		Host.pump();
		assertTrue(Host.texts().contains("白菜"));
		ListView history = (ListView) search.findViewById(R.id.search_list);
		// Deleting the last, and only, history row hides the list and removes the stored entry.
		history.getAdapter().getView(history.getCount() - 1, null, history).findViewById(R.id.item_buttion).performClick();
		assertEquals(View.GONE, history.getVisibility());
		assertNull(DatabaseManager.getInstance().getSearchHistory("1"));
		((EditText) search.findViewById(R.id.search_input)).setText("苹果");
		search.findViewById(R.id.search_button).performClick();
		// The search result is handed to home explicitly with receiveResult. Home then starts
		// PriceHomeActivity with the typed text as price_search.
		shadowOf(home).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(PriceHomeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("苹果", started.getStringExtra("price_search"));
	}

	@Test
	public void searchWithoutACategoryStaysOnHome() throws Exception {
		Activity home = Host.launch();
		home.findViewById(R.id.title_input).performClick();
		Host.pump();
		Activity search = Host.front();
		((EditText) search.findViewById(R.id.search_input)).setText("苹果");
		search.findViewById(R.id.search_button).performClick();
		Host.pump();
		// With no category picked, searching leaves home in front and hands out no intent.
		assertSame(home, Host.front());
		assertTrue(Host.handedOut.isEmpty());
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// Raising the server's version makes start-up offer an update whose message comes from the
		// server data.
		Host.server.data.getJSONObject("version").put("version", "1.1");
		Host.launch();
		assertEquals("新版本修正了若干问题", shadowOf(confirmUpdate()).getMessage());
		// The download may take up to 15 s. The handed-out intent must carry the package-archive
		// MIME type and a path ending in /nc.apk.
		assertTrue(Host.runUntil(() -> !Host.handedOut.isEmpty(), 15000));
		Intent install = Host.handedOut.get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/nc.apk"));
	}

	@Test
	public void updateThatIsNoPackageOfThisAppIsNotInstalled() throws Exception {
		HomeActivity home = (HomeActivity) Host.launch();
		// Waiting for the start-up check to finish first means the menu's check is the one that
		// meets the missing file.
		assertTrue(Host.runUntil(() -> !HomeActivity.checkingVersion, 5000));
		Host.server.data.getJSONObject("version").put("version", "1.1").put("file", "missing.apk");
		shadowOf(home).clickMenuItem(R.id.check_version);
		confirmUpdate();
		// A failed download shows only the failure toast; no installer intent is handed out.
		assertTrue(Host.runUntil(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue(Host.handedOut.isEmpty());
	}

	@Test
	public void menuCleansTheCacheOpensFeedbackAndBackTwiceExits() throws Exception {
		HomeActivity home = (HomeActivity) Host.launch();
		FileStorage.getInstance().saveFile(new byte[] { 1 }, "cached.jpg");
		shadowOf(home).clickMenuItem(R.id.clean_cache);
		// The clean_cache item removes files kept in FileStorage, such as the one just saved.
		assertNull(FileStorage.getInstance().readFile("cached.jpg"));
		assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(home).clickMenuItem(R.id.feedback);
		assertEquals(HelpFeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit hint; exiting needs a second press.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// System.exit is turned into a SecurityException by checkExit. The empty checkPermission
		// lets everything else run on. Both the second back press and the exit menu item must
		// reach exit, and the finally block removes the manager again.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(SecurityException.class, () -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertThrows(SecurityException.class, () -> shadowOf(home).clickMenuItem(R.id.exit));
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void testScreenRoundTripsAPhotoAndShowsTheLocation() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity screen = Host.start(new Intent(app, TestActivity.class));
		// button4 hands out a camera intent whose EXTRA_OUTPUT path the test fills with a 4×3 PNG
		// before returning RESULT_OK. The screen must then show a bitmap 4 pixels wide.
		screen.findViewById(R.id.button4).performClick();
		Host.pump();
		Intent camera = Host.handedOut.get(0);
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		photo.delete();
		assertEquals(4, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getWidth());
		screen.findViewById(R.id.button3).performClick();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(36.65);
		fix.setLongitude(117.12);
		fix.setTime(System.currentTimeMillis());
		// A network fix simulated after button3 must be written into textView1 as latitude and
		// longitude.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Host.pump();
		assertEquals("你当前的位置(经纬度):(36.65,117.12)", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		screen.findViewById(R.id.button1).performClick();
		Host.pump();
		// Index 1 is the dial intent, so requesting the location handed out nothing in between.
		assertEquals(Intent.ACTION_DIAL + " tel:112", Host.handedOut.get(1).getAction() + " " + Host.handedOut.get(1).getData());
	}
}
