/*
 * Handles the crossing list fetched by RequestServerService. It parses the body and compares the
 * list's size with the count LogActivity stored at its last visit. When the list holds more, it
 * posts a notification that opens the log.
 */
package jp.obtenor.app.megtro;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;

import jp.obtenor.app.megtro.Log.LogActivity;
import jp.obtenor.app.megtro.Log.LogCallback;
import jp.obtenor.app.megtro.Parameter.ResponseCrossingList;

// 前回ログを見たときより交差が増えていたら通知する
final class CrossingNoticeCallback implements LogCallback {
	final RequestServerService owner;

	CrossingNoticeCallback(RequestServerService owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoggingChanged(boolean success, String body) {
		// A failed fetch posts nothing and leaves the stored count alone.
		if (!success) {
			return;
		}
		ResponseCrossingList list = new Gson().fromJson(body, ResponseCrossingList.class);
		// Example: with a stored count of 3 and a list of 5, the notice is posted. Until
		// LogActivity is opened and stores 5, each later fetch of the same 5 posts again under id
		// 1000, replacing the previous notice.
		if (list.mCrossingList != null && list.mCrossingList.size() > LogActivity.getSeenCount(owner)) {
			Intent intent = new Intent(owner, LogActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(owner, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(owner)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(owner.getString(R.string.crossing_notice_title))
					.setContentText(owner.getString(R.string.crossing_notice_text))
					.setContentIntent(pendingIntent)
					.setAutoCancel(true);
			NotificationManagerCompat.from(owner).notify(1000, builder.build());
		}
	}
}
