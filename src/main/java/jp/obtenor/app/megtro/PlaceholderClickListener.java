/*
 * Click listener bound to a MyActivity; its onClick is empty, so clicks have no effect.
 */
package jp.obtenor.app.megtro;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
	final MyActivity activity;

	PlaceholderClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {}
}
