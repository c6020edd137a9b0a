package cn.gov.renrerio.nc.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README, "Start the app"): the app from its launcher under Robolectric, then
 * the class and visible texts of the screen in front. Not a test: surefire's pattern skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Host.prepare();
		Host.launch();
		Host.run(2000);
		System.out.println(Host.front().getClass().getName());
		System.out.println(Host.texts());
	}
}
