/*
 * Starts or stops the background timetable service to match the checkbox and records the choice as
 * isAlive in the Service preferences.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import jp.obtenor.app.megtro.RequestServerService;

final class TimetableToggleListener implements View.OnClickListener {

	final DemographicActivity activity;

	TimetableToggleListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		SharedPreferences prefs = activity.getSharedPreferences("Service", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Intent service = new Intent(activity.getApplicationContext(), RequestServerService.class);
		// A CheckBox toggles before its click listener runs, so isChecked already holds the new
		// state.
		if (checkBox.isChecked()) {
			activity.startService(service);
			editor.putBoolean("isAlive", true);
		} else {
			activity.stopService(service);
			editor.putBoolean("isAlive", false);
		}
		editor.commit();
	}
}
