/*
 * When this activity resumes while AppState.active is true, it starts SendMessageService with key
 * "/get_off_train" and data "tmp", clears the flag, cancels notification 2000, shows the get-off
 * message and finishes. If the flag is already false, resuming does nothing and the activity stays
 * open.
 */
package jp.obtenor.app.megtro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

public class GetOffTrainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag inside this block means a later resume skips the send, so each active
        // ride sends one get-off message.
        if(AppState.active) {
            Intent intent = new Intent(getApplicationContext(), SendMessageService.class);

            intent.putExtra("key", "/get_off_train");
            intent.putExtra("data", "tmp");

            this.startService(intent);

            AppState.active = false;

            NotificationManagerCompat.from(this).cancel(2000);

            TimetableCallback.showMessage(this, this.getString(R.string.get_off));

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1000 closes the activity; other results just reach
        // the superclass.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    finish();

                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
