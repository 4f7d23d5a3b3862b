/*
 * Each start adds its intent to an in-memory queue. With a network, everything queued is sent at
 * once; without one, a single connectivity receiver is registered and calls resend later. resend
 * replays each request by its code, empties the queue and stops the service, and onDestroy then
 * unregisters the receiver.
 */
package jp.obtenor.app.megtro;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import java.util.ArrayList;

// 通信できなかった乗車・下車リクエストを、通信が戻ったときに再送する
public class ReSendRequestService extends Service {
	ArrayList<Intent> requests = new ArrayList<Intent>();
	NetworkChangeReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		requests.add(intent);
		if (ApiClient.isNetworkConnected(this)) {
			resend();
		} else if (receiver == null) {
			receiver = new NetworkChangeReceiver(this);
			registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		return START_NOT_STICKY;
	}

	// 987は下車、986は乗車
	final void resend() {
		for (Intent request : requests) {
			// A code other than 986 or 987, or a missing extra read as 0, matches no branch and is
			// cleared with the rest.
			int number = request.getIntExtra("resend_number", 0);
			if (number == 987) {
				new ApiClient().getOffTrain(getApplicationContext());
			} else if (number == 986) {
				new ApiClient().getOnTrain(getApplicationContext(), request.getStringExtra("station"), request.getStringExtra("departure_time"), request.getStringExtra("train_type"), request.getStringExtra("railway"));
			}
		}
		requests.clear();
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
