/*
 * Shows policy text as a read-only list. Each entry of rows holds two string resource ids, article
 * then message, which are placed into a newly inflated item_policy_view row.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class PolicyListAdapter extends BaseAdapter{
	LayoutInflater inflater;
	int[][] rows;

	public PolicyListAdapter(Context context, int[][] rows){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rows = rows;
	}

	@Override
	public final int getCount() {
		return this.rows.length;
	}

	@Override
	public final Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so rows cannot be looked up through the
		// adapter.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_policy_view, parent, false);
		TextView article = (TextView) view.findViewById(R.id.policy_article);
		// The values go to setText(int), so they must be string resource ids; a row with fewer
		// than two entries throws.
		article.setText(rows[position][0]);
		TextView message = (TextView) view.findViewById(R.id.policy_message);
		message.setText(rows[position][1]);

		return view;
	}

	@Override
	public final boolean isEnabled(int position){
		// Returning false for every position makes no row clickable or selectable.
		return false;
	}
}
