/*
 * Shows departures as rows of departure time, train type and destination title. The list field is
 * not final, so the owner can swap lists. getCount treats null as empty, while getItem and getView
 * expect a non-null list and a valid position.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class TimetableListAdapter extends BaseAdapter {
    final LayoutInflater inflater;

    /**
     * Holds the same list reference the activity passed in. Changes to that list appear once
     * notifyDataSetChanged runs, as TimetableRefreshRunnable does.
     */
    ArrayList<Timetable> timetables;

    TimetableListAdapter(Context context, ArrayList<Timetable> timetables) {
        inflater = LayoutInflater.from(context);
        this.timetables = timetables;
    }

    @Override
    public final int getCount() {
        // Opened without a "json" extra, the list stays empty until onDataChanged hands one over.
        return timetables == null ? 0 : timetables.size();
    }

    @Override
    public final Object getItem(int position) {
        return timetables.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a new row.
        View view = inflater.inflate(R.layout.item_timetable, parent, false);
        Timetable timetable = timetables.get(position);
        ((TextView) view.findViewById(R.id.timetable_departure_time)).setText(timetable.departureTime);
        ((TextView) view.findViewById(R.id.timetable_train_type)).setText(timetable.trainType);
        ((TextView) view.findViewById(R.id.timetable_destination)).setText(timetable.destinationStationTitle);
        return view;
    }
}
