/*
 * Parses the uuid from the response's string form. The value "error" means failure. Any other
 * value is stored under "uuid" in "user_data", the file deleteUserData clears, and then the
 * callback's onSuccess is called.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

// 受け取ったuuidを保存し、コールバックへ結果を伝える
final class UuidResponseListener implements Response.Listener {
	final ApiClient owner;
	final RequestCallback callback;
	final Context context;

	UuidResponseListener(ApiClient owner, RequestCallback callback, Context context) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onResponse(Object response) {
		String uuid = ResponseParser.parseUuid(response.toString());
		// Storing comes before onSuccess, so the callback can read the new uuid at once.
		if (!uuid.equals("error")) {
			SharedPreferences.Editor editor = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
			editor.putString("uuid", uuid);
			editor.commit();
			if (callback != null) {
				callback.onSuccess();
			}
		} else if (callback != null) {
			callback.onFailure();
		}
	}
}
