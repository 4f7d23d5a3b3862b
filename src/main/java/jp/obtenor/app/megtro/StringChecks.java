/*
 * Length and character rules that ApiClient.editUser applies to a Twitter ID.
 */
package jp.obtenor.app.megtro;

public final class StringChecks{
	public static boolean isAsciiOnly(String s){
		if (s == null || s.length() <= 0) {
			return false;
		} else {
			// The check passes only when each char encodes to one byte in the default charset; for
			// example, "abc" gives 3 chars and 3 bytes.
			if (s.length() == s.getBytes().length) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean isShortName(String s){
		// Accepts 1 to 14 characters.
		if (s.length() < 15 && s.length() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
