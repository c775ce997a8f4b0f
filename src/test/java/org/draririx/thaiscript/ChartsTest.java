/*
 * Robolectric tests of the charts tab. Each test opens the launcher on tab 0 through TestApp and
 * records media players with TestApp.Sounds. Grids are read through their adapters rather than
 * through laid-out children. showTab switches the inner tab host and finds the grid, cellTexts
 * builds every cell view and reads one TextView from it, and tap clicks the cell whose symbol text
 * matches. Sounds is created before the launcher, so players made while opening are recorded too.
 */
package org.draririx.thaiscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.draririx.thaiscript.activity.ChartsActivity;
import org.draririx.thaiscript.data.Consonant;
import org.draririx.thaiscript.data.Symbol;
import org.draririx.thaiscript.data.SymbolData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

	private ChartsActivity mCharts;
	private TestApp.Sounds mSounds;

	@Before
	public void openCharts() throws Exception {
		mSounds = new TestApp.Sounds();
		mCharts = (ChartsActivity) TestApp.openTab(0);
		// Opening the launcher can show the release notes dialog; clearing the dialog record here
		// means later checks of the latest dialog see only what the test itself caused.
		ShadowDialog.reset();
	}

	/**
	 * When the tab's content is itself a GridView it is returned as is; otherwise the grid is
	 * found by R.id.consonantGrid inside it, as on the consonant tab, whose content also holds the
	 * class buttons.
	 */
	private GridView showTab(int index) {
		mCharts.getTabHost().setCurrentTab(index);
		final View content = mCharts.getTabHost().getCurrentView();
		return content instanceof GridView ? (GridView) content
				: (GridView) content.findViewById(R.id.consonantGrid);
	}

	/** The text of one view in each cell of the grid. */
	private static List<String> cellTexts(GridView grid, int viewId) {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh cell for each position, so every
			// item is read, including ones that would be off screen, with no layout pass.
			final View cell = grid.getAdapter().getView(i, null, grid);
			texts.add(((TextView) cell.findViewById(viewId)).getText().toString());
		}
		return texts;
	}

	private void tap(GridView grid, String symbolText) {
		final List<String> symbols = cellTexts(grid, R.id.symbolText);
		// symbolText must appear in the grid; when it appears twice, the first matching cell is
		// clicked.
		final int position = symbols.indexOf(symbolText);
		// The position is passed as the item id as well.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void chartsShowEachTypeAndATapPlaysItsSound() throws Exception {
		final GridView consonants = showTab(0);
		final List<String> phonetics = cellTexts(consonants, R.id.soundText);
		// There are 44 consonants in the unfiltered chart, two of them with an asterisked name.
		assertEquals(44, phonetics.size());
		assertTrue(phonetics.contains("kho khuat *"));
		assertTrue(phonetics.contains("kho khon *"));
		assertTrue(phonetics.contains("ko kai"));

		tap(consonants, "ก");
		// Played sounds are named by raw resource name, so tapping ก records ko_kai.
		assertEquals(List.of("ko_kai"), mSounds.played());

		assertEquals(29, cellTexts(showTab(1), R.id.symbolText).size());

		final List<String> numbers = cellTexts(showTab(2), R.id.numberText);
		// The numbers tab lists the digits 1 to 9, then 0, then 10, in that order.
		assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "10"), numbers);
	}

	@Test
	public void consonantClassButtonsFilterTheGridAndMarkTheChosenOne() {
		final GridView grid = showTab(0);
		final View chart = mCharts.getTabHost().getCurrentView();
		final int white = mCharts.getResources().getColor(R.color.white);
		final int yellow = mCharts.getResources().getColor(R.color.thai_yellow);

		// The class buttons are found by tag within the consonant tab's content, not by id.
		final Button high = (Button) chart.findViewWithTag("high");
		final Button mid = (Button) chart.findViewWithTag("mid");
		high.performClick();
		// With the high filter, 11 consonants remain in chart order, so kho khai comes before kho
		// khuat; the chosen button turns white.
		assertEquals(11, grid.getAdapter().getCount());
		assertEquals(List.of("kho khai", "kho khuat *"), cellTexts(grid, R.id.soundText).subList(0, 2));
		assertEquals(white, ((ColorDrawable) high.getBackground()).getColor());

		mid.performClick();
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals(white, ((ColorDrawable) mid.getBackground()).getColor());
		// Choosing mid leaves 9 consonants and turns the previously chosen high button back to
		// thai_yellow.
		assertEquals(yellow, ((ColorDrawable) high.getBackground()).getColor());

		chart.findViewWithTag("low").performClick();
		assertEquals(24, grid.getAdapter().getCount());
		chart.findViewWithTag("all").performClick();
		// The 24 low, 9 mid and 11 high consonants add up to the 44 shown under all.
		assertEquals(44, grid.getAdapter().getCount());
		assertEquals(yellow, ((ColorDrawable) mid.getBackground()).getColor());
	}

	@Test
	public void silenceMarkPlaysNothingAndAMissingSoundFileTellsTheUser() throws Exception {
		// Tapping the silence mark on the second tab starts no sound and shows no dialog.
		tap(showTab(1), "อ์");
		assertEquals(List.of(), mSounds.played());
		assertNull(ShadowDialog.getLatestDialog());

		final GridView grid = showTab(0);
		// This SymbolData gives one consonant whose sound name matches no raw resource, so tapping
		// it must fail to play.
		grid.setAdapter(new SymbolAdapter(mCharts, Symbol.SymbolType.consonant, new SymbolData() {
			@Override
			public List<Symbol> getConsonants() {
				return List.of(new Consonant("ฃ", "kho khuat", "kho_khuat_missing", Consonant.ConsonantType.high, true));
			}
		}));
		tap(grid, "ฃ");
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The error dialog's context wraps the charts activity, and no player reaches the started
		// state.
		assertSame(mCharts, ((ContextWrapper) dialog.getContext()).getBaseContext());
		final ShadowAlertDialog error = Shadows.shadowOf(dialog);
		assertEquals(mCharts.getString(R.string.msgError), error.getTitle().toString());
		assertEquals(mCharts.getString(R.string.msgSoundProblem), error.getMessage().toString());
		assertEquals(List.of(), mSounds.played());
	}
}
