package jp.obtenor.app.megtro;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * Lists the privacy policy, each row a pair of string ids {article, message}.
 */
public class PolicyActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[][] rows = {
				{R.string.policy_article_1, R.string.policy_message_1},
				{R.string.policy_article_2, R.string.policy_message_2},
				{R.string.policy_article_3, R.string.policy_message_3},
				{R.string.policy_article_4, R.string.policy_message_4}};
		setListAdapter(new PolicyListAdapter(this, rows));
	}
}
