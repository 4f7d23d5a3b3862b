/*
 * Drives the tutorial's next button: it moves the pager forward one page at a time and, on the
 * last page, either opens the log screen or, when no user id is stored yet, shows a dialog that
 * retries user initialization.
 */
package jp.obtenor.app.megtro.Tutorial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class NextButtonListener implements View.OnClickListener {

    final TutorialActivity activity;

    NextButtonListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Pages 0 to 2 advance by one; page 3, the last of the adapter's four, falls through to
        // the else branch.
        if (activity.viewPager.getCurrentItem() < 3) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        } else {
            SharedPreferences preferences = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE);
            // The default "error" marks a missing uuid in the user_data preferences.
            String userid = preferences.getString("uuid", "error");
            if ("error".equals(userid)) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("データ初期化");
                alertDialog.setMessage("データの初期化を行います。電波の良い場所でお試し下さい");
                alertDialog.setPositiveButton("実行", new DataInitDialogListener(activity));
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            } else {
                activity.startLogActivity(); //Moving LogActivity
            }
        }
    }
}
