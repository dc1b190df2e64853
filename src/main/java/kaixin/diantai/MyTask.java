/*
 * Fetches a URL's body on a background thread and hands it to a Handler. doInBackground reads the
 * response into a buffer, or on IOException sends message -1 and returns null. onPostExecute then
 * sends message 0 with the text only for a non-null result.
 */
package kaixin.diantai;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyTask extends AsyncTask<String, Integer, StringBuffer> {
	
	private Handler mHandler;
	private StringBuffer sbHTML;
	
	public MyTask (Handler handler) {
		mHandler = handler;
		sbHTML = new StringBuffer();
	}
	@Override
	protected StringBuffer doInBackground(String... params) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Only the first argument is used, as the URL.
		HttpGet httpGet = new HttpGet(params[0]);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			String textLine = null;
			sbHTML = new StringBuffer();
			while ((textLine=bufferedReader.readLine()) != null) {
				// readLine strips line endings, so the lines are joined with no separator.
				sbHTML.append(textLine);
			}
		} catch (IOException e) {
			// -1 tells the handler that the download failed
			mHandler.sendEmptyMessage(-1);
			sbHTML = null;
		}
		// Runs after both success and failure, releasing the client's connections.
		httpClient.getConnectionManager().shutdown();
		return sbHTML;
	}
	@Override
	protected void onPostExecute(StringBuffer result) {
		if(result != null){
			Message msg = mHandler.obtainMessage();
			// 0 marks success; the handler receives the text as the message object.
			msg.what = 0;
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}
	

}
