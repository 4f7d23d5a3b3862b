/*
 * Redraws the timetable list from its current data. It needs the activity's adapter, which
 * TimetableLayoutInflatedListener sets first.
 */
package jp.obtenor.app.megtro;

final class TimetableRefreshRunnable implements Runnable {
    final TimerActivity activity;

    TimetableRefreshRunnable(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.timetableAdapter.notifyDataSetChanged();
    }
}
