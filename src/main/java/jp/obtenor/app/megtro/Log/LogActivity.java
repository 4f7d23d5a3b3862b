/*
 * On create, fetches the crossing list with itself as the callback. The callback builds one entry
 * per crossing, marks the first ones seen using the stored count, saves the new count and shows
 * the list. CrossingNoticeCallback compares against the same stored count, so opening this screen
 * is what stops its notice.
 */
package jp.obtenor.app.megtro.Log;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.Parameter.CrossingList;
import jp.obtenor.app.megtro.Parameter.ResponseCrossingList;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.ResponseParser;

/**
 * The crossing log. Crossings past the count listed at the previous visit are marked new.
 */
public class LogActivity extends Activity implements LogCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		new ApiClient().fetchCrossingList(this, this);
	}

	@Override
	public final void onLoggingChanged(boolean success, String response) {
		if (!success) {
			Toast.makeText(this, "ログを読み込めませんでした", Toast.LENGTH_SHORT).show();
			return;
		}
		ResponseCrossingList list = new Gson().fromJson(response, ResponseCrossingList.class);
		int seenCount = getSeenCount(this);
		ArrayList<LogEntry> entries = new ArrayList<LogEntry>();
		for (CrossingList c : list.mCrossingList) {
			// The split is by position alone. Example: with seenCount 3 and 5 crossings, entries 0
			// to 2 are seen and entries 3 and 4 show as new.
			entries.add(ResponseParser.toLogEntry(c, entries.size() < seenCount));
		}
		// The count is written after the loop, so the value read above still reflects the previous
		// visit. commit writes it before returning.
		getSharedPreferences("log", MODE_PRIVATE).edit().putInt("seen_count", entries.size()).commit();
		((ListView) findViewById(R.id.log_list)).setAdapter(new LogListAdapter(this, entries));
	}

	/**
	 * How many crossings the log listed at its last visit; the timetable service reads it too.
	 */
	public static int getSeenCount(Context context) {
		return context.getSharedPreferences("log", MODE_PRIVATE).getInt("seen_count", 0);
	}
}
