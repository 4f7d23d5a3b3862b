/*
 * Pins UserData's age, gender and birthday helpers to fixed cases, with Calendar months counted
 * from 0 and -1 meaning not set.
 */
package jp.obtenor.app.megtro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {
	@Test
	public void ageGenderAndBirthdayRules() {
		Context c = RuntimeEnvironment.getApplication();
		Calendar d = Calendar.getInstance();
		d.add(Calendar.YEAR, -20);
		assertEquals(20, UserData.getAge(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH)));
		// One day later the birthday is still to come, so the age drops to 19, even when the day
		// rolls into the next month.
		d.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("19歳", UserData.getAgeText(c, UserData.getAge(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH))));
		// A month of -1 yields an age that getAgeText shows as not set.
		assertEquals("年齢未設定", UserData.getAgeText(c, UserData.getAge(1990, -1, 7)));
		// Indexed by g + 1: -1 is not set, 0 to 2 are 男の子, 3 to 5 are 女の子 and 6 is ひみつ.
		String[] texts = {"性別未設定", "男の子", "男の子", "男の子", "女の子", "女の子", "女の子", "ひみつ"};
		for (int g = -1; g <= 6; g++) {
			assertEquals(texts[g + 1], UserData.getGenderText(c, g));
		}
		assertTrue(UserData.isBirthdaySecure(1990, 0, 1));
		assertFalse(UserData.isBirthdaySecure(-1, 3, 7));
		assertFalse(UserData.isBirthdaySecure(1990, -1, 7));
		assertFalse(UserData.isBirthdaySecure(1990, 3, -1));
	}
}
