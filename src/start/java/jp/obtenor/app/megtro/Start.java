/*
 * Starts the local API and sign-in servers, points ApiClient at the API server and calls
 * pointTwitter4j. It then builds the chosen activity and lets its main looper run. Finally it
 * prints each visible non-empty text in depth-first view order and draws the decor view to a PNG.
 * A class named by -Dscreen that does not exist stops the run at Class.forName.
 */
package jp.obtenor.app.megtro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.ApiServer;
import standin.TwitterServer;

/**
 * The start: Robolectric hosts a launcher activity (-Dscreen, default Tutorial.TutorialActivity)
 * with the stand-ins of stubs/ on 127.0.0.1, prints the texts it shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Integer.getInteger reads a system property: -Dapi.port=8080 passes 8080, and without the
		// property 0 is passed.
		ApiServer api = ApiServer.start(Integer.getInteger("api.port", 0));
		TwitterServer twitter = TwitterServer.start(Integer.getInteger("twitter.port", 0));
		twitter.pointTwitter4j();
		// Set before the activity is built, so its first requests go to this server.
		ApiClient.baseUrl = api.url();
		System.out.println("API stand-in " + api.url() + ", sign-in stand-in " + twitter.url());

		String screen = System.getProperty("screen", "Tutorial.TutorialActivity");
		// The name is relative to the app package, so the default resolves to
		// jp.obtenor.app.megtro.Tutorial.TutorialActivity. asSubclass throws ClassCastException
		// for a class that is not an activity.
		Class<? extends Activity> type = Class.forName("jp.obtenor.app.megtro." + screen).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// Runs queued main-thread work a hundred times with 10 ms pauses, about a second in all.
		// This lets replies from network threads post back and update the screen before it is
		// captured.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + screen);
		print(decor);
		// The size comes from Robolectric's layout; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/screen.png");
		api.stop();
		twitter.stop();
	}

	static void print(View view) {
		// A view that is not shown or has no visible area is skipped together with its whole
		// subtree, so only text a user could see is printed.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
