/*
 * Connection callbacks for WearSession's client. Both bodies are empty, so becoming connected or
 * suspended causes no action in the session.
 */
package jp.obtenor.app.megtro;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

final class WearSessionConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final WearSession owner;

    WearSessionConnectionCallbacks(WearSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }
    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
