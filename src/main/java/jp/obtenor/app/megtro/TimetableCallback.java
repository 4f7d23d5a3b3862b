package jp.obtenor.app.megtro;

import android.content.Context;
import android.widget.Toast;

/**
 * Told when the user's data has been deleted on the server (DeleteUserSuccessListener).
 */
public interface TimetableCallback {
	public void onEvent();

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
