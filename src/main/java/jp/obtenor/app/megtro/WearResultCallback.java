package jp.obtenor.app.megtro;

/**
 * Holds only its owner and declares no methods of its own.
 */
final class WearResultCallback implements com.google.android.gms.common.api.l<com.google.android.gms.wearable.b> {
    final WearConnection owner;

    WearResultCallback(WearConnection owner) {
        this.owner = owner;
    }
    
}
