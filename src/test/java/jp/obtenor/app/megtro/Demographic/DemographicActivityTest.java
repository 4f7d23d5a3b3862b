/*
 * Robolectric tests for the demographic settings screen, run against the local API server. Each
 * test starts from a freshly registered user whose uuid is stored. The tests check that gender and
 * birthday edits reach the server, and that the timetable checkbox starts and stops
 * RequestServerService. They also check that deletion takes two confirmations, clears server and
 * local data, stops a running service and closes with RESULT_OK, and that the policy row and the
 * back key open the expected screens.
 */
package jp.obtenor.app.megtro.Demographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.Hosts;
import jp.obtenor.app.megtro.Log.LogActivity;
import jp.obtenor.app.megtro.PolicyActivity;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.RequestServerService;
import jp.obtenor.app.megtro.UserData;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DemographicActivityTest {
	ApiServer api;
	DemographicActivity activity;
	/**
	 * The uuid set up in registeredUser; api.users is keyed by it.
	 */
	String uuid;

	/**
	 * Robolectric's host gives no activity-result PendingIntent: deliver the result as the system
	 * would, after the caller returns.
	 */
	public static class Host extends DemographicActivity {
		@Override
		public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
			// Posting rather than calling directly makes onActivityResult run on a later
			// main-looper pass, after the caller has returned. RESULT_OK is always reported.
			new Handler(getMainLooper()).post(() -> onActivityResult(requestCode, RESULT_OK, data));
			// A broadcast PendingIntent is still returned, so callers get an object they can hand
			// on.
			return PendingIntent.getBroadcast(this, requestCode, data, flags);
		}
	}

	/**
	 * Registers a user through initUser and waits until UuidResponseListener has stored the uuid
	 * in "user_data", so every test starts with a known uuid.
	 */
	@Before
	public void registeredUser() throws Exception {
		api = Hosts.api();
		activity = Robolectric.buildActivity(Host.class).setup().get();
		new ApiClient().initUser(activity, null);
		Hosts.until(() -> activity.getSharedPreferences("user_data", 0).contains("uuid"));
		uuid = ApiClient.getOrCreateUuid(activity);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the gender dialog and idles so it shows, then picks the item by index. It then waits
	 * until the server's gender for this user equals the locally stored code, which means the
	 * request has completed.
	 */
	void pickGender(int item) throws Exception {
		activity.findViewById(R.id.item_sex).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Hosts.until(() -> api.users.get(uuid).gender == activity.getSharedPreferences("gender", 0).getInt("gender", -1));
	}

	@Test
	public void genderAndBirthdayAreShownAndSent() throws Exception {
		// Counts Volley dispatcher threads before any edit, for comparison at the end of the test.
		long queues = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
		pickGender(1);
		int code = activity.getSharedPreferences("gender", 0).getInt("gender", -1);
		// Item 1 must store a code in the women group: 3 to 5, so code / 3 is 1.
		assertEquals(1, code / 3);
		assertEquals(activity.getString(R.string.women), text(R.id.sex));
		// Request count taken before repeating the same choice.
		int edits = api.requests.size();
		pickGender(1);
		assertEquals(code, activity.getSharedPreferences("gender", 0).getInt("gender", -1));
		// Picking the same gender again sends no request and keeps the stored code.
		assertEquals(edits, api.requests.size());
		pickGender(2);
		// Item 2 stores code 6, which UserData reads as secret because 6 / 3 is 2.
		assertEquals(6, api.users.get(uuid).gender);
		assertEquals(activity.getString(R.string.secret), text(R.id.sex));

		activity.findViewById(R.id.item_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 3 means April and the server should receive "1990-04-07".
		picker.updateDate(1990, 3, 7);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idles so the date listener runs and queues its request.
		shadowOf(Looper.getMainLooper()).idle();
		Hosts.until(() -> "1990-04-07".equals(api.users.get(uuid).birthday));
		// Expected age is computed with the same zero-based month 3 that the picker took.
		assertEquals(UserData.getAgeText(activity, UserData.getAge(1990, 3, 7)), text(R.id.age));
		// All the requests went through one queue: no new worker threads.
		assertEquals(queues, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
	}

	@Test
	public void timetableBoxStartsAndStopsTheService() {
		// The first click checks the box and starts the service; the second unchecks it and stops
		// the service. Each time, the "isAlive" flag in "Service" follows.
		activity.findViewById(R.id.checkbox_timetable).performClick();
		assertEquals(RequestServerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// The default is false, so this passes only if true was actually written.
		assertTrue(activity.getSharedPreferences("Service", 0).getBoolean("isAlive", false));
		activity.findViewById(R.id.checkbox_timetable).performClick();
		assertEquals(RequestServerService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// The default is true, so this passes only if false was actually written.
		assertFalse(activity.getSharedPreferences("Service", 0).getBoolean("isAlive", true));
	}

	/**
	 * Presses a button on the newest alert dialog, then idles so its handlers, and any dialog they
	 * open, run before the next step.
	 */
	void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dataDeletionAsksTwiceThenDeletesAndCloses() throws Exception {
		activity.findViewById(R.id.data_delete).performClick();
		// Declining the first question ends the flow.
		answer(AlertDialog.BUTTON_NEGATIVE);
		activity.findViewById(R.id.data_delete).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// Declining the second confirmation also sends nothing, as the server's request log shows.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(api.requests.contains("/User/Delete " + uuid));

		// The host tells the app that the timetable service runs.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new android.content.ComponentName(activity, RequestServerService.class);
		// Robolectric's ActivityManager now reports this service as running, so
		// RequestServerService.isServiceRunning returns true and the activity is expected to stop
		// it.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		activity.findViewById(R.id.data_delete).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		answer(AlertDialog.BUTTON_POSITIVE);
		// First the server has dropped the user, then the local "user_data" file is empty.
		Hosts.until(() -> !api.users.containsKey(uuid));
		Hosts.until(() -> activity.getSharedPreferences("user_data", 0).getAll().isEmpty());
		// The completion dialog can't be dismissed past its button.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(AlertDialog.BUTTON_POSITIVE);
		// The stop is checked only after the completion button has been pressed.
		assertEquals(RequestServerService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void policyRowOpensTheListAndBackOpensTheLog() {
		activity.findViewById(R.id.setting_policy).performClick();
		Intent policy = shadowOf(activity).getNextStartedActivity();
		assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
		// Builds PolicyActivity from the captured intent to inspect its rows.
		ListView list = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get().getListView();
		// Four rows, one per article and message pair in PolicyActivity.
		assertEquals(4, list.getAdapter().getCount());
		TextView article = list.getAdapter().getView(0, null, list).findViewById(R.id.policy_article);
		assertEquals(activity.getString(R.string.policy_article_1), article.getText().toString());

		// Back on this screen opens the log and finishes this activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(LogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
