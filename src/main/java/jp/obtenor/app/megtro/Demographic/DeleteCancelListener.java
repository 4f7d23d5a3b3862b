/*
 * No-op for the cancel button of the first delete confirmation; the dialog closes and nothing is
 * deleted.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DemographicActivity activity;

	DeleteCancelListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		//何もしない
	}
}
