/*
 * Turns any Volley error into the callback's onFailure and ignores the error's details; with a
 * null callback, failures pass silently.
 */
package jp.obtenor.app.megtro;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CallbackErrorListener implements Response.ErrorListener {
	final ApiClient owner;
	final RequestCallback callback;

	CallbackErrorListener(ApiClient owner, RequestCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
