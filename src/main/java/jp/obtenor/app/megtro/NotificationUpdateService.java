/*
 * Listens for Wearable data and message events. A changed data item at "/timetable" carries
 * timetable JSON under "json_timetable_key". The service parses it and, when the first entry has a
 * station title, posts notification 3000 with that title as its text and an action that opens
 * TimerActivity with the same JSON. The watch vibrates only while AppState.active is false. The
 * messages "/get_off_train" and "/get_on_train" are forwarded to ApiClient.
 */
package jp.obtenor.app.megtro;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NotificationUpdateService extends WearableListenerService {
    @Override
    public final void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        // Deleted items are skipped. Only changed items whose path is exactly "/timetable" are
        // handled, and any other event passes through with no effect.
        for(DataEvent event : dataEvents) {
            if(event.getType() == DataEvent.TYPE_DELETED) {
                continue;
            } else {
                if(event.getType() == DataEvent.TYPE_CHANGED) {
                    if(event.getDataItem().getUri().getPath().equals("/timetable")) {
                        // A missing key yields the string "error". That string still goes into the
                        // intent and the parser, and the checks below then stop the notification.
                        String json = DataMap.fromByteArray(event.getDataItem().getData()).getString("json_timetable_key", "error");

                        Intent intent = new Intent(this, TimerActivity.class);

                        intent.putExtra("json", json);

                        // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent
                        // that already exists gets its extras replaced. The action therefore opens
                        // TimerActivity with the newest JSON.
                        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        String start;

                        ArrayList<Timetable> timetables = ResponseParser.parseTimetables(json);

                        // A null or empty parse result falls back to "error", so only the first
                        // timetable's station is shown.
                        if(timetables != null && timetables.size() > 0) {
                            start = timetables.get(0).stationTitle;
                        } else {
                            start = "error";
                        }

                        // A null title, or the "error" marker, skips both the notification and the
                        // vibration.
                        if(start != null && !start.equals("error")) {
                            Bitmap bgImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.watch_bg);
                            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setHintHideIcon(true);
                            wearableExtender.setContentIntentAvailableOffline(true);
                            wearableExtender.setBackground(bgImage);

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher);
                            builder.setContentTitle(this.getString(R.string.notification_title));
                            builder.setContentText(start);

                            builder = builder.addAction(R.drawable.ic_launcher, this.getString(R.string.notification_action_message), pendingIntent);
                            builder.setAutoCancel(true);

                            Notification notification = builder.extend(wearableExtender).build();
                            // Reusing the fixed id replaces the previous timetable notification
                            // instead of adding a second one.
                            NotificationManagerCompat.from(this).notify(3000, notification);

                            if(!AppState.active) {
                                // 振動
                                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                // The pattern waits 0 ms, vibrates 500 ms, pauses 200 ms and
                                // vibrates 500 ms again. A repeat index of -1 plays it once.
                                long[] pattern = {0, 500, 200, 500};

                                vibrator.vibrate(pattern, -1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        // The watch sends "/get_on_train" with the departure as Gson JSON, "/get_off_train" with a dummy.
        if (messageEvent.getPath().equals("/get_off_train")) {
            new ApiClient().getOffTrain(this);
        } else if (messageEvent.getPath().equals("/get_on_train")) {
            // The payload bytes are turned into a string with the platform default charset before
            // Gson reads them. Only station, departureTime, trainType and railway are passed on.
            Timetable timetable = new Gson().fromJson(new String(messageEvent.getData()), Timetable.class);
            new ApiClient().getOnTrain(this, timetable.station, timetable.departureTime, timetable.trainType, timetable.railway);
        }
    }
}
