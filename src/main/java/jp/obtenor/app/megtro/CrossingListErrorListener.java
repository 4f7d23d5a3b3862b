/*
 * Reports any failed crossing-list request to the LogCallback as false with an empty string, the
 * same result CrossingListSuccessListener gives for a "cake-error" body.
 */
package jp.obtenor.app.megtro;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.obtenor.app.megtro.Log.LogCallback;

final class CrossingListErrorListener implements Response.ErrorListener {
	final ApiClient owner;
	final LogCallback callback;

	CrossingListErrorListener(ApiClient owner, LogCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		callback.onLoggingChanged(false, "");
	}
}
