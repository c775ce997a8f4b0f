package org.draririx.thaiscript;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.draririx.thaiscript.data.Consonant;
import org.draririx.thaiscript.data.Symbol;
import org.draririx.thaiscript.data.Symbol.SymbolType;
import org.draririx.thaiscript.data.SymbolData;

/**
 * Grid adapter over the symbols of the requested types, appended in the order the types are
 * listed.
 */
public class SymbolAdapter extends BaseAdapter {
    private List<Symbol> mSymbolSet = new ArrayList<Symbol>();
	private LayoutInflater mInflater;
	
	// Typefaces for the phonetic and the Thai text
	private Typeface mFaceForIPA;
	private Typeface mFaceForThai;
	private Context mContext;

	/**
	 * Constructor for <code>SymbolAdapter</code>.
	 * 
	 * @param c Instance of application context
	 * @param types Symbol types to display - see {@link org.draririx.thaiscript.data.Symbol.SymbolType}
	 */
	public SymbolAdapter(Context c, List<SymbolType> types) {
		this(c, types, new SymbolData());
	}

	public SymbolAdapter(Context c, SymbolType type, SymbolData symbolData) {
		this(c, Collections.singletonList(type), symbolData);
	}

	/**
	 * Shows only the consonants of the given class.
	 */
	public SymbolAdapter(Context c, SymbolType type, SymbolData symbolData,
			Consonant.ConsonantType consonantType) {
		this(c, Collections.<SymbolType>emptyList(), symbolData);
		mSymbolSet.addAll(symbolData.getConsonants(consonantType));
	}

	private SymbolAdapter(Context c, List<SymbolType> types, SymbolData symbolData) {
		// An empty list gives an empty grid; a type listed twice adds its symbols twice.
		for (SymbolType type : types){
			if (type == SymbolType.consonant){
				mSymbolSet.addAll(symbolData.getConsonants());
			} else if (type == SymbolType.vowel){
				mSymbolSet.addAll(symbolData.getVowels());
			} else if (type == SymbolType.number){
				mSymbolSet.addAll(symbolData.getNumbers());
			}
		}
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Typefaces are loaded once here and shared by every cell.
		mFaceForIPA = Util.getIPATypeface(mContext);
		mFaceForThai = Util.getThaiTypeface(mContext);
	}
		
	@Override
	public int getCount()
	{
		return mSymbolSet.size();
	}

	@Override
	public Symbol getItem(int position)
	{
		return mSymbolSet.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The list is filled only in the constructor, so positions serve as stable ids.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new cell is inflated on every call; convertView is never reused.
		final Symbol symbol = mSymbolSet.get(position);
		int cellLayoutID = 0;
		
		// Select cell layout based on type
		switch (symbol.getType()){
			case consonant:cellLayoutID = R.layout.chart_cell_consonant;break;
			case vowel:cellLayoutID = R.layout.chart_cell_vowel;break;
			case number:cellLayoutID = R.layout.chart_cell_number;break;
		}
		
		// Inflate the cell layout without a parent
		ViewGroup symbolView = (ViewGroup) mInflater.inflate(cellLayoutID,
				null);

		// populate symbol textview
		TextView symbolTextView = (TextView) symbolView.findViewById(R.id.symbolText);
		symbolTextView.setTypeface(mFaceForThai);
		symbolTextView.setText(symbol.getSymbolStr());
		
		// populate phonetic textview
		TextView soundTextView = (TextView) symbolView.findViewById(R.id.soundText);
		soundTextView.setTypeface(mFaceForIPA);
		soundTextView.setText(symbol.getPhonetic());

		// Highlight obsolete consonants with an asterisk
		if (symbol.getType() == SymbolType.consonant && symbol.isObsolete()){
			// Appends to the phonetic already set, giving the IPA text followed by " *".
			soundTextView.setText(soundTextView.getText() + " *");
		}
		
		// If we're rendering a number, populate numberTextView with the
		// part of the filename after the underscore
		if (symbol.getType() == SymbolType.number){
			String filename = symbol.getFilename();
			// With no underscore, indexOf returns -1, so the whole filename is shown.
			String numberStr = filename.substring(filename.indexOf('_')+1);
			TextView numberTextView = (TextView) symbolView.findViewById(R.id.numberText);
			numberTextView.setText(numberStr);
		}

		return symbolView;
	}
}
