/*
 * On a response without "cake-error", clears stored user data through UserData.deleteUserData and
 * then calls the TimetableCallback; an error body leaves the data untouched and skips the
 * callback.
 */
package jp.obtenor.app.megtro;

import android.content.Context;

import com.android.volley.Response;

public final class DeleteUserSuccessListener implements Response.Listener {
	final ApiClient owner;
	final Context context;
	final TimetableCallback callback;

	public DeleteUserSuccessListener(ApiClient owner, Context context, TimetableCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		if (response.toString().indexOf("cake-error") == -1) {
			UserData.deleteUserData(context);
			callback.onEvent();
		} else {
			// Do nothing
		}
	}
}
