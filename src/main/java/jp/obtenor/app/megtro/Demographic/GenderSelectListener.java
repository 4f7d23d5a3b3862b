/*
 * Saves the gender chosen in GenderDialogFragment as a coded int, reports back to the activity
 * through a pending result, and syncs the user with the server; a pick in the same group as the
 * stored code changes nothing.
 */
package jp.obtenor.app.megtro.Demographic;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.UserData;

final class GenderSelectListener implements DialogInterface.OnClickListener {

	final GenderDialogFragment fragment;

	GenderSelectListener(GenderDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		SharedPreferences pref = fragment.getActivity().getSharedPreferences("gender", Context.MODE_PRIVATE);
		boolean isGenderChanged = true;

		//取得したSharedPrefs内のint genderで、選ばれた項目と異なるものが来た場合だけ、処理を進める
		int currentGender = pref.getInt("gender", -1);
		// Stored codes 0 to 2 form one group and 3 to 5 the other; -1 (unset), 6 or any other
		// value matches no case, so the pick always proceeds, including the third item chosen
		// again.
		switch (currentGender) {
			//既に「女の子」が設定されていれば...
			case 3:
			case 4:
			case 5:
				//女の子が選ばれたらfalseにして、処理を中断
				if (which == 1) {
					isGenderChanged = false;
				}
				break;
			//既に「男の子」が設定されていれば...
			case 0:
			case 1:
			case 2:
				//男の子が選ばれたらfalseにして、処理を中断
				if (which == 0) {
					isGenderChanged = false;
				}
				break;
		}

		if (isGenderChanged) {
			Activity activity = fragment.getActivity();
			//男なら0、女なら3を適用。
			//男は0,1,2、女は3,4,5、秘密は6となるため、3で割った商を見て出し分けることが可能になる
			int iGender = which * 3;
			if (which < 2) {
				//0から2の乱数を加える
				iGender += new Random().nextInt(3);
			}
			UserData.writeMyGender(activity, iGender);

			Intent back = new Intent();
			// Uses the request code that SexClickListener set (100), so the activity's
			// onActivityResult refreshes the label; a cancelled intent is ignored and the server
			// sync below still runs.
			PendingIntent callback = fragment.getActivity().createPendingResult(fragment.getTargetRequestCode(), back, PendingIntent.FLAG_ONE_SHOT);

			try {
				callback.send(Activity.RESULT_OK);
			} catch (PendingIntent.CanceledException e) {
			}

			//サーバーとのデータを同期
			new ApiClient().editUser(fragment.getActivity());
		}
	}
}
