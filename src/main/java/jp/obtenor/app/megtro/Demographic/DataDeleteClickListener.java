/*
 * First step of a two-step delete: asks the user to confirm, leading to DeleteConfirmListener, or
 * on cancel to the no-op DeleteCancelListener.
 */
package jp.obtenor.app.megtro.Demographic;

import android.view.View;

final class DataDeleteClickListener implements View.OnClickListener {

	final DemographicActivity activity;

	DataDeleteClickListener(DemographicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showConfirmDialog(
				"データ削除",
				"端末に紐づいたデータの削除を実行します。" + "\n" + "一度削除したデータは復旧できません。" + "\n" + "削除を実行しますか？",
				"実行する", new DeleteConfirmListener(activity),
				"やめる", new DeleteCancelListener(activity));
	}
}
