/*
 * Sends the app's server calls. Each API method builds a URL from baseUrl, puts a form field
 * "request_data" holding either an empty string or a Gson JSON object, pairs it with success and
 * error listener objects, and passes it to sendRequest. sendRequest wraps everything in a
 * UuidPostRequest, which adds the device uuid when Volley reads the body. It then queues the
 * request on one lazily built Volley RequestQueue shared by every call. Static helpers cover the
 * stored uuid, connectivity and the search area.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.obtenor.app.megtro.Log.LogCallback;
import jp.obtenor.app.megtro.Parameter.ParamSearchTrainNumber;
import jp.obtenor.app.megtro.Parameter.ParamUserEdit;

public final class ApiClient {
	/**
	 * Endpoint URLs are concatenated at call time, so assigning a new value applies only to
	 * requests built afterwards.
	 */
	public static String baseUrl = "https://api.transit.example"; //APIのurl
	private static int timeoutMs = 10000;
	private static RequestQueue requestQueue;

	/**
	 * synchronized keeps two threads from each building a queue, and the application context stops
	 * the long-lived queue from keeping the caller's activity alive.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public final void sendRequest(final Context context, String url, Response.Listener successListener, Response.ErrorListener errorListener, final Map<String, String> params) {
		// The params map is passed by reference, not copied: UuidPostRequest adds "uuid" to that
		// same map when the body is built.
		UuidPostRequest request = new UuidPostRequest(this, url, successListener, errorListener, params, context);

		// Every call shares one request queue and its worker threads.
		getRequestQueue(context).add(request);

		return;
	}

	/* API通信のメソッドたち　ここから */
	public final void initUser(Context context, RequestCallback requestCallback) {
		String initUrl = baseUrl + "/User/Init/";
		// Both listeners get requestCallback, and the outcome reaches the caller only through
		// them.
		Response.Listener successListener = new UuidResponseListener(this, requestCallback, context);
		Response.ErrorListener errorListener = new CallbackErrorListener(this, requestCallback);

		Map<String, String> params = new HashMap<String, String>();
		params.put("request_data", "");

		sendRequest(context, initUrl, successListener, errorListener, params);
		return;
	}

	public final void getOnTrain(Context context, String station, String departureTime, String trainType, String railway) {
		String getOnTrainUrl = baseUrl + "/GetOnTrain";
		Response.Listener successListener = new EditUserSuccessListener(this);
		Response.ErrorListener errorListener = new ResendErrorListener(this, context, station, departureTime, trainType, railway);

		Map<String, String> params = new HashMap<String, String>();
		// requestCodeをserializeした文字列を登録

		ParamSearchTrainNumber searchParam = new ParamSearchTrainNumber(station, departureTime, trainType, railway);
		// Gson serializes the four arguments as one JSON object; the error listener is handed the
		// same four values.
		params.put("request_data", new Gson().toJson(searchParam));

		sendRequest(context, getOnTrainUrl, successListener, errorListener, params);
		return;

	}

	public final void getOffTrain(Context context) {
		String getOffTrainUrl = baseUrl + "/GetOffTrain";
		Response.Listener successListener = new EditUserSuccessListener(this);
		// A failure goes to OffTrainErrorListener, which starts ReSendRequestService only when the
		// device is offline.
		Response.ErrorListener errorListener = new OffTrainErrorListener(this, context);

		Map<String, String> params = new HashMap<String, String>();
		params.put("request_data", "");

		sendRequest(context, getOffTrainUrl, successListener, errorListener, params);
		return;
	}

	public final void editUser(Context context) {
		String url = baseUrl + "/User/Edit";
		Response.Listener successListener = new EditUserSuccessListener(this);
		Response.ErrorListener errorListener = new EditUserErrorListener(this);
		Map<String, String> params = new HashMap<String, String>();

		// Keys that were never stored read as -1, and a gender of -1 is sent as it is.
		int birthdayYear = context.getSharedPreferences("birthday", Context.MODE_PRIVATE).getInt("year", -1);
		int birthdayMonth = context.getSharedPreferences("birthday", Context.MODE_PRIVATE).getInt("month", -1);
		int birthdayDay = context.getSharedPreferences("birthday", Context.MODE_PRIVATE).getInt("day", -1);

		int gender = context.getSharedPreferences("gender", Context.MODE_PRIVATE).getInt("gender", -1);

		String birthdayString;

		// Sends "0000-01-01" unless the check passes. The stored month is zero-based, so year 1990,
		// month 3, day 7 formats as "1990-04-07".
		if (UserData.isBirthdaySecure(birthdayYear, birthdayMonth, birthdayDay)) {
			birthdayString = String.format("%04d-%02d-%02d", birthdayYear, birthdayMonth + 1, birthdayDay);
		} else {
			birthdayString = String.format("%04d-%02d-%02d", 0, 1, 1);
		}

		// ツイッターIDが長さと文字種の条件を満たしているかをチェックする
		String tId = UserData.getTwitterId(context);
		// Accepts 1 to 14 characters, each one byte in the default charset; a 15-character ID, for
		// example, is sent as an empty string.
		if (!StringChecks.isShortName(tId) || !StringChecks.isAsciiOnly(tId)) {
			tId = "";
		} else {
			// Do nothing
		}

		// The open flag is 1 only for an accepted, non-empty ID, so a blanked ID also sends 0.
		boolean tIdState = false;
		if (!tId.equals("")) {
			tIdState = true;
		} else {
			// Do nothing
		}

		// The icon path is sent as stored even when the ID was blanked.
		String tImgUrl = UserData.getTwitterIconPath(context);

		ParamUserEdit editParam = new ParamUserEdit(birthdayString, gender, tId, (tIdState ? 1 : 0), tImgUrl);
		params.put("request_data", new Gson().toJson(editParam));
		sendRequest(context, url, successListener, errorListener, params);
		return;
	}

	public final void fetchCrossingList(Context context, LogCallback callback) {
		String url = baseUrl + "/User/CrossingList";
		// Both listeners report to callback; a body that holds "cake-error" reports a failure.
		Response.Listener successListener = new CrossingListSuccessListener(this, callback);
		Response.ErrorListener errorListener = new CrossingListErrorListener(this, callback);

		Map<String, String> serverRequest = new HashMap<String, String>();
		serverRequest.put("request_data", "");
		sendRequest(context, url, successListener, errorListener, serverRequest);
	}
	/* API通信のメソッドたち　ここまで */

	// ユーティリティメソッドたち　ここから
	public static String getOrCreateUuid(Context context) {
		SharedPreferences userData = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		// The "error" default marks a missing value; it is also what ResponseParser.parseUuid
		// returns for unreadable JSON.
		String uuid = userData.getString("uuid", "error");

		// Returns the stored value, or a fresh random UUID when the stored value is missing or is
		// "error".
		if (uuid.equals("error")) {
			return UUID.randomUUID().toString();
		} else {
			return uuid;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline; otherwise the network's own
		// connected state decides.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		} else {
			return info.isConnected();
		}

	}

	// 検索範囲の設定値を読み込むが、常に300を返す
	static int getSearchAreaOrDefault(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("test", Context.MODE_PRIVATE);
		preferences.getString("search_area", "300");

		return 300;
	}
	// ユーティリティメソッドたち　ここまで

}
