/*
 * A new instance is created for each handleCommand call. It carries the key as the message path
 * and the data as the payload.
 */
package jp.obtenor.app.megtro;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

/**
 * Sends the message to each connected node, then shuts down the owner's context when it is a
 * ShutdownListener.
 */
final class WearResultCallback implements ResultCallback<NodeApi.GetConnectedNodesResult> {
    final WearConnection owner;

    final String key;

    final String data;

    WearResultCallback(WearConnection owner, String key, String data) {
        this.owner = owner;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void onResult(NodeApi.GetConnectedNodesResult result) {
        // With no connected nodes the loop sends nothing, but the shutdown step below still runs.
        for (Node node : result.getNodes()) {
            // The PendingResult of each send is ignored, so shutdown follows without waiting for
            // delivery; data.getBytes() uses the default charset.
            Wearable.MessageApi.sendMessage(owner.client, node.getId(), key, data.getBytes());
        }
        if (owner.context instanceof ShutdownListener) {
            ((ShutdownListener) owner.context).shutdown();
        }
    }
}
