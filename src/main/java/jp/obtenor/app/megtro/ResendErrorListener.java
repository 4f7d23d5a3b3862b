/*
 * Keeps the four values of a boarding request. If that request fails while the device is offline,
 * they go into an intent with code 986, which ReSendRequestService replays through getOnTrain. An
 * error while the network is up is not retried.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 乗車リクエストが失敗し、通信もできないときは再送サービスに任せる
final class ResendErrorListener implements Response.ErrorListener {
	final ApiClient owner;
	final Context context;
	final String station;
	final String departureTime;
	final String trainType;
	final String railway;

	ResendErrorListener(ApiClient apiClient, Context context, String station, String departureTime, String trainType, String railway) {
		this.owner = apiClient;
		this.context = context;
		this.station = station;
		this.departureTime = departureTime;
		this.trainType = trainType;
		this.railway = railway;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (!ApiClient.isNetworkConnected(context)) {
			Intent resend = new Intent(context, ReSendRequestService.class);
			// 986 selects the boarding branch in ReSendRequestService.resend. The extra keys must
			// match the ones read there.
			resend.putExtra("resend_number", 986);
			resend.putExtra("station", station);
			resend.putExtra("departure_time", departureTime);
			resend.putExtra("train_type", trainType);
			resend.putExtra("railway", railway);
			context.startService(resend);
		}
	}
}
