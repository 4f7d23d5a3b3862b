/*
 * Another MyActivity click listener with an empty onClick, so clicks on its view have no effect.
 */
package jp.obtenor.app.megtro;

import android.view.View;

final class SecondPlaceholderClickListener implements View.OnClickListener {
	final MyActivity activity;

	SecondPlaceholderClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {}
}
