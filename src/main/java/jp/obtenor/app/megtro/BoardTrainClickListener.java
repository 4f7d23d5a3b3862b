/*
 * Turns a tap on a timetable row into boarding. It marks the rider as on a train and posts a ride
 * notification whose action opens GetOffTrainActivity. It then sends the chosen departure, as
 * JSON, to the activity's connection under "/get_on_train". The row is read from the activity's
 * adapter, so that adapter must be set before any tap arrives.
 */
package jp.obtenor.app.megtro;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

final class BoardTrainClickListener implements AdapterView.OnItemClickListener {
    final TimerActivity activity;

    BoardTrainClickListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Boards the tapped departure: GetOffTrainActivity, opened from notification 2000, ends the ride.
        Timetable timetable = activity.timetableAdapter.timetables.get(position);
        AppState.active = true;
        Intent intent = new Intent(activity, GetOffTrainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 2000 means boarding again replaces the earlier ride notification instead of
        // adding a second one.
        NotificationManagerCompat.from(activity).notify(2000, new NotificationCompat.Builder(activity)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(activity.getString(R.string.on_train_title))
                .setContentText(activity.getString(R.string.on_train_text, timetable.departureTime, timetable.destinationStationTitle))
                .addAction(R.drawable.ic_launcher, activity.getString(R.string.get_off_action), pendingIntent)
                .build());
        activity.connection.handleCommand("/get_on_train", new Gson().toJson(timetable));
    }
}
