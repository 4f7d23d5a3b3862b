/*
 * Posted by ServiceRefreshTask, so the crossing-list fetch starts on the Handler's thread.
 */
package jp.obtenor.app.megtro;

final class ServiceRefreshRunnable implements Runnable {
	final ServiceRefreshTask owner;

	ServiceRefreshRunnable(ServiceRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.service.fetchCrossingList();
	}
}
