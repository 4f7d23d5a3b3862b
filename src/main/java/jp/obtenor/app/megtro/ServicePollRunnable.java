/*
 * Posted by ServicePollTask, so location listeners are registered on the Handler's thread.
 */
package jp.obtenor.app.megtro;

final class ServicePollRunnable implements Runnable {
	final ServicePollTask owner;

	ServicePollRunnable(ServicePollTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.service.registerLocationListeners();
	}
}
