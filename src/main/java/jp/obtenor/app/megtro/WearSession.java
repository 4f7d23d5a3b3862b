/*
 * Holds a Wearable-enabled GoogleApiClient built for the given context, with connect and
 * disconnect passing straight to it. Unlike WearConnection, it keeps no context and sends no
 * messages.
 */
package jp.obtenor.app.megtro;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

public final class WearSession {
    GoogleApiClient client;

    public WearSession(Context context){
        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new WearSessionConnectionCallbacks(this))
                .addOnConnectionFailedListener(new WearSessionConnectionFailedListener(this))
                .addApi(Wearable.API)
                .build();
    }

    /**
     * Connection outcomes go only to the empty WearSession listeners, so nothing here reports
     * success or failure.
     */
    public final void connect(){
        client.connect();
    }

    public final void disconnect(){
        // Disconnects only an open or opening client, so calling this before connect(), or twice,
        // does nothing.
        if (client != null && (client.isConnected() || client.isConnecting())) {
            client.disconnect();
        }
    }
}
