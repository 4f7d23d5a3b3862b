/*
 * Runs once the watch layout is inflated. It builds the adapter over the activity's timetables,
 * stores it on the activity and attaches the boarding click handler. It must run before
 * TimetableRefreshRunnable, which calls the stored adapter.
 */
package jp.obtenor.app.megtro;

import android.support.wearable.view.WatchViewStub;
import android.widget.ListView;

final class TimetableLayoutInflatedListener implements WatchViewStub.OnLayoutInflatedListener {
    final TimerActivity activity;

    TimetableLayoutInflatedListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutInflated(WatchViewStub stub) {
        ListView list = (ListView) stub.findViewById(R.id.timetable_list);
        activity.timetableAdapter = new TimetableListAdapter(activity, activity.timetables);
        list.setAdapter(activity.timetableAdapter);
        list.setOnItemClickListener(new BoardTrainClickListener(activity));
    }
}
