/*
 * Callback pair for a request's outcome; ApiClient.initUser passes one to its listeners.
 */
package jp.obtenor.app.megtro;

public interface RequestCallback {
	public void onSuccess();

	public void onFailure();
}
