/*
 * Used by ApiClient.fetchCrossingList. The check is a plain substring search on toString(), so
 * "cake-error" appearing anywhere in the text, even inside valid data, counts as a failure.
 */
package jp.obtenor.app.megtro;

import com.android.volley.Response;

import jp.obtenor.app.megtro.Log.LogCallback;

// 受け取った文字列をコールバックへ渡す

final class CrossingListSuccessListener implements Response.Listener {
	final ApiClient owner;
	final LogCallback callback;

	CrossingListSuccessListener(ApiClient owner, LogCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		// エラーレスポンスが返ってきたときは、エラー文字列が入っているはず
		// このとき"cake-error"という文字列が含まれる
		if (response.toString().indexOf("cake-error") == -1) {
			callback.onLoggingChanged(true, response.toString());
		} else {
			// An error body reports a failure, as CrossingListErrorListener does.
			callback.onLoggingChanged(false, "");
		}
	}
}
