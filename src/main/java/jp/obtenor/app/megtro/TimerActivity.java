/*
 * Shows the timetable list on the watch. Timetables come from the "json" extra of the launching or
 * any later intent, and from "/timetable" data item changes that arrive while the activity is
 * resumed. Those changes are copied into the list adapter, and a refresh runnable is posted to the
 * UI thread. Both the WearConnection and the WearSession client connect on resume and disconnect
 * on pause, and the data listener is added and removed alongside them. Any result for request code
 * 1000 finishes the activity.
 */
package jp.obtenor.app.megtro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;

import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;

public class TimerActivity extends Activity implements DataApi.DataListener {

    WearConnection connection;

    TimetableListAdapter timetableAdapter;

    ArrayList<Timetable> timetables;

    WearSession apiManager;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String json = intent.getStringExtra("json");
        // Without a "json" extra the current list is kept. Only the field is replaced here, and
        // the adapter is not touched.
        if (json != null) {
            timetables = ResponseParser.parseTimetables(json);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        // Passing the launch intent through onNewIntent reuses one parsing path for the first
        // extra, before the layout listener is set.
        onNewIntent(getIntent());

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // WatchViewStub inflates its round or rectangular layout later, so view setup happens in
        // the listener, which is given this activity.
        stub.setOnLayoutInflatedListener(new TimetableLayoutInflatedListener(this));

        connection = new WearConnection(this);
        apiManager = new WearSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connection.connect();
        apiManager.client.connect();
        Wearable.DataApi.addListener(apiManager.client, this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        connection.disconnect();

        // Unregisters this listener and disconnects only when the client exists and is connected.
        if (apiManager.client != null && apiManager.client.isConnected()) {
            Wearable.DataApi.removeListener(apiManager.client, this);
            apiManager.client.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike GetOffTrainActivity, the result code is not checked here, so a cancelled result
        // for request code 1000 also finishes the activity.
        switch (requestCode) {
            case 1000:
                finish();
                break;
            default:
                break;
        }
    }

    public final void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_DELETED) {
                continue;
            } else {
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    if (event.getDataItem().getUri().getPath().equals("/timetable")) {
                        String json = DataMap.fromByteArray(event.getDataItem().getData()).getString("json_timetable_key", "error");

                        // When the key is absent, the previous timetables stay in place.
                        if(!json.equals("error")) {
                            timetables = ResponseParser.parseTimetables(json);
                        }

                        // A null or empty parse leaves the adapter holding its old list, but the
                        // refresh below still runs.
                        if(timetables != null && timetables.size() > 0) {
                            timetableAdapter.timetables = timetables;
                        }

                        // runOnUiThread runs the refresh at once if called on the UI thread, and
                        // otherwise queues it there.
                        runOnUiThread(new TimetableRefreshRunnable(this));
                    }
                }
            }
        }
    }
}
