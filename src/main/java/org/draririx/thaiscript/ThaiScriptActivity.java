/*
 * Builds the app's main screen as three tabs (charts, symbol memoriser and help), each hosting its
 * own activity through an Intent. Each tab uses a custom indicator view. On the very first start
 * it shows a release-notes dialog and records a preference flag, so later starts skip the dialog.
 * The dialog itself is assembled in onCreateDialog, which the framework calls in response to
 * showDialog.
 */
package org.draririx.thaiscript;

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

public class ThaiScriptActivity extends TabActivity {

	private static final String TAG = ThaiScriptActivity.class.getSimpleName();

	@Override
    public void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        final Context ctx = getBaseContext();

        final TabHost tabHost = getTabHost();
        // Tab for charts
        String label = getString(R.string.tabChartsLabel);
        // The localised label serves both as the tab's tag and as its indicator text.
        TabHost.TabSpec spec = tabHost.newTabSpec(label)
        	.setIndicator(new CustomTabIndicator(ctx, label))
            .setContent(new Intent(ctx, ChartsActivity.class));
        tabHost.addTab(spec);

        // Tab for memorise symbols
        label = getString(R.string.tabMemoriserLabel);
        spec = tabHost.newTabSpec(label)
        	.setIndicator(new CustomTabIndicator(ctx, label))
            .setContent(new Intent(ctx, MemoriseSymbolActivity.class));
        tabHost.addTab(spec);

        // Tab for help
        label = getString(R.string.tabHelpLabel);
        spec = tabHost.newTabSpec(label)
        	.setIndicator(new CustomTabIndicator(ctx, label))
            .setContent(new Intent(ctx, HelpActivity.class));
        tabHost.addTab(spec);

        tabHost.setCurrentTab(0);

        // Focus moves to the tab strip so key navigation starts on the tabs instead of the tab
        // content.
        tabHost.getTabWidget().requestFocus(); // set focus on tab list
        
        // display release notes dialogue box on first load
        final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        final String firstLoadKeyName = getString(R.string.prefsKeyFirstLoad);
        // Only the absence of the key matters here; any stored value, including the "loaded"
        // marker written below, counts as already started.
        if (prefs.getString(firstLoadKeyName, null) == null) {
        	// showDialog(0) makes the framework call onCreateDialog with id 0. The activity then
        	// manages the returned dialog.
        	showDialog(0);
            // record the fact that the app has been started at least once
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(firstLoadKeyName, "loaded");
            // commit writes the flag synchronously, so it is saved before onCreate continues.
            editor.commit();
        }

    }


	/**
	 * A non-static inner class, so it can use the enclosing activity's getLayoutInflater and
	 * getResources.
	 */
	private class CustomTabIndicator extends LinearLayout {
		public CustomTabIndicator(final Context c, final String label) {
			super(c);
			final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.main_tab_button_text, null);
			tv.setText(label);
			addView(tv);
			setGravity(Gravity.CENTER);
		    setBackgroundDrawable(getResources().getDrawable( R.drawable.main_tab_selector));
		}
	}


    /**
     * The id is ignored, so every requested dialog is the release-notes dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

    	final DialogInterface.OnClickListener DISMISS_CLICK_LISTENER = new DialogInterface.OnClickListener() {
            @Override
			public void onClick(final DialogInterface dialog, final int which) {
       			switch (which) {
       			// BUTTON1 has the same value as BUTTON_POSITIVE, so only the OK button dismisses
       			// the dialog through this listener.
       			case DialogInterface.BUTTON1:   // ok
       				dialog.dismiss();
       				break;

       			default:
       				break;
       			}
			}
        };

    	// If the package lookup fails, versionName stays empty and the title ends with the word
    	// for "version" followed by a space.
    	String versionName = "";
    	try {
    		final PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
    		versionName = pkgInfo.versionName;
    	} catch (final PackageManager.NameNotFoundException e) {
    		Log.e(TAG, "failed to get version name", e);
    	}
    	final String title = new StringBuilder(getString(R.string.app_name))
    		.append(" ").append(getString(R.string.version))
    		.append(" ").append(versionName)
    		.toString();

        final TextView tv = new TextView(getApplicationContext());
        tv.setText(R.string.releaseNotes1_1);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(10, 10, 10, 10);

        // setCancelable(true) also lets the back key close the dialog without pressing OK.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
			.setTitle(title)
			.setCancelable(true)
			.setIcon(R.drawable.ic_launcher_app)
			.setView(tv)
			.setInverseBackgroundForced(false)
			.setPositiveButton(R.string.buttonNewVersionOk, DISMISS_CLICK_LISTENER);

        return dialogBuilder.create();
    }

}
