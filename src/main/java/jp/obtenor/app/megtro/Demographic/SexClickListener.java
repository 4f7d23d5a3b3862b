/*
 * Shows the gender picker when the gender row is tapped.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.DialogFragment;
import android.view.View;

final class SexClickListener implements View.OnClickListener {

	final DemographicActivity activity;

	SexClickListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DialogFragment dialog = new GenderDialogFragment();
		// There is no real target fragment; this only carries request code 100, which
		// GenderSelectListener reads back and onActivityResult checks.
		dialog.setTargetFragment(null, 100);
		dialog.show(activity.getFragmentManager(), "select_sex_dialog");
	}
}
