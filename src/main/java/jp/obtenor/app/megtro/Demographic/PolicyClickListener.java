/*
 * Opens PolicyActivity from the settings screen without finishing it, so back returns here.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.Intent;
import android.view.View;

import jp.obtenor.app.megtro.PolicyActivity;

final class PolicyClickListener implements View.OnClickListener{

	final DemographicActivity activity;

	PolicyClickListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent policyIntent = new Intent();
		policyIntent.setClass(activity.getApplicationContext(), PolicyActivity.class);
		activity.startActivity(policyIntent);
	}
}
