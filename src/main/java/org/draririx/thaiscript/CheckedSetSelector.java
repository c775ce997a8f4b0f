/*
 * A list row for choosing a symbol set: a checkable title above a line listing the set's symbols
 * in the Thai typeface. Each Checkable method delegates to the inflated CheckedTextView, so
 * whatever checks or toggles the row, such as a multiple-choice ListView, changes the title's
 * check mark.
 */
package org.draririx.thaiscript;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.draririx.thaiscript.data.Symbol;

public class CheckedSetSelector extends LinearLayout implements Checkable {
	private CheckedTextView mCheckedTextView;
	
	public CheckedSetSelector(Context context, CharSequence setName, List<Symbol> symbolList) {
		super(context);
		initialiseLayout(setName, symbolList);
	}

	public CheckedSetSelector(Context context, AttributeSet attrs, CharSequence setName, List<Symbol> symbolList) {
		super(context, attrs);
		initialiseLayout(setName, symbolList);
	}
	
	private void initialiseLayout(CharSequence setName, List<Symbol> symbolList) {
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both constructors run this before any Checkable method can be called, and those methods
		// dereference this view.
		mCheckedTextView = (CheckedTextView)inflater.inflate(R.layout.set_selection_checked_textview, null);
		mCheckedTextView.setText(setName);
		addView(mCheckedTextView);
		
		// Appends each symbol string followed by a space, so symbols a and b give "a b "; an empty
		// list leaves the line blank.
		StringBuffer symbolListString = new StringBuffer("");
		for(Symbol symbol : symbolList) {
			symbolListString.append(symbol.getSymbolStr());
			symbolListString.append(" ");
		}
		TextView symbolsTextView = (TextView)inflater.inflate(R.layout.set_selection_symbols_list_textview, null);
		symbolsTextView.setTypeface(Util.getThaiTypeface(getContext()));
		symbolsTextView.setText(symbolListString.toString());
		addView(symbolsTextView);
	}
	
	public boolean isChecked() {
		return mCheckedTextView.isChecked();
	}
	
	public void setChecked(boolean checked) {
		mCheckedTextView.setChecked(checked);
	}

	public void toggle() {
		mCheckedTextView.toggle();
	}
}
