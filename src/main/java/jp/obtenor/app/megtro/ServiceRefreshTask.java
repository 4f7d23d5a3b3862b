/*
 * On each run, posts a ServiceRefreshRunnable to the handler, which moves the crossing-list fetch
 * off the timer thread onto the handler's thread.
 */
package jp.obtenor.app.megtro;

import android.os.Handler;

import java.util.TimerTask;

final class ServiceRefreshTask extends TimerTask {
	final RequestServerService service;
	final Handler handler;

	ServiceRefreshTask(RequestServerService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.post(new ServiceRefreshRunnable(this));
	}
}
