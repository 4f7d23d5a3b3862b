/*
 * Error listener for ApiClient.getOffTrain. A failure while the device reports a connected network
 * is dropped, and no retry is made from here.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 下車リクエストが失敗し、通信もできないときは再送サービスに任せる
final class OffTrainErrorListener implements Response.ErrorListener {
	final ApiClient owner;
	final Context context;

	OffTrainErrorListener(ApiClient apiClient, Context context) {
		this.owner = apiClient;
		this.context = context;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// isNetworkConnected is also false when there is no active network at all.
		if (!ApiClient.isNetworkConnected(context)) {
			Intent resend = new Intent(context, ReSendRequestService.class);
			resend.putExtra("resend_number", 987);
			// The service receives the "resend_number" extra set just above.
			context.startService(resend);
		} else {
			// Do nothing
		}
	}
}
