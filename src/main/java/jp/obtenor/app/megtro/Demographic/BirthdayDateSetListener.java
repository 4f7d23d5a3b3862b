/*
 * Saves the picked birthday in the birthday preferences, then recomputes the age label on the
 * settings screen and asks ApiClient to sync the user with the server.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.UserData;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	final DemographicActivity activity;

	BirthdayDateSetListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
		SharedPreferences pref = activity.getSharedPreferences("birthday", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putInt("year", year);
		prefEditor.putInt("month", month);
		prefEditor.putInt("day", day);
		// commit writes synchronously, so the getBirthday call below already reads the new year,
		// zero-based month and day.
		prefEditor.commit();
		Integer[] date = activity.getBirthday();
		int age = UserData.getAge(date[0], date[1], date[2]);
		String ageText = UserData.getAgeText(activity.getApplicationContext(), age);
		activity.setAgeText(ageText);

		//サーバーとのデータを同期
		new ApiClient().editUser(activity.getApplicationContext());
	}
}
