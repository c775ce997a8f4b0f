/*
 * Shows a help page by reading an HTML asset, whose name comes from a string resource, and loading
 * it into a WebView that becomes the whole content view.
 */
package org.draririx.thaiscript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpActivity extends Activity {
	private static final String TAG = HelpActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.loadDataWithBaseURL(null, getHelpHtml(), "text/html", "utf-8", null);
		setContentView(webView);
	}
	
	private String getHelpHtml() {
		StringBuffer helpHtml = new StringBuffer();
		
		try {
		    InputStream is = getAssets().open(getString(R.string.helpFile));
		    BufferedReader br = new BufferedReader(new InputStreamReader(is));
		    String strLine;
			// readLine drops line endings, so the lines are joined directly; on a read failure the
			// failure handler runs and whatever was read so far is returned.
			while((strLine = br.readLine()) != null) {
				helpHtml.append(strLine);
			}
			is.close();
		} catch(IOException io) {
			CharSequence errorString = getResources().getText(R.string.msgHelpProblem);
			Log.e(TAG, (String)errorString, io);
			Util.handleFailure(this, errorString);
		}

		return helpHtml.toString();
	}
}
