/*
 * Handler that OAuthAccessTask gives to TwitterVerifyTask; when invoked it refreshes the
 * linked-account display, syncs the user with the server and hides the spinner.
 */
package jp.obtenor.app.megtro.Demographic;

import jp.obtenor.app.megtro.ApiClient;

final class DeleteFinishedHandler implements OnDeleteListener {

	final DemographicActivity activity;

	DeleteFinishedHandler(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTwitterVerified() {
		activity.updateTwitterState();
		new ApiClient().editUser(activity.getApplicationContext());
		activity.progressDialog.dismiss();
	}
}
