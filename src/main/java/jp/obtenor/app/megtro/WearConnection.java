package jp.obtenor.app.megtro;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

public final class WearConnection {
    GoogleApiClient client;

    Context context;

    /**
     * Only builds the client. Nothing connects until connect() is called.
     */
    public WearConnection(Context context){
        this.context = context;
        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new WearConnectionCallbacks(this))
                .addOnConnectionFailedListener(new WearConnectionFailedListener(this))
                .addApi(Wearable.API)
                .build();
    }

    public final void connect(){

        // The connection is asynchronous: isConnected() can still be false right after this
        // returns.
        client.connect();
    }

    public final void disconnect(){
        // Disconnects only an open or opening client, so calling this before connect(), or twice,
        // does nothing.
        if (client != null && (client.isConnected() || client.isConnecting())){
            client.disconnect();
        }
    }

    /**
     * Sends key and data to every connected node once NodeApi answers (WearResultCallback), then
     * shuts down the context if it is a ShutdownListener.
     */
    public final void handleCommand(String key, String data){
        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(new WearResultCallback(this, key, data));
    }
}
