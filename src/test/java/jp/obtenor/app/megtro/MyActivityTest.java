/*
 * Checks three things about MyActivity. It saves its GPS switch and search_area text to the test
 * preferences as soon as they change. Only the log and demographic buttons start activities. A new
 * instance reads the saved values back.
 */
package jp.obtenor.app.megtro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.obtenor.app.megtro.Demographic.DemographicActivity;
import jp.obtenor.app.megtro.Log.LogActivity;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
	@Test
	public void hubKeepsSettingsAndOpensScreens() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		SharedPreferences test = activity.getSharedPreferences("test", 0);
		((Switch) activity.findViewById(R.id.gps_or_wifi)).toggle();
		// No idling is needed: the write happens during toggle.
		assertTrue(test.getBoolean("gps_or_wifi", false));
		((EditText) activity.findViewById(R.id.search_area)).setText("500");
		assertEquals("500", test.getString("search_area", null));

		activity.findViewById(R.id.placeholder).performClick();
		activity.findViewById(R.id.second_placeholder).performClick();
		// getNextStartedActivity removes what it returns, so null means neither placeholder
		// started anything, and each later call sees only the newest start.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.open_log).performClick();
		assertEquals(LogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.open_demographic).performClick();
		assertEquals(DemographicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A second visit shows the kept values.
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertTrue(((Switch) activity.findViewById(R.id.gps_or_wifi)).isChecked());
		assertEquals("500", ((EditText) activity.findViewById(R.id.search_area)).getText().toString());
	}
}
