/*
 * Builds the gender picker as a plain list dialog; GenderSelectListener handles the tap.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import jp.obtenor.app.megtro.R;

public final class GenderDialogFragment extends DialogFragment {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Order matters: positions 0, 1 and 2 arrive as which in GenderSelectListener, which
		// multiplies them by 3 to get the stored code.
		CharSequence[] items = {getString(R.string.men), getString(R.string.women), getString(R.string.secret)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new GenderSelectListener(this));
		return builder.create();
	}
}
