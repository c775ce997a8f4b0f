/*
 * Robolectric tests of the memoriser tab. They cover choosing symbol sets in a multi-choice
 * dialog, reading the saved choice back on the next start, the reveal, listen and write modes, and
 * wrapping navigation, shuffling and recreation. Native graphics mode lets the writing pane really
 * render into a bitmap for hasInk. chooseSets drives whichever set dialog was shown last.
 * Memorisers are built either alone or inside the launcher's tab host, and only the latter is used
 * where recreation of the whole tab screen matters.
 */
package org.draririx.thaiscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.draririx.thaiscript.activity.MemoriseSymbolActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoriserTest {

	private TestApp.Sounds mSounds;

	@Before
	public void recordSounds() {
		mSounds = new TestApp.Sounds();
	}

	/** Checks the sets at these positions of the shown set dialog and saves. */
	private static void chooseSets(int... positions) {
		// The set dialog's view is its ListView. The given positions are checked on top of any
		// existing checks, so calling with no positions saves exactly what is already checked.
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		final ListView sets = (ListView) Shadows.shadowOf(dialog).getView();
		for (int position : positions) {
			sets.setItemChecked(position, true);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the positive button's handler and the dismissal before the
		// caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private static ActivityController<MemoriseSymbolActivity> startMemoriser() {
		// setup() takes the activity through create, start, resume and visible, outside any tab
		// host.
		return Robolectric.buildActivity(MemoriseSymbolActivity.class).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, String tag) {
		activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	/** Whether the pane shows anything drawn on it. */
	private static boolean hasInk(View pane) {
		// Both the bitmap and the laid-out pane are 200 by 200, so the whole pane is drawn. Any
		// pixel other than opaque white counts as ink, including still transparent ones, so a
		// false result needs the pane to paint its whole area white.
		final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		pane.layout(0, 0, 200, 200);
		pane.draw(new Canvas(bitmap));
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				if (bitmap.getPixel(x, y) != 0xFFFFFFFF) return true;
			}
		}
		return false;
	}

	private static void touch(View pane, int action, float x, float y) {
		final long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and meta state is 0; dispatching to the pane
		// sends the event to its own touch handling.
		pane.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void chosenSetsAreShownFromTheFirstSymbol() throws Exception {
		final Activity memoriser = TestApp.openTab(1);
		final ListView sets = (ListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// There are 14 sets. Each item reads as a name, a newline, then its symbols, each followed
		// by two spaces; set 0 has 9 consonants and set 13 has 5 numbers.
		assertEquals(14, sets.getAdapter().getCount());
		assertEquals("Consonants Mid 1\nจ  ฎ  ฏ  ด  ต  บ  ป  อ  ก  ", sets.getAdapter().getItem(0).toString());
		assertEquals("Numbers 2\n๗  ๘  ๙  ๑๐  ๐  ", sets.getAdapter().getItem(13).toString());

		chooseSets(0, 13);
		// Choosing sets 0 and 13 gives 9 + 5 = 14 symbols, starting at the first symbol of the
		// first chosen set.
		assertEquals("1 of 14", text(memoriser, R.id.symbolCount));
		assertEquals("จ", text(memoriser, R.id.symbol));
	}

	@Test
	public void savedSetsAreReadBackAndNoneChosenGivesTheFirstSet() {
		startMemoriser();
		chooseSets(1, 12);
		ShadowDialog.reset();

		// The second start finds the saved choice of sets 1 and 12, so no dialog shows; it counts
		// 11 symbols, starting at ข.
		final MemoriseSymbolActivity again = startMemoriser().get();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("1 of 11", text(again, R.id.symbolCount));
		assertEquals("ข", text(again, R.id.symbol));

		again.onClickChooseSets(null);
		final ListView sets = (ListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertTrue(sets.isItemChecked(1) && sets.isItemChecked(12));
		sets.clearChoices();
		// Saving with nothing checked falls back to the first set: 9 symbols starting at จ, as in
		// the first test.
		chooseSets();
		assertEquals("1 of 9", text(again, R.id.symbolCount));
		assertEquals("จ", text(again, R.id.symbol));
	}

	@Test
	public void tapsBeforeAnySetIsChosenShowNothing() {
		final MemoriseSymbolActivity memoriser = startMemoriser().get();
		// The dialog is cancelled without a choice. Taps on the symbol, the phonetic, the write
		// mode and the comparison symbol then leave the prompt and an empty count.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		memoriser.findViewById(R.id.symbol).performClick();
		memoriser.findViewById(R.id.phonetic).performClick();
		click(memoriser, "write");
		memoriser.findViewById(R.id.writerSymbol).performClick();
		assertEquals(memoriser.getString(R.string.tapToCompare), text(memoriser, R.id.writerSymbol));
		assertEquals("", text(memoriser, R.id.symbolCount));
	}

	@Test
	public void modesRevealPlayAndWrite() throws Exception {
		final MemoriseSymbolActivity memoriser = startMemoriser().get();
		chooseSets(0);
		// In the starting mode the phonetic is hidden behind a prompt and nothing plays until the
		// symbol is tapped; that tap reveals the name and tone class and plays the sound.
		assertEquals(memoriser.getString(R.string.tapToRevealSound), text(memoriser, R.id.phonetic));
		assertEquals(List.of(), mSounds.played());

		memoriser.findViewById(R.id.symbol).performClick();
		assertEquals("cho chan", text(memoriser, R.id.phonetic));
		assertEquals("(mid class)", text(memoriser, R.id.toneClass));
		assertEquals(List.of("cho_chan"), mSounds.played());

		click(memoriser, "listen");
		// Listen mode hides the symbol, shows the phonetic and plays the sound again; tapping the
		// symbol reveals it.
		assertEquals(memoriser.getString(R.string.tapToRevealSymbol), text(memoriser, R.id.symbol));
		assertEquals("cho chan", text(memoriser, R.id.phonetic));
		assertEquals(List.of("cho_chan", "cho_chan"), mSounds.played());
		memoriser.findViewById(R.id.symbol).performClick();
		assertEquals("จ", text(memoriser, R.id.symbol));

		click(memoriser, "write");
		// A third playback is recorded by the time write mode is on.
		assertEquals(3, mSounds.played().size());
		final View pane = memoriser.findViewById(R.id.writingPane);
		assertFalse(hasInk(pane));
		// A down at (20,20), a move to (150,150) and an up draw one line across the pane;
		// onClickClearWriter then wipes it.
		touch(pane, MotionEvent.ACTION_DOWN, 20, 20);
		touch(pane, MotionEvent.ACTION_MOVE, 150, 150);
		touch(pane, MotionEvent.ACTION_UP, 150, 150);
		assertTrue(hasInk(pane));
		memoriser.onClickClearWriter(null);
		assertFalse(hasInk(pane));

		// The comparison symbol shows its prompt until tapped, then shows the current symbol.
		assertEquals(memoriser.getString(R.string.tapToCompare), text(memoriser, R.id.writerSymbol));
		memoriser.findViewById(R.id.writerSymbol).performClick();
		assertEquals("จ", text(memoriser, R.id.writerSymbol));
	}

	@Test
	public void nextAndPreviousWrapShuffleRestartsAndRotationKeepsModeAndPlace() throws Exception {
		// Going through the launcher lets recreate() rebuild the whole tab screen, not only the
		// memoriser.
		final ActivityController<? extends Activity> launcher = TestApp.launch();
		((TabActivity) launcher.get()).getTabHost().setCurrentTab(1);
		final MemoriseSymbolActivity memoriser =
				(MemoriseSymbolActivity) ((TabActivity) launcher.get()).getLocalActivityManager().getCurrentActivity();
		chooseSets(13);
		// Set 13 has 5 symbols: previous from the first wraps to 5 of 5, and next from the last
		// wraps back to 1 of 5.
		memoriser.onClickGetPrevious(null);
		assertEquals("5 of 5", text(memoriser, R.id.symbolCount));
		assertEquals("๐", text(memoriser, R.id.symbol));
		memoriser.onClickGetNext(null);
		assertEquals("1 of 5", text(memoriser, R.id.symbolCount));
		assertEquals("๗", text(memoriser, R.id.symbol));

		memoriser.onClickGetNext(null);
		memoriser.onClickRandomise(null);
		// Shuffling restarts at 1 of 5, and five steps forward visit each of the 5 symbols once,
		// so the sorted list matches the whole set.
		assertEquals("1 of 5", text(memoriser, R.id.symbolCount));
		final List<String> shuffled = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			shuffled.add(text(memoriser, R.id.symbol));
			memoriser.onClickGetNext(null);
		}
		shuffled.sort(null);
		assertEquals(List.of("๐", "๑๐", "๗", "๘", "๙"), shuffled);

		click(memoriser, "listen");
		memoriser.onClickGetNext(null);
		memoriser.onClickGetNext(null);
		final TabActivity recreated = (TabActivity) launcher.recreate().get();
		final Activity tab = recreated.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof MemoriseSymbolActivity);
		// After two steps forward from 1 of 5 in listen mode, the recreated tab is still at 3 of 5
		// with its symbol hidden.
		assertEquals("3 of 5", text(tab, R.id.symbolCount));
		assertEquals(tab.getString(R.string.tapToRevealSymbol), text(tab, R.id.symbol));
	}
}
