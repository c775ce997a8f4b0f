/*
 * Robolectric tests of the web page activities. The help and plus tabs must load exactly their
 * HTML assets into their WebView. A WebActivity whose page name has no asset must show
 * msgHelpProblem and load empty data. shownHtml reads the WebView's last loaded data through its
 * shadow, and asset reads the expected text.
 */
package org.draririx.thaiscript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

import org.draririx.thaiscript.activity.WebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	/** A page whose name has no asset. */
	public static class MissingPageActivity extends WebActivity {
		@Override
		protected int getWebFileId() {
			// The app_name string id is used as the page name, and no asset has that name.
			return R.string.app_name;
		}
	}

	private static String shownHtml(Activity activity) {
		// The WebView is taken to be the first child of the activity's content frame.
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final WebView page = (WebView) content.getChildAt(0);
		return Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	private static String asset(String name) throws Exception {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(TestApp.context().getAssets().open(name)))) {
			// Lines are joined with no separator, so the shown page must equal the asset with its
			// line breaks removed.
			return reader.lines().collect(Collectors.joining());
		}
	}

	@Test
	public void helpAndPlusTabsShowTheirPages() throws Exception {
		assertEquals(asset("help.html"), shownHtml(TestApp.openTab(2)));
		assertEquals(asset("plus.html"), shownHtml(TestApp.openTab(3)));
	}

	@Test
	public void aMissingPageTellsTheUser() {
		final Activity activity = Robolectric.buildActivity(MissingPageActivity.class).setup().get();
		final ShadowAlertDialog error = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.msgHelpProblem), error.getMessage().toString());
		// Beside the error dialog, the page loads empty data rather than nothing at all.
		assertEquals("", shownHtml(activity));
	}
}
