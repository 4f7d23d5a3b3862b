/*
 * Success listener that ignores the body; editUser, getOnTrain and getOffTrain all use it.
 */
package jp.obtenor.app.megtro;

import com.android.volley.Response;

final class EditUserSuccessListener implements Response.Listener {
	final ApiClient owner;

	EditUserSuccessListener(ApiClient owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
	}
}
