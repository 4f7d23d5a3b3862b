package jp.obtenor.app.megtro.Log;

import jp.obtenor.app.megtro.UserData;

/**
 * One crossing: its date, speed, the other rider, the user, and whether it was listed before.
 */
public final class LogEntry {
	final int year;
	final int month;
	final int day;
	final int speed;
	final UserData other;
	final UserData me;
	final boolean seen;

	public LogEntry(int year, int month, int day, int speed, UserData other, UserData me, boolean seen) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.speed = speed;
		this.other = other;
		this.me = me;
		this.seen = seen;
	}
}
