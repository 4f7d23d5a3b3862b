/*
 * No-op for the abort button of the second delete confirmation, so choosing it just closes the
 * dialog.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.DialogInterface;

final class DeleteAbortListener implements DialogInterface.OnClickListener {

	final DemographicActivity activity;

	DeleteAbortListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		//何もしない
	}
}
