package jp.obtenor.app.megtro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SendMessageService extends Service implements ShutdownListener {
    WearConnection connection;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // There is one WearConnection per service instance. It is connected here, disconnected in
        // onDestroy, and receives every start command.
        connection = new WearConnection(this);
        connection.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, and so no message to send.
        if (intent == null) {
            shutdown();
            return START_NOT_STICKY;
        }
        String key = intent.getStringExtra("key");
        String data = intent.getStringExtra("data");

        connection.handleCommand(key, data);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connection.disconnect();
    }

    @Override
    public final void shutdown() {
        // stopSelf leads to onDestroy, which disconnects the connection.
        stopSelf();
    }
}
