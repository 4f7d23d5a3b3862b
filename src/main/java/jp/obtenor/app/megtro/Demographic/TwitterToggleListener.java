/*
 * Links or unlinks Twitter when its checkbox is tapped: checking starts OAuth in the browser
 * through OAuthRequestTask, unchecking clears the stored id and access token and syncs with the
 * server.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.TwitterClientFactory;
import jp.obtenor.app.megtro.UserData;

final class TwitterToggleListener implements View.OnClickListener {

	final DemographicActivity activity;

	TwitterToggleListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		if (checkBox.isChecked()) {
			// The spinner stays until OAuthRequestTask fails or onResume runs after the browser;
			// callbackUrl and a new client are set first because the task reads them.
			activity.progressDialog.show();

			activity.callbackUrl = activity.getString(R.string.twitter_callback_url);
			activity.twitter = TwitterClientFactory.createTwitterClient(activity);

			OAuthRequestTask task = new OAuthRequestTask(activity);
			task.execute();
		} else {
			//ツイッター認証を解除する
			UserData.writeTwitterId(activity.getApplicationContext(), null);
			//サーバーとデータを同期した後、保存したアクセストークンを削除
			new ApiClient().editUser(activity.getApplicationContext());
			// Clears every entry in twitter_access_token, where OAuthAccessTask keeps the token
			// and secret.
			SharedPreferences preferences =activity.getApplicationContext().getSharedPreferences("twitter_access_token", Context.MODE_PRIVATE);
			preferences.edit().clear().commit();

			activity.updateTwitterState();
		}
	}
}
