/*
 * On each run, posts a ServicePollRunnable to the handler, which moves location-listener
 * registration off the timer thread onto the handler's thread.
 */
package jp.obtenor.app.megtro;

import android.os.Handler;

import java.util.TimerTask;

final class ServicePollTask extends TimerTask {
	final RequestServerService service;
	final Handler handler;

	ServicePollTask(RequestServerService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.post(new ServicePollRunnable(this));
	}
}
