package jp.obtenor.app.megtro.Demographic;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.TwitterException;

/**
 * Gets a request token off the main thread, then opens the authorization page in a browser.
 */
final class OAuthRequestTask extends AsyncTask<Void, Void, String> {

	final DemographicActivity activity;

	OAuthRequestTask(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Void... arg0) {
		return fetchRequestUrl();
	}

	@Override
	protected final void onPostExecute(String url) {
		// A null url means the token request failed, so no browser opens; the spinner goes and the
		// box shows the unlinked state again.
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} else {
			activity.progressDialog.dismiss();
			activity.updateTwitterState();
		}
		super.onPostExecute(url);
	}

	private String fetchRequestUrl() {
		String authorizationURL = null;
		try {
			// Kept on the activity because OAuthAccessTask must exchange the verifier against this
			// same token.
			activity.requestToken = activity.twitter.getOAuthRequestToken(activity.callbackUrl);
			authorizationURL = activity.requestToken.getAuthorizationURL();
		} catch (TwitterException e) {
			//リクエストトークンを取得できない場合はnullを返す
		}
		return authorizationURL;
	}
}
