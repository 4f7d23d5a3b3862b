/*
 * Ends the screen after data deletion: stops the timetable service if it is running, then finishes
 * the activity with RESULT_OK and an intent without extras.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import jp.obtenor.app.megtro.RequestServerService;

final class FinishClickListener implements DialogInterface.OnClickListener {

	final DemographicActivity activity;

	FinishClickListener(DemographicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		//タイムテーブルのサービスが稼働している場合は停止
		if (RequestServerService.isServiceRunning(activity.getApplicationContext())) {
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), RequestServerService.class);
			activity.stopService(intent);
		}

		Intent data = new Intent();
		// A caller that started this screen for a result receives RESULT_OK with no extras.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
