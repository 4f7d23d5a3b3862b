/*
 * ResponseParser.parseTimetables yields this list type, and the list is empty when the JSON is
 * unreadable.
 */
package jp.obtenor.app.megtro;

import java.util.ArrayList;

// 時刻表の一覧を受け取るコールバック
public interface TimetableCallback2 {
	public void onTimetablesLoaded(ArrayList<Timetable> timetables);
}
