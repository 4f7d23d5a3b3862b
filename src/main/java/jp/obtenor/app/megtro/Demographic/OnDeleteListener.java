/*
 * Callback that TwitterVerifyTask receives; DeleteFinishedHandler implements onTwitterVerified.
 */
package jp.obtenor.app.megtro.Demographic;

public interface OnDeleteListener {
	void onTwitterVerified();
}
