/*
 * Settings screen for gender, birthday, the background timetable service, Twitter linking, data
 * deletion and the privacy policy. onCreate wires each row to its listener class, fills the labels
 * from shared preferences, and creates the Twitter client and progress spinner that those
 * listeners use. The listeners reach back through package-private fields and methods: twitter,
 * requestToken and callbackUrl carry OAuth state from OAuthRequestTask to OAuthAccessTask, and
 * progressDialog is shown while linking. Results come back through onActivityResult for gender and
 * onNewIntent for the OAuth redirect, and onEvent shows the closing dialog after deletion.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.obtenor.app.megtro.Log.LogActivity;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.RequestServerService;
import jp.obtenor.app.megtro.StringChecks;
import jp.obtenor.app.megtro.TimetableCallback;
import jp.obtenor.app.megtro.TwitterClientFactory;
import jp.obtenor.app.megtro.UserData;

import twitter4j.Twitter;
import twitter4j.auth.RequestToken;

public class DemographicActivity extends Activity implements TimetableCallback {

	/**
	 * Points at this activity once onCreate has run; DeleteUserListener hands it over with the
	 * delete request.
	 */
	TimetableCallback callback;
	ProgressDialog progressDialog; //各種情報の処理中を示す。
	Twitter twitter;
	/**
	 * Set by OAuthRequestTask and read by OAuthAccessTask, so both must run against the same
	 * activity instance for the verifier exchange to use the matching token.
	 */
	RequestToken requestToken;
	String callbackUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demographic);

		//性別のダイアログを表示させる。
		findViewById(R.id.item_sex).setOnClickListener(new SexClickListener(this));

		findViewById(R.id.item_birthday).setOnClickListener(new BirthdayClickListener(this));

		findViewById(R.id.checkbox_timetable).setOnClickListener(new TimetableToggleListener(this));

		//端末に記録したデータを削除する
		findViewById(R.id.data_delete).setOnClickListener(new DataDeleteClickListener(this));

		//どのアカウントと連携しているかを表示し、認証解除する
		findViewById(R.id.checkbox_twitter).setOnClickListener(new TwitterToggleListener(this));

		//プライバシーポリシーのリンク
		findViewById(R.id.setting_policy).setOnClickListener(new PolicyClickListener(this));

		updateSexText();

		Integer[] date = getBirthday();
		// Unset parts come back as -1 and are passed to UserData.getAge unchanged.
		setAgeText(UserData.getAgeText(getApplicationContext(), UserData.getAge(date[0], date[1], date[2])));

		// The checkbox follows whether the service is running now, not the isAlive flag that
		// TimetableToggleListener writes.
		if (RequestServerService.isServiceRunning(this)) {
			((CheckBox) findViewById(R.id.checkbox_timetable)).setChecked(true);
		} else {
			((CheckBox) findViewById(R.id.checkbox_timetable)).setChecked(false);
		}

		updateTwitterState();

		//戻るキーとアクションナビゲーションのホームの左アイコンをアクティブに
		getActionBar().setDisplayHomeAsUpEnabled(true);

		callback = this;
		callbackUrl = getString(R.string.twitter_callback_url);
		twitter = TwitterClientFactory.createTwitterClient(this);
		// TwitterToggleListener and OAuthRequestTask show and dismiss this without a null check;
		// clicks arrive only after onCreate returns, so it is set by then.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.twitter_progress_message));
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides the spinner when the user comes back, for example from the browser opened for
		// Twitter authorisation; the checkbox is then set from the stored open flag, which
		// overrides what updateTwitterState set in onCreate.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		boolean isTwitterOpen = UserData.isTwitterOpen(this);
		((CheckBox)findViewById(R.id.checkbox_twitter)).setChecked(isTwitterOpen);
	}

	/**
	 * sharedPreferencesから性別のデータを取得し、Viewにセットする
	 */
	private void updateSexText() {
		SharedPreferences prefSex = getSharedPreferences("gender", MODE_PRIVATE);
		TextView view = (TextView) findViewById(R.id.sex);
		view.setText(UserData.getGenderText(getApplicationContext(), prefSex.getInt("gender", -1)));
	}

	final void setAgeText(String age) {
		TextView view = (TextView) findViewById(R.id.age);
		view.setText(age);
	}

	/**
	 * Returns a new array of year, zero-based month and day, with -1 for any value never saved;
	 * callers may change it without touching storage.
	 */
	final Integer[] getBirthday() {
		Integer[] date = new Integer[3];
		SharedPreferences pref = getSharedPreferences("birthday", MODE_PRIVATE);
		date[0] = pref.getInt("year", -1);
		date[1] = pref.getInt("month", -1);
		date[2] = pref.getInt("day", -1);
		return date;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//性別情報のReqCodeで帰ってきた時のみの処理
		if (requestCode == 100) {
			// 100 is the request code that SexClickListener sets and GenderSelectListener sends
			// back through a pending result.
			updateSexText();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			// The up arrow starts LogActivity and closes this screen.
			case android.R.id.home:
				Intent data = new Intent();
				data.setClass(getApplicationContext(), LogActivity.class);
				startActivity(data);
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * A null abortBtn shows only the positive button, and abortListener is then ignored; such a
	 * dialog can't be cancelled, so its button's listener always runs.
	 */
	final void showConfirmDialog(String title, String message, String btn, DialogInterface.OnClickListener btnClickListener, String abortBtn, DialogInterface.OnClickListener abortListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(btn, btnClickListener);
		if (abortBtn != null) {
			builder.setNegativeButton(abortBtn, abortListener);
		}
		builder.setCancelable(abortBtn != null);
		builder.create().show();
	}

	final void updateTwitterState() {
		String twitterId = UserData.getTwitterId(this);
		if (StringChecks.isShortName(twitterId) && StringChecks.isAsciiOnly(twitterId)) {
			((TextView)findViewById(R.id.twitter_text)).setText("@" + twitterId);
			((CheckBox)findViewById(R.id.checkbox_twitter)).setChecked(true);
		} else {
			((TextView)findViewById(R.id.twitter_text)).setText(R.string.twitter_message);
			((CheckBox)findViewById(R.id.checkbox_twitter)).setChecked(false);
			UserData.writeIsTwitterOpen(this, false);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Handles the redirect from Twitter authorisation: only a URI starting with callbackUrl is
		// taken; with an oauth_verifier the request token is exchanged in OAuthAccessTask, without
		// one the Twitter display is just refreshed.
		if (intent != null && intent.getData() != null) {
			String callbackWithId = intent.getData().toString();
			if (callbackWithId.startsWith(callbackUrl)) {
				String verifier = intent.getData().getQueryParameter("oauth_verifier");
				OAuthAccessTask task = new OAuthAccessTask(this);
				if (verifier != null) {
					task.execute(verifier);
				} else {
					updateTwitterState();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//KEYCODE_BACKなら
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key also starts LogActivity and finishes; the event is still passed to
			// super afterwards.
			Intent data = new Intent();
			data.setClass(getApplicationContext(), LogActivity.class);
			startActivity(data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onEvent() {
		// A null abort text gives a single-button dialog that can't be cancelled, so
		// FinishClickListener is the only way to close it.
		showConfirmDialog("データ削除", "データの削除が完了しました。アプリを終了します。", "はい", new FinishClickListener(this), null, null);
	}
}
