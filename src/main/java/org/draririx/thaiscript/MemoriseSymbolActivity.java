/*
 * Runs a flashcard drill over symbols from the sets the user has selected, in three modes cycled
 * Read, Listen, Write. The selected sets are kept as flags indexed by the key order of the set
 * map, saved in the activity's preferences by set name, and flattened into mCurrentSymbolSet. The
 * index mCurrentSymbolIdx walks that list with wrap-around. Each mode decides whether the symbol
 * or the phonetic starts hidden, and tapping reveals the hidden one; Write swaps the centre layout
 * for a drawing pane and a tap-to-compare symbol.
 */
package org.draririx.thaiscript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.draririx.thaiscript.data.Symbol;
import org.draririx.thaiscript.data.SymbolData;

public class MemoriseSymbolActivity extends Activity {
	private static final String TAG = MemoriseSymbolActivity.class.getSimpleName();
	
	/**
	 * Text sizes in pixels: the tap-to-reveal size comes from a dimension resource in onCreate,
	 * while the other two are read from freshly inflated centre views in flipSymbolLayout, so they
	 * hold nothing useful until that layout has been inflated once.
	 */
	private static float TAP_TO_REVEAL_TEXT_SIZE;
	private static float READ_LISTEN_SYMBOL_TEXT_SIZE;
	private static float WRITER_SYMBOL_TEXT_SIZE;
	
	enum MemoriseMode { Read, Listen, Write };
	private MemoriseMode mCurrentMode;
	
	private Context mContext;
	private List<Symbol> mCurrentSymbolSet;
	private HashMap<String, List<Symbol>> mSymbolSets;
	private Symbol mCurrentSymbol;
	private int mCurrentSymbolIdx;
	/**
	 * Whether the symbol and phonetic are shown or replaced by a tap-to-reveal prompt;
	 * resetDisplayFlags sets them for each mode and the click handlers flip them.
	 */
	private boolean mDisplaySymbol;
	private boolean mDisplayPhonetic;
	private TextView mSymbolView;
	private TextView mPhoneticView;
	private TextView mSymbolCountView;

	/**
	 * Maps each set name to its slot in mSetSelectFlags, fixed by the key order of mSymbolSets in
	 * onCreate; the dialog lists sets in that same key order, so a list position and its slot
	 * agree.
	 */
	private Map<String, Integer> mMapSetNameToIndex = new HashMap<String, Integer>();
	private boolean[] mSetSelectFlags;
	
	private static final String STATE_KEY_MODE = "mode";
	private static final String STATE_KEY_CURRENT_SYMBOL = "current_symbol";
	private static final String STATE_KEY_DISPLAY_SYMBOL = "display_symbol";
	private static final String STATE_KEY_DISPLAY_PHONETIC = "display_phonetic";
	private static final String STATE_KEY_SYMBOL_SET = "symbol_set";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorise);
		
		mContext = getApplicationContext();
		mSymbolSets = new SymbolData().getSymbolSets();
		// Must be read before flipSymbolLayout, which applies this size to the writer symbol.
		TAP_TO_REVEAL_TEXT_SIZE = getResources().getDimension(R.dimen.tap_reveal_text_size);

		// Restore previous set selection, or default to no sets selected
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		int idx = 0;
		mSetSelectFlags = new boolean[mSymbolSets.size()];
		// For example, three sets get slots 0 to 2 in key order; a set never saved reads as
		// unselected.
		for(String setName : mSymbolSets.keySet()) {
			mMapSetNameToIndex.put(setName, idx);
			mSetSelectFlags[idx] = sp.getBoolean(setName, false);
			idx++;
		}

		// If there's a valid current mode, load that, otherwise set the lowest default mode
		if(savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY_MODE)) {
			String modeString = savedInstanceState.getString(STATE_KEY_MODE);
			// valueOf needs the exact enum name, which onSaveInstanceState writes with name().
			mCurrentMode = MemoriseMode.valueOf(modeString);
		} else {
			mCurrentMode = MemoriseMode.Read;
		}
		setModeButton(mCurrentMode);
		
		// Work out the reference to the phonetic. We do this first because the phonetic
		// persists across mode changes.
		RelativeLayout symbolView = (RelativeLayout)findViewById(R.id.memoriseSymbolView);
		mPhoneticView = (TextView)symbolView.findViewById(R.id.phonetic);
		mPhoneticView.setTypeface(Util.getIPATypeface(mContext));
		boolean bToWriteMode = mCurrentMode == MemoriseMode.Write;
		// Inflates the centre view for the starting mode; outside Write this also sets
		// mSymbolView, which refreshView needs.
		flipSymbolLayout(bToWriteMode);
		
		// Restore display state if not in write mode
		if(mCurrentMode != MemoriseMode.Write && savedInstanceState != null) {
			mDisplaySymbol = savedInstanceState.getBoolean(STATE_KEY_DISPLAY_SYMBOL);
			mDisplayPhonetic = savedInstanceState.getBoolean(STATE_KEY_DISPLAY_PHONETIC);
		} else {
			resetDisplayFlags();
		}
		
		mSymbolCountView = (TextView)findViewById(R.id.symbolCount);
		
		// Populate the symbol set and display. If none available, display the set selection dialog
		populateSymbolSet();
		// The list is first rebuilt from preferences, then replaced by the saved list if one
		// exists, so a shuffled order and its index survive. With nothing selected, the set dialog
		// opens and mCurrentSymbol stays null, which the click handlers check.
		if(mCurrentSymbolSet.size() > 0) {
			mCurrentSymbolIdx = 0;
			if(savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY_CURRENT_SYMBOL)) {
				mCurrentSymbolIdx = savedInstanceState.getInt(STATE_KEY_CURRENT_SYMBOL);
				mCurrentSymbolSet = (List<Symbol>)savedInstanceState.getSerializable(STATE_KEY_SYMBOL_SET);
			}
			displaySymbol();
		} else {
			showDialog(0);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_KEY_MODE, mCurrentMode.name());
		outState.putInt(STATE_KEY_CURRENT_SYMBOL, mCurrentSymbolIdx);
		outState.putBoolean(STATE_KEY_DISPLAY_SYMBOL, mDisplaySymbol);
		outState.putBoolean(STATE_KEY_DISPLAY_PHONETIC, mDisplayPhonetic);
		// The cast requires an ArrayList, which populateSymbolSet builds.
		outState.putSerializable(STATE_KEY_SYMBOL_SET, (ArrayList<Symbol>)mCurrentSymbolSet);
	}
	
	private void displayNextSymbol() {
		// Wraps past the end: with 5 symbols, index 4 becomes 5 and then 0.
		mCurrentSymbolIdx++;
		if(mCurrentSymbolIdx == mCurrentSymbolSet.size()) {
			mCurrentSymbolIdx = 0;
		}
		resetDisplayFlags();
		displaySymbol();
	}

	private void displayPreviousSymbol() {
		// Wraps before the start: index 0 becomes -1 and then size - 1, which is 4 for 5 symbols.
		mCurrentSymbolIdx--;
		if(mCurrentSymbolIdx == -1) {
			mCurrentSymbolIdx = mCurrentSymbolSet.size() - 1;
		}
		resetDisplayFlags();
		displaySymbol();
	}
	
	private void displaySymbol() {
		if(mCurrentSymbolSet.size() == 0) {
			Log.w(TAG, "no symbols in mCurrentSymbolSet");
		} else {
			mCurrentSymbol = mCurrentSymbolSet.get(mCurrentSymbolIdx);
			refreshView();
			
			// In listen and write modes, auto play sound when the symbol is displayed
			if(mCurrentMode == MemoriseMode.Listen || mCurrentMode == MemoriseMode.Write) {
				Util.playSound(this, mCurrentSymbol);
			}
		}
	}
	
	// Reset flags for what to display (symbol or phonetic) based on current mode
	private void resetDisplayFlags() {
		// Listen shows the phonetic and hides the symbol, and Read does the reverse; Write only
		// forces the phonetic on and leaves mDisplaySymbol as it was, since refreshView ignores it
		// in Write.
		if(mCurrentMode == MemoriseMode.Listen) {
			mDisplayPhonetic = true;
			mDisplaySymbol = false;
		} else if(mCurrentMode == MemoriseMode.Read) {
			mDisplayPhonetic = false;
			mDisplaySymbol = true;
		} else if(mCurrentMode == MemoriseMode.Write) {
			mDisplayPhonetic = true;
		}
	}
	
	// Update view with the current symbol and phonetic and symbol count
	// also, if we're in write mode, reset the writer symbol and pane
	private void refreshView() {
		String symbolText;
		if(mDisplaySymbol) {
			symbolText = getSymbolText(mCurrentSymbol);
		} else {
			symbolText = getString(R.string.tapToRevealSymbol);
		}
		
		String phoneticText;
		if(mDisplayPhonetic) {
			phoneticText = mCurrentSymbol.getPhonetic();
		} else {
			phoneticText = getString(R.string.tapToRevealSound);
		}
		
		// In Write, mSymbolView belongs to the removed layout, so it is left alone; otherwise text
		// and size change only when the text differs, using the prompt size for the prompt and the
		// captured layout size for a symbol.
		if(mCurrentMode != MemoriseMode.Write && !symbolText.equals(mSymbolView.getText())) {
			boolean bIsHidden = symbolText.equals(getString(R.string.tapToRevealSymbol));
			float newTextSize = bIsHidden ? TAP_TO_REVEAL_TEXT_SIZE : READ_LISTEN_SYMBOL_TEXT_SIZE;
			mSymbolView.setText(symbolText);
			mSymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
			mSymbolView.invalidate();
		}
		
		if(!phoneticText.equals(mPhoneticView.getText())) {
			mPhoneticView.setText(phoneticText);
			mPhoneticView.invalidate();
		}
		// Shows a 1-based position: index 2 of 10 symbols reads "3 of 10".
		mSymbolCountView.setText((mCurrentSymbolIdx+1) + " of " + mCurrentSymbolSet.size());
		
		// Each symbol shown in Write starts with an empty drawing pane and the compare prompt at
		// prompt size.
		if(mCurrentMode == MemoriseMode.Write) {
			DrawScriptView drawScriptView = (DrawScriptView)findViewById(R.id.writingPane);
			drawScriptView.clearView();
			drawScriptView.invalidate();

			TextView writerSymbolView = (TextView)findViewById(R.id.writerSymbol);
			writerSymbolView.setText(R.string.tapToCompare);
			writerSymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAP_TO_REVEAL_TEXT_SIZE);
			writerSymbolView.invalidate();
		}
	}
	
	// Short vowel symbols are padded with a space on each side
	private String getSymbolText(Symbol symbol) {
		String symbolText = symbol.getSymbolStr();
		// Vowels of up to three characters get a space on each side, so a two-character vowel
		// becomes four characters; longer vowels and other types are returned unchanged.
		if(symbol.getType().equals(Symbol.SymbolType.vowel) && (symbolText.length() <= 3)) {
			symbolText = " " + symbolText + " ";
		}
		return symbolText;
	}
	
	public void onClickSymbol(View view) {
		// No symbol is set until one has been displayed, for example while the set dialog is open
		// with nothing selected.
		if(mCurrentSymbol == null) { return; }
		// Listen toggles the symbol; Read toggles the phonetic and plays the sound only when
		// revealing it; in Write only refreshView runs, which also clears the drawing pane.
		if(mCurrentMode == MemoriseMode.Listen) {
			mDisplaySymbol = !mDisplaySymbol;
		} else if(mCurrentMode == MemoriseMode.Read) {
			mDisplayPhonetic = !mDisplayPhonetic;
			if(mDisplayPhonetic) { Util.playSound(this, mCurrentSymbol); }
		}
		refreshView();
	}
	
	public void onClickPhonetic(View view) {
		if(mCurrentSymbol == null) { return; }
		// Read reveals or hides the phonetic as onClickSymbol does, refreshing before playing; in
		// Listen and Write a tap only replays the sound.
		if(mCurrentMode == MemoriseMode.Read) {
			mDisplayPhonetic = !mDisplayPhonetic;
			refreshView();
			if(mDisplayPhonetic) { Util.playSound(this, mCurrentSymbol); }
		} else if(mCurrentMode == MemoriseMode.Listen || mCurrentMode == MemoriseMode.Write) {
			Util.playSound(this, mCurrentSymbol);
		}
	}

	public void onClickGetNext(View view) {
		displayNextSymbol();
	}
	
	public void onClickGetPrevious(View view) {
		displayPreviousSymbol();
	}
	
	public void onClickChooseSets(View view) {
		showDialog(0);
	}
	
	/**
	 * Replaces the compare prompt with the current symbol, at the size captured when the Write
	 * layout was inflated.
	 */
	public void onClickWriterSymbol(View view) {
		if(mCurrentSymbol == null) { return; }
		TextView writerSymbol = (TextView)findViewById(R.id.writerSymbol);
		writerSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, WRITER_SYMBOL_TEXT_SIZE);
		writerSymbol.setText(mCurrentSymbol.getSymbolStr());
		Log.i(TAG, "symbol is " + writerSymbol.getText());
		writerSymbol.invalidate();
	}

	public void onClickClearWriter(View view) {
		DrawScriptView drawScriptView = (DrawScriptView)findViewById(R.id.writingPane);
		drawScriptView.clearView();
		drawScriptView.invalidate();
	}

	/**
	 * Restarts at the first symbol of the shuffled list; the display flags are kept as they are.
	 */
	public void onClickRandomise(View view) {
		randomiseSymbolSet();
		mCurrentSymbolIdx = 0;
		displaySymbol();
	}

	public void onClickToggleMode(View view) {
		MemoriseMode newMode = getNextMemoriseMode(mCurrentMode);
		
		// If flipping to/from write mode, flip the layout, then do reset processing
		if(newMode == MemoriseMode.Write || mCurrentMode == MemoriseMode.Write) {
			flipSymbolLayout(newMode == MemoriseMode.Write);
		}
		mCurrentMode = newMode;

		// Fix display flags for new mode
		setModeButton(mCurrentMode);
		if(mCurrentMode == MemoriseMode.Read || mCurrentMode == MemoriseMode.Listen) {
			resetDisplayFlags();
			displaySymbol();
		} else if(mCurrentMode == MemoriseMode.Write) {
			// Entering Write keeps the current symbol; displaySymbol shows its phonetic and plays
			// its sound.
			mDisplayPhonetic = true;
			displaySymbol();
		}
	}
	
	private void setModeButton(MemoriseMode mode) {
		int modeButtonDrawable;
		if(mode == MemoriseMode.Listen) {
			modeButtonDrawable = R.drawable.ic_mode_listen;
		} else if(mode == MemoriseMode.Read) {
			modeButtonDrawable = R.drawable.ic_mode_read;
		} else if(mode == MemoriseMode.Write) {
			modeButtonDrawable = R.drawable.ic_mode_write;
		} else {
			throw new IllegalStateException("Unknown memoriser mode");	
		}
		ImageButton ib = (ImageButton)findViewById(R.id.toggleModeButton);
		ib.setImageResource(modeButtonDrawable);
	}
	
	// Initialise or flip the center layout of the symbol display
	private void flipSymbolLayout(boolean bToWriterMode) {
		ViewGroup newView;
		
		// A fresh centre view is inflated each time, so sizes are re-read from the layout and,
		// outside Write, mSymbolView points at the new view.
		if(bToWriterMode) {
			newView = (ViewGroup)getLayoutInflater().inflate(R.layout.memorise_center_view_write_mode, null);
			
			TextView writerSymbolView = (TextView)newView.findViewById(R.id.writerSymbol);
			writerSymbolView.setTypeface(Util.getThaiTypeface(mContext));
			WRITER_SYMBOL_TEXT_SIZE = writerSymbolView.getTextSize();
			writerSymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAP_TO_REVEAL_TEXT_SIZE);
		} else {
			newView = (ViewGroup)getLayoutInflater().inflate(R.layout.memorise_center_view_non_write_mode, null);
			
			mSymbolView = (TextView)newView.findViewById(R.id.symbol);
			mSymbolView.setTypeface(Util.getThaiTypeface(mContext));
			READ_LISTEN_SYMBOL_TEXT_SIZE = mSymbolView.getTextSize();
		}
		
		LinearLayout flipperView = (LinearLayout)findViewById(R.id.memoriseSymbolFlipperView);
		flipperView.removeAllViews();
		flipperView.addView(newView);
		flipperView.invalidate();
	}

	private MemoriseMode getNextMemoriseMode(MemoriseMode currentMode) {
		MemoriseMode nextMode = MemoriseMode.Read;
		if(currentMode == MemoriseMode.Read)			{ nextMode = MemoriseMode.Listen; }
		else if(currentMode == MemoriseMode.Listen)		{ nextMode = MemoriseMode.Write; }
		else if(currentMode == MemoriseMode.Write)		{ nextMode = MemoriseMode.Read; }
		return nextMode;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
        // Managed dialog for id 0, which the Activity builds on first use and then reuses; the
        // listeners and adapter therefore read the shared fields when clicked rather than
        // capturing their values here.
        DialogInterface.OnClickListener clickSaveListener =
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int clicked) {
					switch(clicked) {
						case DialogInterface.BUTTON_POSITIVE:
							populateSymbolSet();

							// If no symbols were chosen, fall back to the first set
							if(mCurrentSymbolSet.size() == 0) {
								// Slot 0 is the set that comes first in key order.
								mSetSelectFlags[0] = true;
								populateSymbolSet();
							}
							saveSetSelectionPreferences();
							
							// The new list starts at its first symbol, replacing any shuffled
							// order or restored position.
							mCurrentSymbolIdx = 0;
							displaySymbol();
							break;

						default:
							break;
					}
				}
			};
		
		AdapterView.OnItemClickListener listItemClickListener =
			new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Toggles the row itself, then copies its new state into the ListView's
					// checked items and into the flag slot at the same position.
					CheckedSetSelector checkedSetListItem = (CheckedSetSelector)view;
					
					checkedSetListItem.toggle();
					ListView listView = (ListView)parent;
					listView.setItemChecked(position, checkedSetListItem.isChecked());
					
					// update member variable being used to set the checkbox states
					mSetSelectFlags[position] = checkedSetListItem.isChecked();
				}
			};
        
		// Uses the same key order as the slots in mSetSelectFlags, so an item's position is its
		// flag index.
		Object[] setNamesStr = mSymbolSets.keySet().toArray();
		final CharSequence[] setNames = new CharSequence[setNamesStr.length];
		for(int i = 0; i < setNames.length; i++) {
			setNames[i] = (CharSequence)setNamesStr[i];
		}
		
		final ListView setSelectListView = new ListView(mContext);
		setSelectListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setSelectListView.setOnItemClickListener(listItemClickListener);
		
		ArrayAdapter<CharSequence> setSelectAdapter = new ArrayAdapter<CharSequence>(
			mContext, R.id.set_select_checked_textview, R.id.set_select_checked_textview, setNames) {
			// Builds a new row on every call; rows whose flag is set are also marked checked in
			// the ListView so the multiple-choice list shows their check mark.
			public View getView(int position, View convertView, ViewGroup parent) {
				CharSequence setName = getItem(position);
				CheckedSetSelector setSelector = new CheckedSetSelector(mContext, setName, mSymbolSets.get(setName));
				boolean isItemChecked = mSetSelectFlags[position];
				if(isItemChecked) {
					setSelectListView.setItemChecked(position , true);
				}
				return setSelector;
			}
		};
		setSelectListView.setAdapter(setSelectAdapter);

		AlertDialog.Builder builder =
			new AlertDialog.Builder(this)
				.setTitle(R.string.setSelectionTitle)
				.setPositiveButton(R.string.buttonTextSaveSetSelection, clickSaveListener);

		AlertDialog dialog = builder.create();
		// The list is the dialog's body and the only button saves; closing without it keeps the
		// toggled flags but leaves the symbol list and preferences unchanged.
		dialog.setView(setSelectListView);
		
		return dialog;
	}
	
	private void saveSetSelectionPreferences() {
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		for(String setName : mSymbolSets.keySet()) {
			// Stores each boolean under its set name, matching how onCreate reads it back; commit
			// writes them synchronously.
			editor.putBoolean(setName, mSetSelectFlags[mMapSetNameToIndex.get(setName)]);
		}
		editor.commit();
	}
	
	private void populateSymbolSet() {
		// Builds a new ArrayList each time, joining the selected sets in key order; a symbol that
		// appears in two sets is added twice.
		mCurrentSymbolSet = new ArrayList<Symbol>();
		for(String setName : mSymbolSets.keySet()) {
			if(mSetSelectFlags[mMapSetNameToIndex.get(setName)]) {
				mCurrentSymbolSet.addAll(mSymbolSets.get(setName));
			}
		}
	}
	
	private void randomiseSymbolSet() {
		// Replaces the list with whatever shuffleList returns; onClickRandomise, not this method,
		// resets the index.
		mCurrentSymbolSet = Util.shuffleList(mCurrentSymbolSet);
	}
}
