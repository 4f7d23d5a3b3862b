/*
 * Runs service.cleanUp() on the timer's own thread, then cancels and purges the service's
 * oneShotTimer so no later tasks run on it.
 */
package jp.obtenor.app.megtro;

import java.util.TimerTask;

final class ServiceCleanupTask extends TimerTask {
    final RequestServerService service;

    ServiceCleanupTask(RequestServerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.cleanUp();
        service.oneShotTimer.cancel();
        service.oneShotTimer.purge();
    }
}
