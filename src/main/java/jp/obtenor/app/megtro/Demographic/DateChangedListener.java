/*
 * Ignores every date change while the picker is scrolled; only the confirmed date, handled by
 * BirthdayDateSetListener, is saved.
 */
package jp.obtenor.app.megtro.Demographic;

import android.widget.DatePicker;

final class DateChangedListener implements DatePicker.OnDateChangedListener {

	final DemographicActivity activity;

	DateChangedListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		//Do nothing.
	}
}
