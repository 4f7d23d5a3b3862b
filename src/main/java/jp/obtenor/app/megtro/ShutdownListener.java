package jp.obtenor.app.megtro;

/**
 * A context that WearConnection shuts down once its message is sent (SendMessageService).
 */
public interface ShutdownListener {
    public void shutdown();
}
