/*
 * Draws each crossing log entry as a row. A row shows the date, the speed, the other rider's
 * gender and age, that rider's Twitter id and icon when open, and a new marker for entries not
 * listed before. Icons load through a Volley ImageLoader built on ApiClient's request queue with a
 * BitmapCache.
 */
package jp.obtenor.app.megtro.Log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.BitmapCache;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.UserData;

final class LogListAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<LogEntry> entries;
	final ImageLoader imageLoader;

	LogListAdapter(Context context, ArrayList<LogEntry> entries) {
		this.context = context;
		this.entries = entries;
		// One loader per adapter, created once and shared by every row it draws.
		imageLoader = new ImageLoader(ApiClient.getRequestQueue(context), new BitmapCache());
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are plain positions, since entries carry no id of their own.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates and fills a new row.
		View view = LayoutInflater.from(context).inflate(R.layout.item_log_view, parent, false);
		LogEntry entry = entries.get(position);
		// Gender and age come from the other rider, not from the user. An unset birthday gives age
		// -1, which getAgeText shows as the unset label. A gender code of 4 reads as women because
		// 4 / 3 is 1.
		UserData other = entry.other;
		((TextView) view.findViewById(R.id.log_date)).setText(context.getString(R.string.log_date, entry.year, entry.month, entry.day));
		((TextView) view.findViewById(R.id.log_speed)).setText(context.getString(R.string.log_speed, entry.speed));
		((TextView) view.findViewById(R.id.log_gender)).setText(UserData.getGenderText(context, other.gender));
		((TextView) view.findViewById(R.id.log_age)).setText(UserData.getAgeText(context, UserData.getAge(other.birthYear, other.birthMonth, other.birthDay)));
		// A closed Twitter id shows neither id nor icon.
		((TextView) view.findViewById(R.id.log_twitter)).setText(other.isTwitterOpen ? "@" + other.twitterId : "");
		((NetworkImageView) view.findViewById(R.id.log_icon)).setImageUrl(other.isTwitterOpen ? other.twitterImageUrl : null, imageLoader);
		// GONE rather than INVISIBLE, so on seen rows the marker takes up no space.
		view.findViewById(R.id.log_new).setVisibility(entry.seen ? View.GONE : View.VISIBLE);
		return view;
	}
}
