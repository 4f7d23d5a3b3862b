/*
 * Shows a date picker for the birthday that can't go past today and opens on the stored date, or
 * on January 1, 2000 when any part is unset; a confirmed date goes to BirthdayDateSetListener.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class BirthdayClickListener implements View.OnClickListener {

	final DemographicActivity activity;

	BirthdayClickListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Calendar calendar = Calendar.getInstance();
		GregorianCalendar endDay = new GregorianCalendar();
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				activity,
				new BirthdayDateSetListener(activity),
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.getDatePicker().setMaxDate(endDay.getTimeInMillis());
		DatePicker picker = datePickerDialog.getDatePicker();
		Integer[] date = activity.getBirthday();
		// getBirthday marks each unset part with -1 and returns a new array each call, so this
		// fallback is never stored; month 0 is January because the picker counts months from zero.
		if (date[0] == -1 || date[1] == -1 || date[2] == -1) {
			date[0] = 2000;
			date[1] = 0;
			date[2] = 1;
		}
		picker.init(date[0], date[1], date[2], new DateChangedListener(activity));
		datePickerDialog.show();
	}
}
