/*
 * Drives MainActivity under Robolectric: show launches it with the URL as Intent data, waits for
 * the background task, runs pending main-looper messages, then reads the TextView and the latest
 * toast; start prints that for the -Durl property.
 */
package torrilor.zuowen05;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here: mvn -q test -Dtest=Start -Durl=URL
 * launches MainActivity on URL as am start -d URL would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws InterruptedException {
		System.out.println(show(System.getProperty("url")));
	}

	/** The page text on screen, then the toast's text if one was shown. */
	static String show(String url) throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// AsyncTask's serial executor runs this only once MyTask's background work is done.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.execute(done::countDown);
		// The await result is ignored, so after five seconds the screen is read as it stands.
		done.await(5, TimeUnit.SECONDS);
		// Runs the Handler messages queued on the main looper, without which setText and the toast
		// would not yet have happened.
		shadowOf(Looper.getMainLooper()).idle();
		TextView page = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		String toast = ShadowToast.getTextOfLatestToast();
		return page.getText() + (toast == null ? "" : "\nToast: " + toast);
	}
}
