/*
 * Saves every edit of the search-area field as raw text under "search_area" in the "test"
 * preferences. Saving happens in onTextChanged, so each keystroke commits synchronously. No
 * validation is done, so empty or non-numeric text is stored as is.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchAreaWatcher implements TextWatcher {
	final MyActivity activity;

	SearchAreaWatcher(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit();
		editor.putString("search_area", s.toString());
		editor.commit();
	}

	@Override
	public final void afterTextChanged(Editable s) {}
}
