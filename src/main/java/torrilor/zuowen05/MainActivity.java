/*
 * Shows a page as text: onCreate hands MyTask the launching Intent's data string and a Handler
 * that turns message 0 into TextView text and message -1 into a failure toast.
 */
package torrilor.zuowen05;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import kaixin.diantai.MyTask;

public class MainActivity extends Activity {

	private TextView tvPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvPage = new TextView(this);
		setContentView(tvPage);
		// Bound to the main looper so handleMessage touches tvPage on the UI thread; any other
		// what value is ignored.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					tvPage.setText(msg.obj.toString());
				} else if (msg.what == -1) {
					Toast.makeText(MainActivity.this, "The page could not be loaded", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// The page to load is the launching Intent's data: am start -d URL
		new MyTask(handler).execute(getIntent().getDataString());
	}
}
