/*
 * Settings screen. It restores the location-source switch and the search-area text from the "test"
 * preferences, then attaches listeners that react to later changes. It also wires click handlers
 * on four buttons. RequestServerService reads "gps_or_wifi" from this same file to choose between
 * GPS and network location.
 */
package jp.obtenor.app.megtro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

public class MyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		SharedPreferences preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		Switch gpsOrWifi = (Switch) findViewById(R.id.gps_or_wifi);
		gpsOrWifi.setChecked(preferences.getBoolean("gps_or_wifi", false));
		// Attached after setChecked, so restoring the saved state does not fire the listener.
		gpsOrWifi.setOnCheckedChangeListener(new GpsWifiToggleListener(this));

		EditText searchArea = (EditText) findViewById(R.id.search_area);
		searchArea.setText(preferences.getString("search_area", ""));
		// Added after setText, so the restored text is not reported as an edit.
		searchArea.addTextChangedListener(new SearchAreaWatcher(this));

		findViewById(R.id.open_log).setOnClickListener(new OpenLogClickListener(this));
		findViewById(R.id.open_demographic).setOnClickListener(new OpenDemographicClickListener(this));
		findViewById(R.id.placeholder).setOnClickListener(new PlaceholderClickListener(this));
		findViewById(R.id.second_placeholder).setOnClickListener(new SecondPlaceholderClickListener(this));
	}
}
