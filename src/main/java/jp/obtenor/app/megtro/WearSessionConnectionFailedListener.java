/*
 * Failure listener for WearSession's client. It ignores the ConnectionResult, so a failed connect
 * leaves the session unconnected without notice.
 */
package jp.obtenor.app.megtro;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class WearSessionConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final WearSession owner;

    WearSessionConnectionFailedListener(WearSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
    }
}
