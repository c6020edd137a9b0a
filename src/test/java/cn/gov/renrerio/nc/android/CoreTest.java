/*
 * Drives ApiRequester against the test host and checks which of the three JsBridge callbacks each
 * kind of reply reaches, plus a Base64 round trip through ImageUtils. Each test gets a fresh
 * requester that reports into the Recorder, and then waits through Host.runUntil until a first
 * call is recorded. The test then compares the whole recorded list.
 */
package cn.gov.renrerio.nc.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.util.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/** Records what the transport hands back, as a screen would receive it. */
	static final class Recorder implements JsBridge {
		/**
		 * Calls are kept in order as strings, so a single toString comparison checks both their
		 * number and their order.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * The object from the most recent addJsonValue.
		 */
		Object body;

		public void addValue(String key, String value) {
			calls.add("addValue " + key + " " + value);
		}

		public void addJsonValue(String key, Object value) {
			calls.add("addJsonValue " + key);
			body = value;
		}

		public void removeValue(String key, String value) {
			calls.add("removeValue " + key + " " + value);
		}
	}

	private final Recorder recorder = new Recorder();
	private ApiRequester requester;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		requester = new ApiRequester(RuntimeEnvironment.getApplication(), recorder);
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	@Test
	public void base64RoundTripThroughImageUtils() throws Exception {
		byte[] data = new byte[200];
		for (int i = 0; i < data.length; i++) {
			// The byte cast wraps i*7, e.g. 19*7=133 becomes -123, so the file also holds negative
			// values.
			data[i] = (byte) (i * 7);
		}
		File file = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		String encoded = ImageUtils.readFileEncoded(file.getPath());
		// 200 bytes make 67 groups of four characters, 268 in all. The test expects them split
		// into four lines, and the next assertion shows the decoder skips the breaks.
		assertEquals(4, encoded.split("\n").length);
		assertArrayEquals(data, ImageUtils.decodeBase64(encoded));
	}

	@Test
	public void successfulReplyReachesAddJsonValueWithTheBody() throws Exception {
		requester.sendCommand("102");
		Host.runUntil(() -> !recorder.calls.isEmpty(), 5000);
		// Exactly one callback, keyed by the command code, with the parsed body kept.
		assertEquals("[addJsonValue 102]", recorder.calls.toString());
		// The body's jsonlist must have as many entries as the server's crafts records.
		assertEquals(Host.server.records("crafts").length(), ((JSONObject) recorder.body).getJSONArray("jsonlist").length());
	}

	@Test
	public void refusedReplyReachesRemoveValueWithTheMessage() throws Exception {
		requester.login("zhangsan", "wrong");
		Host.runUntil(() -> !recorder.calls.isEmpty(), 5000);
		// A refused login arrives through removeValue, under code 701, with the server's message.
		assertEquals("[removeValue 701 用户名或密码错误]", recorder.calls.toString());
	}

	@Test
	public void otherCodeReachesAddValue() throws Exception {
		requester.sendCommand("999");
		Host.runUntil(() -> !recorder.calls.isEmpty(), 5000);
		// An unknown code comes back through addValue with the message.
		assertEquals("[addValue 999 未知的请求类型]", recorder.calls.toString());
	}
}
