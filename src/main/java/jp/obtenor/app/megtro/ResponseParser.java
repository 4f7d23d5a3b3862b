/*
 * Turns server JSON into app objects: timetable lists from a "result" array, a uuid from
 * user_data, the bare "result" object, and LogEntry values from parsed CrossingList records. The
 * three string parsers swallow JSONException and return a fallback. Callers must therefore check
 * for an empty or partial list, "error" or null rather than catch an exception.
 */
package jp.obtenor.app.megtro;

import java.util.ArrayList;

import jp.obtenor.app.megtro.Log.LogEntry;
import jp.obtenor.app.megtro.Parameter.CrossingList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
	public static ArrayList<Timetable> parseTimetables(String responseJson) {
		ArrayList<Timetable> timetables = new ArrayList<Timetable>();
		try {
			JSONObject json = new JSONObject(responseJson);
			JSONArray array = json.getJSONArray("result");
			// Entries parsed before a bad one are kept: if index 2 of 5 lacks a key, the returned
			// list holds the first two.
			for (int i = 0; i < array.length(); i++) {
				timetables.add(new Timetable(
						array.getJSONObject(i).getString("odpt:departureTime"),
						array.getJSONObject(i).getString("odpt:station"),
						array.getJSONObject(i).getString("odpt:destinationStation"),
						array.getJSONObject(i).getString("odpt:trainType"),
						array.getJSONObject(i).getString("odpt:railway"),
						array.getJSONObject(i).getString("dc:title"),
						array.getJSONObject(i).getString("dc:destinationStationTitle")));
			}

		} catch (JSONException e) {
			// TODO: handle exception
		}
		return timetables;
	}

	public static String parseUuid(String responseJson) {
		// Stays "error" when the body isn't JSON or has no user_data.uuid.
		String uuid = "error";

		try {
			JSONObject json = new JSONObject(responseJson);
			uuid = json.getJSONObject("user_data").getString("uuid");

		} catch (JSONException e) {
			// TODO: handle exception
		}
		return uuid;
	}

	public static JSONObject parseResultObject(String responseString) {
		// Stays null when the body isn't JSON or "result" is missing or not an object.
		JSONObject object = null;

		try {
			JSONObject json = new JSONObject(responseString);
			object = json.getJSONObject("result");

		} catch (JSONException e) {
			// TODO: handle exception
		}
		return object;
	}

	// 一つのLogEntryを生成する
	public static LogEntry toLogEntry(CrossingList c, boolean seen) {
		int[] dateInt = UserData.getCalenderFromString(UserData.splitDay(c.mDate));
		int speed = c.mSpeed;

		// Birthdays come with the month one-based, as ApiClient.editUser sends them; UserData keeps
		// it zero-based.
		int[] otherDate = UserData.getCalenderFromString(UserData.splitDay(c.mOtherInfo.mBirthday));
		int otherGender = c.mOtherInfo.mGender;
		// Only a flag of exactly 1 counts as open; 0, 2 or any other value is closed.
		boolean otherIsOpen = c.mOtherInfo.mIsOpenTwitterID == 1;
		String otherTID = c.mOtherInfo.mTwitterID;
		String otherTI = c.mOtherInfo.mTwitterImageUrl;

		int[] myDate = UserData.getCalenderFromString(UserData.splitDay(c.mMyInfo.mBirthday));
		int myGender = c.mMyInfo.mGender;
		boolean myIsOpen = c.mMyInfo.mIsOpenTwitterID == 1;
		String myTID = c.mMyInfo.mTwitterID;
		String myTI = c.mMyInfo.mTwitterImageUrl;

		// Only the birthday months get -1, so a one-based birthday month 4 becomes 3. The crossing
		// date's month goes to LogEntry as parsed.
		return new LogEntry(dateInt[0], dateInt[1], dateInt[2], speed,
				new UserData(otherDate[0], otherDate[1] - 1, otherDate[2], otherGender, otherIsOpen, otherTID, otherTI),
				new UserData(myDate[0], myDate[1] - 1, myDate[2], myGender, myIsOpen, myTID, myTI), seen);
	}
}
