/*
 * Shows an HTML file from the app's assets in a WebView that fills the activity. A subclass picks
 * the file through getWebFileId, which returns a string resource whose value is the asset file
 * name. The file is read line by line into one string, which is handed to the WebView as data. If
 * reading fails, the error is logged, passed to Util.handleFailure, and whatever text was read so
 * far, possibly none, is shown.
 */
package org.draririx.thaiscript.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.draririx.thaiscript.R;
import org.draririx.thaiscript.Util;

/**
 * Base activity that shows an HTML file from the assets
 */
public abstract class WebActivity extends Activity
{

	private static final String TAG = WebActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    WebView webview = new WebView(this);
	    webview.loadDataWithBaseURL(null, getWebHtml(), "text/html", "utf-8", null);
	    setContentView(webview);
	}

	private String getWebHtml()
	{
		final StringBuffer webHtml = new StringBuffer();
		try
		{
			final String filename = getString(getWebFileId());
			final InputStream is = getAssets().open(filename);

			final BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String strLine;

			// readLine strips line terminators, so lines are joined with nothing between them. A
			// line break that was the only space between two words disappears.
			while ((strLine = br.readLine()) != null)
			{
				webHtml.append(strLine);
			}
			is.close();

		}
		catch (IOException e)
		{
			CharSequence errorString = getResources().getText(R.string.msgHelpProblem);
			Log.e(TAG, (String) errorString, e);
			Util.handleFailure(this, errorString);
		}
		return webHtml.toString();
	}

	/**
	 * Returns the id of a string resource holding the asset file name, not the id of the file
	 * itself.
	 */
	protected abstract int getWebFileId();
}
