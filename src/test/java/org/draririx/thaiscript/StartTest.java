/*
 * Robolectric tests of a full launcher start. One checks that the main TabActivity opens on the
 * charts tab with four labelled tabs and a loaded banner. The other checks that the release notes
 * dialog shows on the first start and not on a later start in the same test. tabLabels reads each
 * tab's label from its indicator view.
 */
package org.draririx.thaiscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.draririx.thaiscript.activity.ChartsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the manifest's launcher activity, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Each tab indicator is a ViewGroup whose first child is the TextView holding the label.
	 */
	static List<String> tabLabels(TabWidget tabs) {
		final List<String> labels = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			labels.add(((TextView) ((ViewGroup) tabs.getChildTabViewAt(i)).getChildAt(0))
					.getText().toString());
		}
		return labels;
	}

	@Test
	public void launcherOpensFourTabsOnChartsWithTheBanner() throws Exception {
		final TabActivity main = TestApp.startLauncher();
		final List<String> labels = tabLabels(main.getTabWidget());
		final TextView banner = (TextView) main.findViewById(R.id.adView);
		final Activity shown = main.getLocalActivityManager().getCurrentActivity();
		// Prints a one-line summary of the started screen to standard output before the
		// assertions, so it is shown even when an assertion fails.
		System.out.println("Screen of " + main.getClass().getName() + ": tabs " + labels
				+ ", tab shown " + main.getTabHost().getCurrentTabTag() + " ("
				+ shown.getClass().getSimpleName() + "), banner '" + banner.getText() + "'");

		assertEquals(List.of("Charts", "Memoriser", "Help", "Plus"), labels);
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(shown instanceof ChartsActivity);
		// The banner view shows the text Ad once its load has run during startup.
		assertEquals("Ad", banner.getText().toString());
	}

	@Test
	public void releaseNotesShowOnTheFirstStartOnly() throws Exception {
		TestApp.startLauncher();
		// The release notes dialog is the latest dialog of a fresh start, showing the releaseNotes
		// string as its view.
		final AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notes.isShowing());
		final ShadowAlertDialog shadow = Shadows.shadowOf(notes);
		assertEquals("Thai Script version 1.2", shadow.getTitle().toString());
		final Context ctx = TestApp.context();
		assertEquals(ctx.getString(R.string.releaseNotes), ((TextView) shadow.getView()).getText().toString());

		notes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accepting and idling the looper dismisses the dialog, and the acceptance is remembered,
		// so the next start shows none.
		assertFalse(notes.isShowing());

		// Clearing the dialog record makes the null check below concern only the second start.
		ShadowDialog.reset();
		TestApp.startLauncher();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
