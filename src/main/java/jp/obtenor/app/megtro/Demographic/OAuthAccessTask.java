/*
 * Trades the OAuth verifier from the redirect for a Twitter access token off the main thread,
 * saves the token pair, then runs TwitterVerifyTask with DeleteFinishedHandler to finish linking.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import jp.obtenor.app.megtro.TwitterClientFactory;
import jp.obtenor.app.megtro.TwitterVerifyTask;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

final class OAuthAccessTask extends AsyncTask<String, Void, AccessToken> {

	final DemographicActivity activity;

	OAuthAccessTask(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final AccessToken doInBackground(String... params) {
		return fetchAccessToken(params);
	}

	@Override
	protected final void onPostExecute(AccessToken accessToken) {
		// A null token means the exchange failed; then nothing is stored and no verification runs.
		if (accessToken != null) {
			SharedPreferences prefs = activity.getSharedPreferences("twitter_access_token", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("token", accessToken.getToken());
			editor.putString("token_secret", accessToken.getTokenSecret());
			editor.commit();

			OnDeleteListener handler = new DeleteFinishedHandler(activity);
			// A fresh client is built after the commit above instead of reusing activity.twitter.
			Twitter twitter = TwitterClientFactory.createTwitterClient(activity);
			new TwitterVerifyTask(twitter, activity, handler).execute();
		}
	}

	private AccessToken fetchAccessToken(String... params) {
		AccessToken accessToken = null;
		try {
			// Needs the requestToken that OAuthRequestTask stored on this activity and the
			// verifier as the first parameter; any TwitterException yields null.
			accessToken = activity.twitter.getOAuthAccessToken(activity.requestToken, params[0]);
		} catch (TwitterException e) {
			//認証に失敗した
			e.printStackTrace();
		}
		return accessToken;
	}
}
