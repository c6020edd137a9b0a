package cn.gov.renrerio.nc.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import cn.gov.renrerio.nc.app.task.TaskRunner;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.database.FileStorage;
import server.NcServer;

/**
 * The host's part of running the app under Robolectric: the server replacement, the device state
 * a phone would have, and a small activity manager that starts the screens the app starts,
 * hands back results and drops the screens that finish.
 */
public final class Host {

	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Activity caller;
		final ShadowActivity.IntentForResult request;

		Screen(ActivityController<? extends Activity> controller, Activity caller, ShadowActivity.IntentForResult request) {
			this.controller = controller;
			this.caller = caller;
			this.request = request;
		}
	}

	private static final List<Screen> screens = new ArrayList<Screen>();
	public static NcServer server;
	/** The Intents the app hands to other apps (dialer, camera, installer), oldest first. */
	public static final List<Intent> handedOut = new ArrayList<Intent>();

	/** Server up, network on Wi-Fi, phone identity, permissions and a location provider. */
	public static NcServer prepare() throws Exception {
		screens.clear();
		handedOut.clear();
		// as in a fresh process, the app's stores start over with this test's application
		ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(FileStorage.class, "instance", null);
		server = NcServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setLine1Number("13800000001");
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return server;
	}

	/** Starts the manifest's launcher and lets start-up run until another screen is in front. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity login = start(intent);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(36.65);
		fix.setLongitude(117.12);
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix);
		runUntil(() -> front() != login, 20000);
		return front();
	}

	/** Starts a screen with the Intent its caller builds. */
	public static Activity start(Intent intent) throws Exception {
		ActivityController<? extends Activity> controller = create(intent);
		screens.add(new Screen(controller, null, null));
		controller.setup();
		pump();
		return controller.get();
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> create(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent);
	}

	public static Activity front() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
	}

	/** Runs the main looper and the host's part once: new screens are started, finished ones dropped. */
	public static void pump() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		boolean changed = true;
		while (changed) {
			changed = false;
			ShadowActivity.IntentForResult next = front() == null ? null : shadowOf(front()).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() == null) {
				handedOut.add(next.intent);
			}
			if (next != null && next.intent.getComponent() != null) {
				Activity caller = front();
				ActivityController<? extends Activity> controller = create(next.intent);
				screens.add(new Screen(controller, caller, next));
				if (caller != null && !caller.isFinishing()) {
					shadowOf(Looper.getMainLooper()).idle();
				}
				controller.setup();
				changed = true;
			}
			for (int i = screens.size() - 1; i >= 0; i--) {
				Screen screen = screens.get(i);
				Activity activity = screen.controller.get();
				if (activity.isFinishing()) {
					screens.remove(i);
					screen.controller.pause().stop().destroy();
					if (screen.caller != null && screen.request.requestCode >= 0 && !screen.caller.isFinishing()) {
						ShadowActivity shadow = shadowOf(activity);
						// by the request's own code: two starts of one screen (a picker opening its next level) match one intent filter
						shadowOf(screen.caller).callOnActivityResult(screen.request.requestCode, shadow.getResultCode(), shadow.getResultIntent());
					}
					changed = true;
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Pumps until the condition holds or the time is up; tells whether it holds. */
	public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			pump();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until the app's request threads have nothing left and their results have reached the
	 * screens. Tests wait with it instead of a fixed time, and end with it, since the main looper
	 * outlives the test and a later result would reach the next test's screens.
	 */
	public static void settle() throws Exception {
		runUntil(() -> requestsDone() && shadowOf(Looper.getMainLooper()).isIdle(), 20000);
	}

	/** Waits until the app's request threads are idle, leaving their results queued on the main looper. */
	public static void awaitRequests() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!requestsDone() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	/**
	 * Every queue is read before the stacks are taken: a thread seen sleeping in its poll after its
	 * queue was seen empty has finished what it took. A thread that woke to poll may wait for the
	 * processor under load, so one not seen sleeping is looked at again a few times.
	 */
	private static boolean requestsDone() {
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		for (Thread thread : threads) {
			if (thread instanceof TaskRunner && !((Vector<?>) ReflectionHelpers.getField(thread, "queue")).isEmpty()) {
				return false;
			}
		}
		Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
		for (Thread thread : threads) {
			if (thread instanceof TaskRunner && !waitsForWork(stacks.get(thread)) && !sleepsSoon(thread)) {
				return false;
			}
		}
		return true;
	}

	private static boolean sleepsSoon(Thread thread) {
		for (int look = 0; look < 50; look++) {
			LockSupport.parkNanos(1000000);
			if (waitsForWork(thread.getStackTrace())) {
				return true;
			}
		}
		return false;
	}

	/** Whether the thread sleeps in TaskRunner's own poll, not in a request it is reading. */
	private static boolean waitsForWork(StackTraceElement[] stack) {
		int frame = 0;
		while (frame < stack.length && stack[frame].getClassName().equals(Thread.class.getName())) {
			frame++;
		}
		return frame > 0 && frame < stack.length && stack[frame].getClassName().equals(TaskRunner.class.getName());
	}

	/** Pumps for the given time, letting requests and timers run. */
	public static void run(long millis) throws Exception {
		runUntil(() -> false, millis);
	}

	/** The texts of the visible text views of the screen in front. */
	public static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(front().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
