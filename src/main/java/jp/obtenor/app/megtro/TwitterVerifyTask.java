/*
 * Used with a client from TwitterClientFactory. verifyCredentials runs on a background thread, and
 * onPostExecute then runs on the UI thread, where it stores the screen name and larger icon URL,
 * marks the ID open and notifies the listener.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.os.AsyncTask;

import jp.obtenor.app.megtro.Demographic.OnDeleteListener;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

// Twitterの認証情報を確認し、ユーザー情報を保存する
public final class TwitterVerifyTask extends AsyncTask<Object, Void, Object> {
	final Twitter twitter;
	final Context context;
	final OnDeleteListener listener;

	public TwitterVerifyTask(Twitter twitter, Context context, OnDeleteListener listener) {
		this.twitter = twitter;
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadUser();
	}

	@Override
	protected final void onPostExecute(Object result) {
		User user = (User) result;
		// A null result, which follows any TwitterException, leaves stored data unchanged and
		// never calls the listener.
		if (user != null) {
			String tId = user.getScreenName();
			String iconPath = user.getBiggerProfileImageURL();
			UserData.writeTwitterId(context, tId);
			UserData.writeTwitterIconPath(context, iconPath);
			UserData.writeIsTwitterOpen(context, true);
			// The writes come first, so the listener sees the new values.
			listener.onTwitterVerified();
		} else {
			return;
		}
	}

	private User loadUser() {
		User user = null;
		try {
			user = twitter.verifyCredentials();
		} catch (TwitterException e) {
			e.printStackTrace();
		}
		return user;
	}
}
