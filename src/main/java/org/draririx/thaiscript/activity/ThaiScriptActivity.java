/*
 * Builds the app's main screen as four tabs, each hosting its own activity, and loads a banner ad
 * below them. Each tab header is a CustomTabIndicator: a centred text view on a drawable
 * background. On the first launch, an entry in the activity's private preferences is still unset,
 * so the screen shows a release-notes dialog and then records the entry. showDialog(0) makes
 * Android call onCreateDialog, which builds that dialog with the package version name in its
 * title.
 */
package org.draririx.thaiscript.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.draririx.thaiscript.R;

public class ThaiScriptActivity extends TabActivity
{

	private static final String TAG = ThaiScriptActivity.class.getSimpleName();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The same base context is used for every indicator view and every intent that starts a
		// tab's activity.
		final Context ctx = getBaseContext();

		final TabHost tabHost = getTabHost();

		// The first three tabs share this background selector and text layout; they are reassigned
		// before the fourth tab.
		int bgId = R.drawable.main_tab_selector;
		int tvId = R.layout.main_tab_button_text;

		String tabLabelStr = getString(R.string.tabChartsLabel);
		// The localized label is also the tab's tag, so two tabs with the same label text would
		// share a tag.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabLabelStr)
				.setIndicator(new CustomTabIndicator(ctx, tabLabelStr,
						bgId, tvId))
				.setContent(new Intent(ctx, ChartsActivity.class));
		tabHost.addTab(tabSpec);

		tabLabelStr = getString(R.string.tabMemoriserLabel);
		tabSpec = tabHost.newTabSpec(tabLabelStr)
				.setIndicator(new CustomTabIndicator(ctx, tabLabelStr, bgId, tvId))
				.setContent(new Intent(ctx, MemoriseSymbolActivity.class));
		tabHost.addTab(tabSpec);

		tabLabelStr = getString(R.string.tabHelpLabel);
		tabSpec = tabHost.newTabSpec(tabLabelStr)
				.setIndicator(new CustomTabIndicator(ctx, tabLabelStr,
						bgId, tvId))
				.setContent(new Intent(ctx, HelpActivity.class));
		tabHost.addTab(tabSpec);

		// the last tab uses its own look
		bgId = R.drawable.plus_tab_selector;
		tvId = R.layout.plus_tab_button_text;

		tabLabelStr = getString(R.string.tabPlusLabel);
		tabSpec = tabHost.newTabSpec(tabLabelStr)
				.setIndicator(new CustomTabIndicator(ctx, tabLabelStr,
						bgId, tvId))
				.setContent(new Intent(ctx, PlusActivity.class));
		tabHost.addTab(tabSpec);

		// Tab index 0 is the charts tab, because tabs are indexed in the order they were added.
		tabHost.setCurrentTab(0);

        final AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

		tabHost.getTabWidget().requestFocus();

		// display release notes dialogue box on first load
		final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		final String firstLoadKeyName = getString(R.string.prefsKeyFirstLoad);
		// Only null is tested, so any stored value counts as a previous start.
		if (prefs.getString(firstLoadKeyName, null) == null) {
			// The id is never read in onCreateDialog, so any id gives the release-notes dialog.
			showDialog(0);
			// record the fact that the app has been started at least once
			prefs.edit().putString(firstLoadKeyName, "loaded").commit();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the positive button dismisses the dialog. Since the dialog is cancelable, the back
		// key also closes it.
		final DialogInterface.OnClickListener DISMISS_CLICK_LISTENER = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which)
				{
				case Dialog.BUTTON_POSITIVE:
					dialog.dismiss();
					break;
				}
			}
		};
		
		// If the package lookup fails, the empty default still lets the title be built, ending in
		// the version label and a space.
		String versionName = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "failed to get version name", e);
		}
		
		// The title joins three parts with single spaces: the app name, the version label and the
		// versionName.
		final String title = getString(R.string.app_name)
				+ " " + getString(R.string.version) + " " + versionName;
		
		final TextView tv = new TextView(getApplicationContext());
		tv.setText(R.string.releaseNotes);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(10, 10, 10, 10);
		
		return new AlertDialog.Builder(this)
				.setTitle(title)
				.setCancelable(true)
				.setIcon(R.drawable.ic_launcher_app)
				.setView( tv )
				.setInverseBackgroundForced(false)
				.setPositiveButton(R.string.buttonNewVersionOk, DISMISS_CLICK_LISTENER)
				.create();
	}

	/**
	 * Custom tab indicator for ThaiScript tabs
	 */
	private class CustomTabIndicator extends LinearLayout
	{
		/**
		 * The text layout is inflated without a parent, and its label replaces any text the layout
		 * defines. backgroundId is expected to be a selector drawable, which gives the selected
		 * and unselected looks.
		 */
		public CustomTabIndicator(Context c, String label, int backgroundId, int textLayoutId)
		{
			super(c);

			TextView tv = (TextView) getLayoutInflater().inflate(textLayoutId, null);
			tv.setText(label);

			addView(tv);
			setGravity(Gravity.CENTER);

			setBackgroundDrawable(getResources().getDrawable(backgroundId));
		}
	}

}
