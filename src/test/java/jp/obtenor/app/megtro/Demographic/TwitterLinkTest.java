/*
 * Drives the Twitter checkbox of DemographicActivity against the local servers started by Hosts.
 * The steps are a failed sign-in start, a full sign-in through the authorize page's redirect, a
 * callback without a verifier, and an unlink. The test holds the server-side User object from
 * ApiServer's map, and User/Edit writes into that same object, so each wait polls its fields
 * directly. Hosts.until idles the main looper between checks, which is where network replies are
 * handled.
 */
package jp.obtenor.app.megtro.Demographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.Hosts;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.UserData;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterLinkTest {
	@Test
	public void linkThroughTheSignInPageThenUnlink() throws Exception {
		// Starts both local servers on first use and points ApiClient.baseUrl at the API one.
		ApiServer api = Hosts.api();
		String twitter = Hosts.twitter().url();
		DemographicActivity activity = Robolectric.buildActivity(DemographicActivity.class).setup().get();
		new ApiClient().initUser(activity, null);
		// initUser answers asynchronously, so the uuid reaches user_data only after the reply is
		// handled on the main looper.
		Hosts.until(() -> activity.getSharedPreferences("user_data", 0).contains("uuid"));
		ApiServer.User user = api.users.get(ApiClient.getOrCreateUuid(activity));
		CheckBox box = (CheckBox) activity.findViewById(R.id.checkbox_twitter);
		TextView label = (TextView) activity.findViewById(R.id.twitter_text);
		SharedPreferences token = activity.getSharedPreferences("twitter_access_token", 0);

		// While the sign-in service is down, the spinner goes and the box is cleared.
		Hosts.twitter().down = true;
		box.performClick();
		// down is reset only after the spinner is gone, so the failure seen is the one from the
		// down server.
		Hosts.until(() -> !activity.progressDialog.isShowing());
		Hosts.twitter().down = false;
		assertFalse(box.isChecked());
		// peek leaves the queue untouched, so null here means no browser was launched.
		assertNull(shadowOf(activity).peekNextStartedActivity());

		box.performClick();
		// The spinner shows during the click itself, before any reply.
		assertTrue(activity.progressDialog.isShowing());
		Hosts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent authorize = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, authorize.getAction());
		assertTrue(authorize.getDataString().startsWith(twitter + "/oauth/authorize"));

		// The browser's part: the sign-in page sends it on to the app's callback URL.
		HttpURLConnection page = (HttpURLConnection) new URL(authorize.getDataString()).openConnection();
		// Followed, the redirect would be fetched here; reading Location instead gives the
		// callback URL a browser would pass back to the app.
		page.setInstanceFollowRedirects(false);
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
		// Waits for the profile edit to reach ApiServer with the screen name from the sign-in
		// server.
		Hosts.until(() -> "megtro_rider".equals(user.twitter_id));
		assertEquals(1, user.twitter_open_flg);
		assertTrue(user.twitter_img_url.startsWith(twitter + "/profile/"));
		assertTrue(token.contains("token") && token.contains("token_secret"));
		assertEquals("@megtro_rider", label.getText().toString());
		assertTrue(box.isChecked());
		assertFalse(activity.progressDialog.isShowing());

		// A callback without oauth_verifier only refreshes the state.
		UserData.writeTwitterId(activity, "renamed");
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.twitter_callback_url))));
		assertEquals("@renamed", label.getText().toString());

		// A click on the checked box unlinks; the local changes below are asserted with no wait,
		// so they happen within the click.
		box.performClick();
		assertEquals("", UserData.getTwitterId(activity));
		assertFalse(token.contains("token"));
		assertEquals(activity.getString(R.string.twitter_message), label.getText().toString());
		assertFalse(box.isChecked());
		// Only the server update is asynchronous: it clears twitter_id and sets twitter_open_flg
		// back to 0.
		Hosts.until(() -> "".equals(user.twitter_id));
		assertEquals(0, user.twitter_open_flg);
	}
}
