/*
 * Builds a twitter4j client from the consumer key and secret held in string resources. It attaches
 * the saved access token when one is stored, and otherwise returns a client with consumer
 * credentials only.
 */
package jp.obtenor.app.megtro;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public final class TwitterClientFactory {
	public static Twitter createTwitterClient(Context context) {
		String twitterConsumerKey = context.getString(R.string.twitter_consumer_key);
		String twitterConsumerSecret = context.getString(R.string.twitter_consumer_secret);
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(twitterConsumerKey, twitterConsumerSecret);

		// loadAccessToken reads the preferences once for the check and again for the token it
		// sets.
		if (loadAccessToken(context) != null) {
			twitter.setOAuthAccessToken(loadAccessToken(context));
		} else {
			// Do nothing
		}
		return twitter;
	}

	private static AccessToken loadAccessToken(Context context) {
		SharedPreferences pre = context.getSharedPreferences("twitter_access_token", Context.MODE_PRIVATE);
		String token = pre.getString("token", null);
		String secret = pre.getString("token_secret", null);
		// A token without its secret, or a secret without its token, counts as no token.
		if (token != null && secret != null) {
			return new AccessToken(token, secret);
		} else {
			return null;
		}
	}
}
