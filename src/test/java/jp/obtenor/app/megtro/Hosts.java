package jp.obtenor.app.megtro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.TwitterServer;

/**
 * Starts the stand-ins of stubs/ once per class loader and points the app at them; waits for
 * Volley's answers, which arrive on the main looper.
 */
public final class Hosts {
	static ApiServer api;
	static TwitterServer twitter;

	public static synchronized ApiServer api() throws Exception {
		if (api == null) {
			api = ApiServer.start(0);
			twitter = TwitterServer.start(0);
			twitter.pointTwitter4j();
		}
		ApiClient.baseUrl = api.url();
		return api;
	}

	public static TwitterServer twitter() throws Exception {
		api();
		return twitter;
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		fail("timed out");
	}
}
