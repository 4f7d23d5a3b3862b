/*
 * Saves the switch state under "gps_or_wifi" in the "test" preferences on every change. commit()
 * writes synchronously, so the value is stored before the callback returns.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class GpsWifiToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MyActivity activity;

	GpsWifiToggleListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit();
		editor.putBoolean("gps_or_wifi", isChecked);
		editor.commit();
	}
}
