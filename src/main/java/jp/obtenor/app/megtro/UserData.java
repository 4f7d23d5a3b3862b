package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * One rider's profile as the log shows it, and the user's own data kept in preferences. Months
 * are zero-based, as the date picker gives them; -1 in a birthday field means unset.
 */
public final class UserData {
	public final int birthYear;
	public final int birthMonth;
	public final int birthDay;
	/**
	 * 0-2 male, 3-5 female, 6 secret, -1 unset; told apart by gender / 3.
	 */
	public final int gender;
	public final boolean isTwitterOpen;
	public final String twitterId;
	public final String twitterImageUrl;

	public UserData(int birthYear, int birthMonth, int birthDay, int gender, boolean isTwitterOpen, String twitterId, String twitterImageUrl) {
		this.birthYear = birthYear;
		this.birthMonth = birthMonth;
		this.birthDay = birthDay;
		this.gender = gender;
		this.isTwitterOpen = isTwitterOpen;
		this.twitterId = twitterId;
		this.twitterImageUrl = twitterImageUrl;
	}

	// Year 0 is the server's mark for no birthday ("0000-01-01").
	public static boolean isBirthdaySecure(int year, int month, int day) {
		return year > 0 && month >= 0 && day > 0;
	}

	// -1 when the birthday is not set.
	public static int getAge(int year, int month, int day) {
		if (!isBirthdaySecure(year, month, day)) {
			return -1;
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - year;
		if (now.get(Calendar.MONTH) < month || (now.get(Calendar.MONTH) == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return age;
	}

	public static String getAgeText(Context context, int age) {
		return age < 0 ? context.getString(R.string.age_unset) : context.getString(R.string.age_text, age);
	}

	public static String getGenderText(Context context, int gender) {
		if (gender < 0) {
			return context.getString(R.string.gender_unset);
		}
		switch (gender / 3) {
			case 0:
				return context.getString(R.string.men);
			case 1:
				return context.getString(R.string.women);
			default:
				return context.getString(R.string.secret);
		}
	}

	// "2015-06-01 12:34:56" gives "2015-06-01".
	public static String splitDay(String date) {
		return date.split(" ")[0];
	}

	// "yyyy-MM-dd" gives {year, month, day} as written.
	public static int[] getCalenderFromString(String day) {
		String[] parts = day.split("-");
		return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
	}

	static SharedPreferences userData(Context context) {
		return context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
	}

	// Never null: "" when no id is kept.
	public static String getTwitterId(Context context) {
		return userData(context).getString("twitter_id", "");
	}

	// null removes the id.
	public static void writeTwitterId(Context context, String id) {
		userData(context).edit().putString("twitter_id", id).commit();
	}

	public static String getTwitterIconPath(Context context) {
		return userData(context).getString("twitter_icon_path", "");
	}

	public static void writeTwitterIconPath(Context context, String path) {
		userData(context).edit().putString("twitter_icon_path", path).commit();
	}

	public static boolean isTwitterOpen(Context context) {
		return userData(context).getBoolean("twitter_open", false);
	}

	public static void writeIsTwitterOpen(Context context, boolean open) {
		userData(context).edit().putBoolean("twitter_open", open).commit();
	}

	public static void writeMyGender(Context context, int gender) {
		context.getSharedPreferences("gender", Context.MODE_PRIVATE).edit().putInt("gender", gender).commit();
	}

	// uuid and the Twitter id, icon and flag live in "user_data".
	public static void deleteUserData(Context context) {
		for (String name : new String[]{"user_data", "birthday", "gender", "twitter_access_token"}) {
			context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}
}
