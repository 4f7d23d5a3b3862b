/*
 * Registered by ReSendRequestService for connectivity broadcasts. On each broadcast, if the
 * network is connected, it has the service replay its queued requests.
 */
package jp.obtenor.app.megtro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 通信が戻ったら再送させる
final class NetworkChangeReceiver extends BroadcastReceiver {
	final ReSendRequestService owner;

	NetworkChangeReceiver(ReSendRequestService owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ApiClient.isNetworkConnected(context)) {
			owner.resend();
		}
	}
}
