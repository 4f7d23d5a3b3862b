/*
 * Handles the positive button of the data-initialization dialog by asking a new ApiClient to
 * initialize the user, passing the activity's context and callback fields, which TutorialActivity
 * sets to itself at the end of onCreate.
 */
package jp.obtenor.app.megtro.Tutorial;

import android.content.DialogInterface;

import jp.obtenor.app.megtro.ApiClient;

final class DataInitDialogListener implements DialogInterface.OnClickListener {

    final TutorialActivity activity;

    DataInitDialogListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        ApiClient apiClient = new ApiClient();
        apiClient.initUser(activity.context, activity.callback);
    }
}
