package jp.obtenor.app.megtro.Log;

/**
 * Told the crossing list's body on success, or false with an empty body on failure.
 */
public interface LogCallback {
	public void onLoggingChanged(boolean success, String response);
}
