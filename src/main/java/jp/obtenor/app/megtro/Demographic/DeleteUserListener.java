/*
 * Sends the final account-delete request once the user has confirmed twice.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.DeleteUserSuccessListener;
import jp.obtenor.app.megtro.EditUserErrorListener;
import jp.obtenor.app.megtro.TimetableCallback;

final class DeleteUserListener implements DialogInterface.OnClickListener {

	final DemographicActivity activity;

	DeleteUserListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		ApiClient apiClient = new ApiClient();
		Context context = activity.getApplicationContext();
		// callback is the activity itself, whose onEvent shows the closing dialog; the success
		// listener receives it together with this client and context.
		TimetableCallback callback = activity.callback;
		String url = ApiClient.baseUrl + "/User/Delete";
		DeleteUserSuccessListener listener = new DeleteUserSuccessListener(apiClient, context, callback);
		EditUserErrorListener errorListener = new EditUserErrorListener(apiClient);
		Map<String, String> params = new HashMap<String, String>();
		// request_data is the only parameter sent; the endpoint is ApiClient.baseUrl followed by
		// /User/Delete.
		params.put("request_data", "");
		apiClient.sendRequest(context, url, listener, errorListener, params);
	}
}
