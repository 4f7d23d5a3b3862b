/*
 * Covers the watch side. NotificationUpdateService turns timetable data into a notice and forwards
 * watch messages to ApiServer. TimerActivity lists departures and starts a ride, and
 * GetOffTrainActivity ends it through SendMessageService. Play services events are built as
 * proxies over a map of method results, and notices are read by id: 3000 for the timetable and
 * 2000 for a ride. AppState.active is static and carries the ride between steps, so the steps of
 * tapBoardsAndGetOffEndsRide depend on their order.
 */
package jp.obtenor.app.megtro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.*;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.ApiServer;

/** The Play services host's part (data and messages) is done by the test. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds one departure as single-quoted JSON; only the time, title and destination title vary.
	 */
	static String dep(String time, String title, String to) {
		return "{'odpt:departureTime':'" + time + "','odpt:station':'s','odpt:destinationStation':'d','odpt:trainType':'Local',"
				+ "'odpt:railway':'r','dc:title':'" + title + "','dc:destinationStationTitle':'" + to + "'}";
	}

	static final String JSON = "{'result':[" + dep("08:01", "渋谷", "浅草") + "," + dep("08:04", "渋谷", "上野") + "]}";

	// A DataEvent, DataItem and MessageEvent in one, answering by method name.
	static Object fake(Object... kv) {
		// kv holds pairs of method name and result. getDataItem returns the proxy itself, so an
		// event and its item are one object, and any method not listed yields null.
		Map<Object, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return Proxy.newProxyInstance(WatchTest.class.getClassLoader(), new Class<?>[] {DataEvent.class, DataItem.class, MessageEvent.class},
				(p, method, a) -> method.getName().equals("getDataItem") ? p : m.get(method.getName()));
	}

	static DataEventBuffer timetable(String json) {
		DataMap map = new DataMap();
		// Null leaves the key out, giving data with no timetable.
		if (json != null) map.putString("json_timetable_key", json);
		DataEvent e = (DataEvent) fake("getType", DataEvent.TYPE_CHANGED, "getUri", Uri.parse("wear://n/timetable"), "getData", map.toByteArray());
		// The iterator is overridden to yield the one event, since the empty DataHolder holds
		// none.
		return new DataEventBuffer(DataHolder.empty(0)) {
			public Iterator<DataEvent> iterator() {
				return List.of(e).iterator();
			}
		};
	}

	ShadowNotificationManager notices() {
		return shadowOf(app.getSystemService(NotificationManager.class));
	}

	static Intent opens(Notification n) {
		return shadowOf(n.actions[0].actionIntent).getSavedIntent();
	}

	@Test
	public void timetableDataPostsNotice() {
		NotificationUpdateService service = Robolectric.buildService(NotificationUpdateService.class).create().get();
		service.onDataChanged(timetable(JSON));
		// The notice text is the first departure's title, and its action hands the whole JSON to
		// TimerActivity.
		Notification n = notices().getNotification(3000);
		assertEquals("渋谷", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(TimerActivity.class.getName(), opens(n).getComponent().getClassName());
		assertEquals(JSON, opens(n).getStringExtra("json"));

		app.getSystemService(NotificationManager.class).cancelAll();
		// Data without the timetable key posts nothing.
		service.onDataChanged(timetable(null));
		assertEquals(0, notices().size());
	}

	@Test
	public void tapBoardsAndGetOffEndsRide() {
		Intent start = new Intent(app, TimerActivity.class).putExtra("json", JSON);
		TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, start).setup().get();
		ListView list = timer.findViewById(R.id.timetable_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("上野", ((TextView) row.findViewById(R.id.timetable_destination)).getText().toString());
		// Tapping the second row (上野) starts a ride: AppState.active turns true and notice 2000
		// offers getting off.
		list.performItemClick(row, 1, 1);
		assertTrue(AppState.active);
		assertEquals(GetOffTrainActivity.class.getName(), opens(notices().getNotification(2000)).getComponent().getClassName());

		// New timetable data refreshes the list.
		timer.onDataChanged(timetable("{'result':[" + dep("09:00", "銀座", "渋谷") + "]}"));
		assertEquals(1, list.getAdapter().getCount());

		// With a ride active, opening GetOffTrainActivity starts SendMessageService with the
		// get-off key. It also ends the ride, removes notice 2000 and finishes.
		GetOffTrainActivity off = Robolectric.buildActivity(GetOffTrainActivity.class).setup().get();
		Intent sent = shadowOf(app).getNextStartedService();
		assertEquals("/get_off_train", sent.getStringExtra("key"));
		assertFalse(AppState.active);
		assertNull(notices().getNotification(2000));
		assertTrue(off.isFinishing());
		Robolectric.buildService(SendMessageService.class, sent).create().startCommand(0, 1).destroy();
		// A restart after the process was killed brings no intent: the service just stops.
		SendMessageService restarted = Robolectric.buildService(SendMessageService.class).create().get();
		// A null intent makes the service stop itself.
		restarted.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(restarted).isStoppedBySelf());

		// Without a ride nothing happens.
		off = Robolectric.buildActivity(GetOffTrainActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(off.isFinishing());
	}

	@Test
	public void watchMessagesReachServer() throws Exception {
		ApiServer api = Hosts.api();
		api.users.put("w1", new ApiServer.User());
		app.getSharedPreferences("user_data", 0).edit().putString("uuid", "w1").commit();
		NotificationUpdateService service = Robolectric.buildService(NotificationUpdateService.class).create().get();
		// The message's departureTime ends up in the ride ApiServer stores for w1.
		service.onMessageReceived((MessageEvent) fake("getPath", "/get_on_train", "getData", "{station:'s',departureTime:'08:01'}".getBytes()));
		Hosts.until(() -> api.users.get("w1").ride != null);
		assertEquals("08:01", api.users.get("w1").ride.departureTime);
		service.onMessageReceived((MessageEvent) fake("getPath", "/get_off_train", "getData", "tmp".getBytes()));
		Hosts.until(() -> api.users.get("w1").ride == null);
		// ApiServer logs every request as its path and uuid.
		assertTrue(api.requests.contains("/GetOffTrain w1"));
	}
}
