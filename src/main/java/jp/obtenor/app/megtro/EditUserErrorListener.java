/*
 * Error listener for ApiClient.editUser that does nothing with the error, so a failed edit is
 * neither retried nor reported here.
 */
package jp.obtenor.app.megtro;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EditUserErrorListener implements Response.ErrorListener {
	final ApiClient owner;

	public EditUserErrorListener(ApiClient owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}
}
