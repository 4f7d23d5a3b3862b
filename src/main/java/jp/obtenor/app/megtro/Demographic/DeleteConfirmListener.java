/*
 * Second step of the delete flow: asks once more and hands the final yes to DeleteUserListener, or
 * aborts without effect through DeleteAbortListener.
 */
package jp.obtenor.app.megtro.Demographic;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DemographicActivity activity;

	DeleteConfirmListener(DemographicActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		activity.showConfirmDialog(
				"データ削除",
				"本当に削除しますか？",
				"実行する", new DeleteUserListener(activity),
				"やっぱりやめる", new DeleteAbortListener(activity));
	}
}
