/*
 * Exercises RequestServerService and its helpers in three areas. The first is which location
 * provider it polls and how it counts stillness from positions. The second is when crossing-list
 * refreshes raise a notice. The third is how requests made offline come back as
 * ReSendRequestService starts and are sent once connectivity returns. Readings come from the
 * shadow LocationManager and replies from ApiServer, and Hosts.until idles the main looper where
 * the replies are handled.
 */
package jp.obtenor.app.megtro;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

import jp.obtenor.app.megtro.Log.LogActivity;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RequestServerServiceTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Static and never reset, so every reading in the class is stamped one minute after the one
	 * before.
	 */
	static long nanos;

	// A minute apart, as the poll asks for one reading a second at most.
	static Location at(double lat) {
		Location l = new Location(GPS_PROVIDER);
		l.setElapsedRealtimeNanos(nanos += 60000000000L);
		l.setLatitude(lat);
		l.setLongitude(139.7);
		return l;
	}

	@Test
	public void pollsChosenProviderCountsStillnessAndCleansUp() throws Exception {
		// true selects GPS; false selects the network provider, as the second half shows.
		app.getSharedPreferences("test", 0).edit().putBoolean("gps_or_wifi", true).commit();
		ServiceController<RequestServerService> c = Robolectric.buildService(RequestServerService.class).create().startCommand(0, 1);
		RequestServerService s = c.get();
		ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		Hosts.until(() -> lm.getLocationUpdateListeners(GPS_PROVIDER).size() == 1);
		assertTrue(lm.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
		for (int i = 0; i < 6; i++) {
			lm.simulateLocation(GPS_PROVIDER, at(35.68));
		}
		// Six equal readings leave five positions. The first four give a count of 0, the fifth
		// raises it to 1 and the sixth to 2, as movementDetectorRules shows.
		Hosts.until(() -> s.lat.size() == 5);
		assertEquals(2, s.stillCount);
		// A step of 0.001° in latitude is well past the 0.0003° that already resets the count.
		lm.simulateLocation(GPS_PROVIDER, at(35.681));
		Hosts.until(() -> s.stillCount == 0);
		// The cleanup task drops the GPS listener without destroying the service, so the service
		// can register again below.
		new ServiceCleanupTask(s).run();
		assertTrue(lm.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());

		app.getSharedPreferences("test", 0).edit().putBoolean("gps_or_wifi", false).commit();
		s.registerLocationListeners();
		assertEquals(1, lm.getLocationUpdateListeners(NETWORK_PROVIDER).size());
		c.destroy();
		assertTrue(lm.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
	}

	@Test
	public void refreshNoticesOnlyCrossingsBeyondSeenCount() throws Exception {
		ApiServer api = Hosts.api();
		app.getSharedPreferences("user_data", 0).edit().putString("uuid", "rider").commit();
		app.getSharedPreferences("log", 0).edit().putInt("seen_count", 1).commit();
		ServiceController<RequestServerService> c = Robolectric.buildService(RequestServerService.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-entry list does not exceed the seen count of 1, and a failed fetch with an empty
		// body must not notify either.
		new CrossingNoticeCallback(c.get()).onLoggingChanged(true, "{\"crossing_list\":[{}]}");
		new CrossingNoticeCallback(c.get()).onLoggingChanged(false, "");
		assertEquals(0, shadowOf(nm).size());

		// a and b share one Ride and are both riding, so when rider boards, ApiServer records a
		// crossing with each. That gives rider at least two crossings, more than the one already
		// seen.
		ApiServer.User rider = new ApiServer.User(), a = new ApiServer.User(), b = new ApiServer.User();
		a.ride = new ApiServer.Ride();
		b.ride = a.ride;
		api.users.put("rider", rider);
		api.users.put("a", a);
		api.users.put("b", b);
		new ApiClient().getOnTrain(app, "odpt.Station:Ginza", "08:00", "Local", "odpt.Railway:Ginza");
		Hosts.until(() -> rider.ride != null);
		c.get().fetchCrossingList();
		Hosts.until(() -> shadowOf(nm).size() == 1);
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(LogActivity.class.getName(), open.getComponent().getClassName());
		c.destroy();
	}

	@Test
	public void offlineRidesAreSentWhenNetworkReturns() throws Exception {
		ApiServer api = Hosts.api();
		// ApiServer logs each request as path and uuid before it checks the uuid, so offline needs
		// no registration.
		app.getSharedPreferences("user_data", 0).edit().putString("uuid", "offline").commit();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(null);
		// Requests go under /missing, which ApiServer answers with 404, so both calls fail and
		// come back as ReSendRequestService starts.
		ApiClient.baseUrl = api.url() + "/missing";
		new ApiClient().getOffTrain(app);
		new ApiClient().getOnTrain(app, "odpt.Station:Ginza", "08:00", "Local", "odpt.Railway:Ginza");
		ArrayList<Intent> started = new ArrayList<Intent>();
		// getNextStartedService removes each intent it returns, so both must be kept here as they
		// appear.
		Hosts.until(() -> {
			Intent i = shadowOf(app).getNextStartedService();
			if (i != null) {
				started.add(i);
			}
			return started.size() == 2;
		});
		// Resets baseUrl to the server root; resent paths are then logged without the /missing
		// prefix, which is what the checks below match.
		Hosts.api();
		ServiceController<ReSendRequestService> c = Robolectric.buildService(ReSendRequestService.class, started.get(0)).create().startCommand(0, 1);
		c.withIntent(started.get(1)).startCommand(0, 2);
		// With no active network the requests are held; the short sleep lets a premature send show
		// up before the negative check.
		Thread.sleep(100);
		assertFalse(api.requests.contains("/GetOffTrain offline"));
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The connectivity broadcast is what prompts the held requests to go out.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Hosts.until(() -> api.requests.containsAll(Arrays.asList("/GetOffTrain offline", "/GetOnTrain offline")));
	}

	@Test
	public void movementDetectorRules() {
		// Four positions give 0 here, even though 3 is passed in.
		ArrayList<Double> lat = new ArrayList<Double>(Arrays.asList(35.0, 35.0, 35.0, 35.0));
		ArrayList<Double> lng = new ArrayList<Double>(Arrays.asList(139.0, 139.0, 139.0, 139.0));
		assertEquals(0, MovementDetector.updateStillCount(lat, lng, 3));
		// A fifth position 0.0002° away still counts as still: 3 rises to 4, while 6 stays 6.
		lat.add(35.0002);
		lng.add(139.0);
		assertEquals(4, MovementDetector.updateStillCount(lat, lng, 3));
		assertEquals(6, MovementDetector.updateStillCount(lat, lng, 6));
		// 0.0003° away resets the count to 0.
		lat.set(4, 35.0003);
		assertEquals(0, MovementDetector.updateStillCount(lat, lng, 3));
	}
}
