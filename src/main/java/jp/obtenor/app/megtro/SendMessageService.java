package jp.obtenor.app.megtro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SendMessageService extends Service implements ShutdownListener {
    ServiceRefreshRunnable connection;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // There is one ServiceRefreshRunnable per service instance. It is started here, stopped in
        // onDestroy, and receives every start command.
        connection = new ServiceRefreshRunnable(this);
        connection.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String key = intent.getStringExtra("key");
        String data = intent.getStringExtra("data");

        connection.handleCommand(key, data);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connection.stop();
    }

    @Override
    public final void shutdown() {
        // stopSelf leads to onDestroy, which stops the connection.
        stopSelf();
    }
}
