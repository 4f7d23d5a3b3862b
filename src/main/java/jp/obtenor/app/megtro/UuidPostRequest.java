/*
 * A Volley POST string request whose form body is the caller's map plus a "uuid" entry, added when
 * Volley builds the body.
 */
package jp.obtenor.app.megtro;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

// 送信パラメータにuuidを付け加えるリクエスト
final class UuidPostRequest extends StringRequest {
	final ApiClient owner;
	final Map params;
	final Context context;

	UuidPostRequest(ApiClient owner, String url, Response.Listener successListener, Response.ErrorListener errorListener, Map params, Context context) {
		super(Method.POST, url, successListener, errorListener);
		this.owner = owner;
		this.params = params;
		this.context = context;
	}

	@Override
	protected final Map<String, String> getParams() throws AuthFailureError {
		// Writes into the caller's map, so "uuid" replaces any entry of that name; the value comes
		// from ApiClient.getOrCreateUuid at send time.
		params.put("uuid", ApiClient.getOrCreateUuid(context));
		return params;
	}
}
