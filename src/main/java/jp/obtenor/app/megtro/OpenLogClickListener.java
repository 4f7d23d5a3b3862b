/*
 * Opens LogActivity when the bound view is clicked. The intent is built on the application context
 * and started from the owning MyActivity.
 */
package jp.obtenor.app.megtro;

import android.content.Intent;
import android.view.View;

import jp.obtenor.app.megtro.Log.LogActivity;

final class OpenLogClickListener implements View.OnClickListener {
    final MyActivity activity;

    OpenLogClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), LogActivity.class);
        activity.startActivity(intent);
    }
}
