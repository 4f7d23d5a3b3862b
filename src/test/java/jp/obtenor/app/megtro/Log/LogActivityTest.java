/*
 * Checks that LogActivity lists a crossing recorded by ApiServer, marks it new only on the first
 * view, and shows a toast when loading fails. The first rider is registered, boarded and given a
 * profile. Local user data is then wiped, so the second board registers a fresh uuid that crosses
 * the first rider, who is still riding.
 */
package jp.obtenor.app.megtro.Log;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.Hosts;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.UserData;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
	ListView list;

	// Registers a rider as the app does and boards it; returns its uuid.
	String board(ApiServer api, Context c, ApiClient client) throws Exception {
		SharedPreferences user = c.getSharedPreferences("user_data", 0);
		client.initUser(c, null);
		Hosts.until(() -> api.users.containsKey(user.getString("uuid", "")));
		String uuid = user.getString("uuid", "");
		client.getOnTrain(c, "odpt.Station:Ginza", "08:00", "Local", "odpt.Railway:Ginza");
		Hosts.until(() -> api.users.get(uuid).ride != null);
		return uuid;
	}

	/**
	 * Builds a fresh LogActivity on each call and waits for its adapter, which is set once the
	 * crossing list arrives; exactly one crossing is expected.
	 */
	View row() throws Exception {
		list = Robolectric.buildActivity(LogActivity.class).setup().get().findViewById(R.id.log_list);
		Hosts.until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		return list.getAdapter().getView(0, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void crossingsListedNewThenSeen() throws Exception {
		ApiServer api = Hosts.api();
		// ApiServer records a crossing with every user riding at boarding time, and users stay for
		// the whole class loader. Clearing old rides leaves the first rider as the only one
		// crossed.
		api.users.values().forEach(u -> u.ride = null);
		Context c = RuntimeEnvironment.getApplication();
		ApiClient client = new ApiClient();
		String other = board(api, c, client);
		// Day 1 of the current month has always passed, so the shown age is the current year minus
		// 2000.
		c.getSharedPreferences("birthday", 0).edit().putInt("year", 2000).putInt("month", Calendar.getInstance().get(Calendar.MONTH)).putInt("day", 1).commit();
		// Gender 4 shows as 女の子, matching UserDataTest's table.
		UserData.writeMyGender(c, 4);
		UserData.writeTwitterId(c, "rider2");
		client.editUser(c);
		Hosts.until(() -> api.users.get(other).gender == 4);
		// Local data is cleared, so the next board registers a second rider instead of reusing the
		// first uuid.
		UserData.deleteUserData(c);
		board(api, c, client);

		View row = row();
		assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2000) + "歳", text(row, R.id.log_age));
		assertEquals("女の子", text(row, R.id.log_gender));
		assertEquals("@rider2", text(row, R.id.log_twitter));
		assertEquals(View.VISIBLE, row.findViewById(R.id.log_new).getVisibility());
		// The first view counted the one crossing as seen, so the next open hides the new mark.
		assertEquals(1, LogActivity.getSeenCount(c));
		assertEquals(View.GONE, row().findViewById(R.id.log_new).getVisibility());

		// Nothing is expected to listen on port 1 of the local host, so the list request fails and
		// the error toast must appear.
		ApiClient.baseUrl = "http://127.0.0.1:1";
		Robolectric.buildActivity(LogActivity.class).setup().get();
		Hosts.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("ログを読み込めませんでした", ShadowToast.getTextOfLatestToast());
	}
}
