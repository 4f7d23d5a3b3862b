/*
 * Walks TutorialActivity through its four pages and checks where the last button leads. With a
 * stored uuid it goes straight to LogActivity. Without one it opens a dialog that registers the
 * user, and that fails with a toast while the API server is unreachable. The activity field is
 * shared with the helpers, and each test builds its own instance.
 */
package jp.obtenor.app.megtro.Tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.Hosts;
import jp.obtenor.app.megtro.Log.LogActivity;
import jp.obtenor.app.megtro.R;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
	TutorialActivity activity;

	/**
	 * Three clicks move from page 0 to page 3, and each page shows its own pagination image. Only
	 * the last page renames the button: page 3 uses tutorial04_pagination and hello_megtro.
	 */
	void walkToLastPage() {
		int[] pagination = {R.drawable.tutorial02_pagination, R.drawable.tutorial03_pagination, R.drawable.tutorial04_pagination};
		for (int page = 1; page <= 3; page++) {
			activity.nextButton.performClick();
			assertEquals(page, activity.viewPager.getCurrentItem());
			assertEquals(pagination[page - 1], shadowOf(activity.paginationImage.getDrawable()).getCreatedFromResId());
			assertEquals(activity.getString(page == 3 ? R.string.hello_megtro : R.string.next), activity.nextButton.getText().toString());
		}
	}

	/**
	 * peek leaves the intent queued, so it can be checked twice in a row.
	 */
	Intent started() {
		return shadowOf(activity).peekNextStartedActivity();
	}

	@Test
	public void pagesAndUserInit() throws Exception {
		ApiServer api = Hosts.api();
		activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		SharedPreferences user = activity.getSharedPreferences("user_data", 0);
		// onCreate's init keeps the uuid the server registered.
		Hosts.until(() -> api.users.containsKey(user.getString("uuid", "error")));
		assertEquals(activity.getString(R.string.next), activity.nextButton.getText().toString());
		// Without a uuid, the last page's button asks to initialise instead of leaving.
		user.edit().clear().commit();
		walkToLastPage();

		// No uuid: the init dialog; with the server down the failure toast shows and the tutorial stays.
		String url = ApiClient.baseUrl;
		ApiClient.baseUrl = "http://127.0.0.1:1";
		activity.nextButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Hosts.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("初期化に失敗しました。ネットワーク環境を確認して下さい。", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		// After the failure the tutorial neither opens the log nor finishes.
		assertFalse(activity.isFinishing());

		// 実行 with the server up keeps the uuid and opens the log.
		ApiClient.baseUrl = url;
		activity.nextButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Hosts.until(() -> started() != null);
		assertEquals(LogActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(true, api.users.containsKey(user.getString("uuid", "error")));
	}

	@Test
	public void keptUuidOpensLogDirectly() throws Exception {
		Hosts.api();
		activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// The uuid is stored only locally and is unknown to the server; the button still goes
		// straight on with no dialog, so it checks local data alone.
		activity.getSharedPreferences("user_data", 0).edit().putString("uuid", "kept").commit();
		walkToLastPage();
		activity.nextButton.performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(LogActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(true, activity.isFinishing());
	}
}
