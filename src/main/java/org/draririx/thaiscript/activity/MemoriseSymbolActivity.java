/*
 * Runs a flashcard screen for memorising symbols in three modes. Read shows the symbol and hides
 * its sound, Listen plays the sound and hides the symbol, and Write shows the sound details beside
 * a drawing pane. The studied list joins the symbol sets the user has chosen; those choices are
 * kept in this activity's private preferences under each set name and edited through a
 * multiple-choice dialog. Two flags decide what is revealed: mode switches, navigation and taps
 * change the flags or the index, then refreshView redraws. Mode, index, flags and the possibly
 * shuffled list are carried across recreation in the saved instance state.
 */
package org.draririx.thaiscript.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.draririx.thaiscript.DrawScriptView;
import org.draririx.thaiscript.R;
import org.draririx.thaiscript.Util;
import org.draririx.thaiscript.data.Consonant;
import org.draririx.thaiscript.data.Symbol;
import org.draririx.thaiscript.data.SymbolData;
import org.draririx.thaiscript.data.Vowel;

public class MemoriseSymbolActivity extends Activity {

    private static final String STATE_KEY_MODE = "mode";

    private static final String STATE_KEY_CURRENT_SYMBOL = "current_symbol";

    private static final String STATE_KEY_DISPLAY_SYMBOL = "display_symbol";

    private static final String STATE_KEY_DISPLAY_SOUND_DETAILS = "display_sound_details";

    private static final String STATE_KEY_SYMBOL_SET = "symbol_set";

    private static final String TAG = MemoriseSymbolActivity.class.getSimpleName();

    // dimension of text views that change in size between modes
    private static float TAP_TO_REVEAL_TEXT_SIZE;
    /**
     * Pixel sizes: the reveal size comes from a dimension resource in onCreate, and the two symbol
     * sizes are read from the freshly inflated layouts in flipSymbolLayout, so each view can
     * return to its layout's own size after showing hint text.
     */
    private static float READ_LISTEN_SYMBOL_TEXT_SIZE;
    private static float WRITER_SYMBOL_TEXT_SIZE;

    private Context mContext;
    private MemoriseMode mCurrentMode;
    private Symbol mCurrentSymbol;
    /**
     * Position of mCurrentSymbol in mCurrentSymbolSet; navigation wraps it within 0 to size minus
     * one.
     */
    private int mCurrentSymbolIdx;

    private List<Symbol> mCurrentSymbolSet;
    /**
     * Maps each set name to its symbols. Set indices used elsewhere are positions in this map's
     * key iteration order, as recorded in mIdxToSetName.
     */
    private HashMap<String, List<Symbol>> mSymbolSets;
    private Map<Integer, String> mIdxToSetName = new HashMap<Integer, String>();
    /**
     * Indices of the chosen sets, in the order they were added; populateSymbolSet joins the sets
     * in this order.
     */
    private List<Integer> mSelectedSets = new ArrayList<Integer>();

    /**
     * Whether the phonetic text and tone class are shown rather than the tap-to-reveal hint.
     */
    private boolean mDisplaySoundDetails;
    /**
     * Whether the symbol is shown rather than the tap-to-reveal hint; it has no visible effect in
     * Write mode.
     */
    private boolean mDisplaySymbol;

    private TextView mSymbolView, mPhoneticView, mToneClassView, mSymbolCountView;
    private ListView mSetSelectListView;

    enum MemoriseMode {
        Read,
        Listen,
        Write
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorise);

        mContext = getApplicationContext();
        mSymbolSets = new SymbolData().getSymbolSets();

        // Must be set before flipSymbolLayout, which applies this size to the writer symbol view.
        TAP_TO_REVEAL_TEXT_SIZE =
                getResources().getDimension(R.dimen.tap_reveal_text_size);

        // get the user's set selection from the shared preferences
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        int idx = 0;
        // Builds the index-to-name map and the selection in one pass; a set with no stored
        // preference counts as unselected.
        for (String setName : mSymbolSets.keySet()) {
            mIdxToSetName.put(idx, setName);
            if (sp.getBoolean(setName, false)) {
                mSelectedSets.add(idx);
            }
            idx++;
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY_MODE)) {
            String modeString = savedInstanceState.getString(STATE_KEY_MODE);
            mCurrentMode = MemoriseMode.valueOf(modeString);
        }
        else {
            // default mode is read
            mCurrentMode = MemoriseMode.Read;
        }

        // we need to display one of two layouts for writeMode or (!writeMode)
        RelativeLayout memoriseView = (RelativeLayout) findViewById(R.id.memoriseSymbolView);

        mPhoneticView = (TextView) memoriseView.findViewById(R.id.phonetic);
        mPhoneticView.setTypeface(Util.getIPATypeface(mContext));

        mToneClassView = (TextView) memoriseView.findViewById(R.id.toneClass);

        boolean bToWriteMode = mCurrentMode == MemoriseMode.Write;
        // Installs the layout for the starting mode; outside Write mode this also assigns
        // mSymbolView, which refreshView uses.
        flipSymbolLayout(bToWriteMode);

        // Write mode always starts from reset flags and ignores any saved ones.
        if (mCurrentMode != MemoriseMode.Write && savedInstanceState != null) {
            mDisplaySymbol = savedInstanceState.getBoolean(STATE_KEY_DISPLAY_SYMBOL);
            mDisplaySoundDetails = savedInstanceState.getBoolean(STATE_KEY_DISPLAY_SOUND_DETAILS);
        }
        else {
            resetDisplayFlags();
        }

        mSymbolCountView = (TextView) findViewById(R.id.symbolCount);

        // The restore below only runs when this freshly built list has symbols, and it then
        // replaces the list with the saved one.
        populateSymbolSet();

        if (mCurrentSymbolSet.size() > 0) {

            mCurrentSymbolIdx = 0;

            if (savedInstanceState != null &&
                    savedInstanceState.containsKey(STATE_KEY_CURRENT_SYMBOL)) {
                // The saved list keeps any shuffle, so the restored index refers to that order.
                mCurrentSymbolIdx = savedInstanceState.getInt(STATE_KEY_CURRENT_SYMBOL);
                mCurrentSymbolSet = (List<Symbol>) savedInstanceState.getSerializable(STATE_KEY_SYMBOL_SET);
            }

            displaySymbol();
        }
        else {
            // With no symbols selected, opens the set selection dialog instead of showing a card.
            showDialog(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored by enum name so onCreate can restore it with valueOf.
        outState.putString(STATE_KEY_MODE, mCurrentMode.name());
        outState.putInt(STATE_KEY_CURRENT_SYMBOL, mCurrentSymbolIdx);
        outState.putBoolean(STATE_KEY_DISPLAY_SYMBOL, mDisplaySymbol);
        outState.putBoolean(STATE_KEY_DISPLAY_SOUND_DETAILS, mDisplaySoundDetails);
        // The cast relies on the list being an ArrayList, which is what populateSymbolSet creates.
        outState.putSerializable(STATE_KEY_SYMBOL_SET, (ArrayList<Symbol>) mCurrentSymbolSet);
    }

    /**
     * Advances with wrap-around: with 5 symbols, index 4 goes to 0. The flags are reset so each
     * new card starts in the current mode's hidden state.
     */
    private void displayNextSymbol() {
        mCurrentSymbolIdx++;
        if (mCurrentSymbolIdx == mCurrentSymbolSet.size()) {
            mCurrentSymbolIdx = 0;
        }
        resetDisplayFlags();
        displaySymbol();
    }

    /**
     * Steps back with wrap-around: with 5 symbols, index 0 goes to 4.
     */
    private void displayPreviousSymbol() {
        mCurrentSymbolIdx--;
        if (mCurrentSymbolIdx == -1) {
            mCurrentSymbolIdx = mCurrentSymbolSet.size() - 1;
        }
        resetDisplayFlags();
        displaySymbol();
    }

    /**
     * Loads the symbol at the current index and redraws; Listen and Write also play its sound
     * straight away. An empty list only logs a warning and leaves mCurrentSymbol unchanged.
     */
    private void displaySymbol() {

        if (mCurrentSymbolSet.size() == 0) {
            Log.w(TAG, "no symbols in mCurrentSymbolSet");
        }
        else {
            mCurrentSymbol = mCurrentSymbolSet.get(mCurrentSymbolIdx);
            refreshView();
            if (mCurrentMode == MemoriseMode.Listen || mCurrentMode == MemoriseMode.Write) {
                Util.playSound(this, mCurrentSymbol);
            }
        }
    }

    /**
     * Sets the reveal flags each mode starts a card with; Write sets only the sound flag and
     * leaves mDisplaySymbol as it was.
     */
    private void resetDisplayFlags() {

        if (mCurrentMode == MemoriseMode.Listen) {
            mDisplaySoundDetails = true;
            mDisplaySymbol = false;
        }
        else if (mCurrentMode == MemoriseMode.Read) {
            mDisplaySoundDetails = false;
            mDisplaySymbol = true;
        }
        else if (mCurrentMode == MemoriseMode.Write) {
            mDisplaySoundDetails = true;
        }
    }

    /**
     * Picks each text from the flags, using a tap-to-reveal hint wherever a flag is off, then
     * updates the views. The tone class appears only for consonants whose sound details are
     * revealed.
     */
    private void refreshView() {

        String symbolText, phoneticText;

        if (mDisplaySymbol) {
            symbolText = getSymbolText(mCurrentSymbol);
        }
        else {
            symbolText = getString(R.string.tapToRevealSymbol);
        }

        if (mDisplaySoundDetails) {
            phoneticText = mCurrentSymbol.getPhonetic();
        }
        else {
            phoneticText = getString(R.string.tapToRevealSound);
        }

        String toneClassText = "";
        if (mDisplaySoundDetails && mCurrentSymbol instanceof Consonant) {
            Consonant cons = (Consonant) mCurrentSymbol;
            String consTypeStr =
                    Util.getLocalisedConsonantType(cons.getConsonantType().toString(), mContext);
            toneClassText = "(" + consTypeStr + ")";
        }

        // The symbol view belongs to the non-write layout, so it is left alone in Write mode.
        if (mCurrentMode != MemoriseMode.Write) {
            // The view is only touched when its text changes; the new size depends on whether that
            // text is the hint.
            if (!symbolText.equals(mSymbolView.getText())) {

                // adjust the text size depending on if its hiding or showing symbol
                boolean bIsHidden = symbolText.equals(getString(R.string.tapToRevealSymbol));
                float textSize =
                        bIsHidden ? TAP_TO_REVEAL_TEXT_SIZE : READ_LISTEN_SYMBOL_TEXT_SIZE;

                mSymbolView.setText(symbolText);
                mSymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mSymbolView.invalidate();
            }
        }

        if (!phoneticText.equals(mPhoneticView.getText())) {
            mPhoneticView.setText(phoneticText);
            mPhoneticView.invalidate();
        }

        mToneClassView.setText(toneClassText);
        mToneClassView.invalidate();

        // One-based counter: index 2 in a list of 10 reads "3 of 10".
        mSymbolCountView.setText((mCurrentSymbolIdx + 1) + " of " + mCurrentSymbolSet.size());

        // In Write mode every refresh clears the drawing and covers the writer symbol with the
        // compare hint again, so each card starts blank.
        if (mCurrentMode == MemoriseMode.Write) {
            DrawScriptView drawScriptView = (DrawScriptView) findViewById(R.id.writingPane);
            drawScriptView.clearView();
            drawScriptView.invalidate();

            // reset writer symbol view
            TextView writerSymbolView = (TextView) findViewById(R.id.writerSymbol);
            writerSymbolView.setText(R.string.tapToCompare);
            writerSymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAP_TO_REVEAL_TEXT_SIZE);
            writerSymbolView.invalidate();
        }
    }

    private String getSymbolText(Symbol symbol) {

        String symbolText = symbol.getSymbolStr();

        // put a little buffer around the vowel symbols so they aren't squished
        if (symbol instanceof Vowel && symbolText.length() <= 3) {
            // A two-character vowel becomes four characters here, one space on each side.
            symbolText = " " + symbolText + " ";
        }

        return symbolText;
    }

    // toggles the symbol in listen mode, the sound details in read mode
    public void onClickSymbol(View view) {

        // No symbol has been loaded when the selected sets were empty at start.
        if (mCurrentSymbol == null) {
            return;
        }
        // In Read mode the sound plays only when the details are revealed, not when they are
        // hidden again; in Write mode only the redraw happens.
        if (mCurrentMode == MemoriseMode.Listen) {
            mDisplaySymbol = !mDisplaySymbol;
        }
        else if (mCurrentMode == MemoriseMode.Read) {
            mDisplaySoundDetails = !mDisplaySoundDetails;
            if (mDisplaySoundDetails) {
                Util.playSound(this, mCurrentSymbol);
            }
        }
        refreshView();
    }

    // toggles the sound details in read mode, replays the sound otherwise
    public void onClickSoundDetails(View view) {

        if (mCurrentSymbol == null) {
            return;
        }
        // Read mode redraws first, then plays the sound only if the details were just revealed.
        if (mCurrentMode == MemoriseMode.Read) {
            mDisplaySoundDetails = !mDisplaySoundDetails;
            refreshView();
            if (mDisplaySoundDetails) {
                Util.playSound(this, mCurrentSymbol);
            }
        }
        else if (mCurrentMode == MemoriseMode.Listen || mCurrentMode == MemoriseMode.Write) {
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
     * Replaces the compare hint with the current symbol, at the size recorded from the write
     * layout.
     */
    public void onClickWriterSymbol(View view) {

        if (mCurrentSymbol == null) {
            return;
        }
        TextView writerSymbol = (TextView) findViewById(R.id.writerSymbol);
        writerSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, WRITER_SYMBOL_TEXT_SIZE);
        writerSymbol.setText(mCurrentSymbol.getSymbolStr());

        Log.i(TAG, "symbol is " + writerSymbol.getText());

        writerSymbol.invalidate();
    }

    /**
     * Clears only the drawing; the writer symbol view keeps whatever it shows.
     */
    public void onClickClearWriter(View view) {

        DrawScriptView drawScriptView = (DrawScriptView) findViewById(R.id.writingPane);
        drawScriptView.clearView();
        drawScriptView.invalidate();
    }

    /**
     * The index returns to 0 so the first card of the new order is shown; the flags are not reset.
     */
    public void onClickRandomise(View view) {

        // randomises set and displays first symbol in set
        randomiseSymbolSet();
        mCurrentSymbolIdx = 0;
        displaySymbol();
    }

    /**
     * The button's tag must be a mode name in lower case; getModeFromString returns null for any
     * other text.
     */
    public void onClickToggleMode(View view) {

        // get desired mode
        MemoriseMode newMode = getModeFromString((String) view.getTag());

        // if either current or newly selected mode is write, flip view
        if (newMode == MemoriseMode.Write || mCurrentMode == MemoriseMode.Write) {
            flipSymbolLayout(newMode == MemoriseMode.Write);
        }

        mCurrentMode = newMode;

        // re-display the symbol to reflect new mode
        if (mCurrentMode == MemoriseMode.Read || mCurrentMode == MemoriseMode.Listen) {
            resetDisplayFlags();
            displaySymbol();
        }
        else if (mCurrentMode == MemoriseMode.Write) {

            // Only the sound flag is set; the new Write layout starts with the compare hint.
            mDisplaySoundDetails = true;
            displaySymbol();
        }
    }

    /**
     * Empties the flipper container and inflates a new layout for the target mode, so views from
     * the previous mode are discarded.
     */
    private void flipSymbolLayout(boolean bToWriterMode) {

        ViewGroup newView;

        if (bToWriterMode) {
            newView =
                    (ViewGroup) getLayoutInflater().inflate(
                            R.layout.memorise_center_view_write_mode, null);

            TextView writerSymbolView = (TextView) newView.findViewById(R.id.writerSymbol);
            // set typeface
            writerSymbolView.setTypeface(Util.getThaiTypeface(mContext));

            // reset font size to constant (between alternations and on creation)
            WRITER_SYMBOL_TEXT_SIZE = writerSymbolView.getTextSize();
            // The size just read from the layout is kept for the reveal, while the view starts at
            // the hint size because it first shows the compare hint.
            writerSymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAP_TO_REVEAL_TEXT_SIZE);
        }
        else {
            newView =
                    (ViewGroup) getLayoutInflater().inflate(
                            R.layout.memorise_center_view_non_write_mode, null);

            mSymbolView = (TextView) newView.findViewById(R.id.symbol);

            // set typeface
            mSymbolView.setTypeface(Util.getThaiTypeface(mContext));

            // reset font size to constant (between alternations and on creation)
            READ_LISTEN_SYMBOL_TEXT_SIZE = mSymbolView.getTextSize();
        }

        // add to main layout
        LinearLayout flipperView = (LinearLayout) findViewById(R.id.memoriseSymbolFlipperView);
        flipperView.removeAllViews();
        flipperView.addView(newView);
        flipperView.invalidate();
    }

    /**
     * Compares against the lower-cased enum names, so "listen" gives Listen; returns null when
     * nothing matches.
     */
    private MemoriseMode getModeFromString(String modeStr) {
        MemoriseMode mode = null;
        if (modeStr.equals(MemoriseMode.Read.toString().toLowerCase())) {
            mode = MemoriseMode.Read;
        }
        else if (modeStr.equals(MemoriseMode.Listen.toString().toLowerCase())) {
            mode = MemoriseMode.Listen;
        }
        else if (modeStr.equals(MemoriseMode.Write.toString().toLowerCase())) {
            mode = MemoriseMode.Write;
        }
        return mode;
    }

    /**
     * Builds the set selection dialog without inspecting the id. Android creates a dialog once per
     * id and reuses it, so the checks set below reflect the selection at the first call.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // define the 'alert' that is shown to select symbol sets
        DialogInterface.OnClickListener clickSaveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int clicked) {
                // Only the positive button is handled.
                switch (clicked) {
                    case DialogInterface.BUTTON_POSITIVE:
                        mSelectedSets.clear();
                        // Each checked row's id is used as a set index; ArrayAdapter uses a row's
                        // position as its id, and the rows follow the same key order as
                        // mIdxToSetName.
                        for (long id : mSetSelectListView.getCheckItemIds()) {
                            mSelectedSets.add((int) id);
                        }

                        if (mSelectedSets.size() == 0) {
                            mSelectedSets.add(0); // choose a default set if none were chosen
                        }

                        // Rebuilding the list drops any shuffle, and the index restarts at 0.
                        populateSymbolSet();
                        saveSetSelectionPreferences();
                        mCurrentSymbolIdx = 0;
                        displaySymbol();
                        break;
                }
            }
        };

        // build list of symbol set names
        Object[] setNamesStr = mSymbolSets.keySet().toArray();
        CharSequence[] setNames = new CharSequence[setNamesStr.length];
        for (int i = 0; i < setNames.length; i++) {

            String setName = (String) setNamesStr[i];

            StringBuffer symbolListString = new StringBuffer("");
            for (Symbol symbol : mSymbolSets.get(setName)) {
                symbolListString.append(symbol.getSymbolStr());
                symbolListString.append("  ");
            }

            String localizedSetName = Util.getLocalisedSetName(setName, mContext);
            // The label is the localized name, a newline, then each symbol followed by two spaces;
            // a 5-character name puts the span start at 6, just past the newline.
            Spannable setNameText =
                    new SpannableString(localizedSetName + "\n" + symbolListString.toString());
            // The symbol list after the newline is drawn at 80% size.
            setNameText.setSpan(new RelativeSizeSpan(0.8f), localizedSetName.length() + 1,
                    setNameText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setNames[i] = setNameText;
        }

        ArrayAdapter setSelectAdapter =
                new ArrayAdapter<CharSequence>(mContext,
                        android.R.layout.simple_list_item_multiple_choice, setNames);

        // create list with multiple choice boxes
        mSetSelectListView = new ListView(mContext);
        mSetSelectListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mSetSelectListView.setAdapter(setSelectAdapter);

        // check persisted selected items
        for (int setId : mSelectedSets) {
            // Re-checks the saved selection, using each set index as a row position.
            mSetSelectListView.setItemChecked(setId, true);
        }

        // build dialog
        AlertDialog dialog =
                new AlertDialog.Builder(this).setTitle(R.string.setSelectionTitle)
                        .setPositiveButton(R.string.buttonTextSaveSetSelection, clickSaveListener)
                        .create();

        dialog.setView(mSetSelectListView);

        return dialog;
    }

    /**
     * Writes one boolean per set under its name, the key onCreate reads, set to true when that
     * index is selected; commit writes synchronously.
     */
    private void saveSetSelectionPreferences() {

        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (int idx = 0; idx < mIdxToSetName.size(); idx++) {
            editor.putBoolean(mIdxToSetName.get(idx), mSelectedSets.contains(idx));
        }
        editor.commit();
    }

    private void populateSymbolSet() {
        // activates the symbol sets selected by the user

        mCurrentSymbolSet = new ArrayList<Symbol>();
        // A symbol that belongs to two selected sets appears twice in the list.
        for (int idx : mSelectedSets) {
            mCurrentSymbolSet.addAll(mSymbolSets.get(mIdxToSetName.get(idx)));
        }
    }

    private void randomiseSymbolSet() {

        // Only the current list is shuffled; choosing sets again restores the unshuffled order.
        mCurrentSymbolSet = Util.shuffleList(mCurrentSymbolSet);
    }
}
