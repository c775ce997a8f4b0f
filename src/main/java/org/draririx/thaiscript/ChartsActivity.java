/*
 * Shows the script charts as three tabs (consonants, vowels and numbers), and the activity itself
 * builds each tab's content on demand. onCreate registers each tab with its label as both the tag
 * and, through ChartTabIndicator, the drawn indicator. TabHost later calls createTabContent with
 * that tag, which maps it back to a symbol type and grid layout. Each grid is filled by a
 * SymbolAdapter for that one type, and tapping a cell plays that symbol's sound.
 */
package org.draririx.thaiscript;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.draririx.thaiscript.data.Symbol;

public class ChartsActivity extends TabActivity implements TabHost.TabContentFactory {
	private static final String TAG = ChartsActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charts);
		
		Context ctx = getApplicationContext();
		TabHost tabHost = getTabHost();
		TabWidget tabWidget = tabHost.getTabWidget();
		tabWidget.setBackgroundResource(R.color.darkbrown);

		String label = getString(R.string.tabConsonantsLabel);
		// The label doubles as the tab tag, so createTabContent recognises a tab only if its tag
		// equals one of the three label strings; setContent(this) leaves building the grid to
		// createTabContent.
		TabHost.TabSpec spec = tabHost.newTabSpec(label).setIndicator(new ChartTabIndicator(ctx, label)).setContent(this);
		tabHost.addTab(spec);

		label = getString(R.string.tabVowelsLabel);
		spec = tabHost.newTabSpec(label).setIndicator(new ChartTabIndicator(ctx, label)).setContent(this);
		tabHost.addTab(spec);

		label = getString(R.string.tabNumbersLabel);
		spec = tabHost.newTabSpec(label).setIndicator(new ChartTabIndicator(ctx, label)).setContent(this);
		tabHost.addTab(spec);
		
		// Gives each indicator a 1-pixel left and right margin so neighbouring tabs are separated;
		// requestLayout then applies the changed layout parameters.
		int tabChildrenCount = tabWidget.getChildCount();
		for(int i = 0; i < tabChildrenCount; i++) {
			View currentView = tabWidget.getChildAt(i);
			LinearLayout.LayoutParams currentLayout = (LinearLayout.LayoutParams)currentView.getLayoutParams();
			currentLayout.setMargins(1, 0, 1, 0);
		}
		tabWidget.requestLayout();
	}
	
	@Override
	public View createTabContent(String tag) {
		Symbol.SymbolType symbolType;
		int gridLayoutResId;
		// Compares against the same string resources used as tags in onCreate; any other tag
		// throws, so a new tab also needs a branch here.
		if(tag.equals(getString(R.string.tabConsonantsLabel))) {
			symbolType = Symbol.SymbolType.consonant;
			gridLayoutResId = R.layout.chart_consonants;
		} else if(tag.equals(getString(R.string.tabVowelsLabel))) {
			symbolType = Symbol.SymbolType.vowel;
			gridLayoutResId = R.layout.chart_vowels;
		} else if(tag.equals(getString(R.string.tabNumbersLabel))) {
			symbolType = Symbol.SymbolType.number;
			gridLayoutResId = R.layout.chart_numbers;
		} else {
			throw new IllegalArgumentException("Unknown tab '" + tag + "'");
		}
		
		GridView symbolGrid = (GridView)getLayoutInflater().inflate(gridLayoutResId, null);
		// SymbolAdapter takes a list of types, which here holds only this tab's type.
		List<Symbol.SymbolType> types = new ArrayList<Symbol.SymbolType>();
		types.add(symbolType);
		symbolGrid.setAdapter(new SymbolAdapter(this, types));
		symbolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SymbolAdapter adapter = (SymbolAdapter)parent.getAdapter();
				Symbol symbol = adapter.getItem(position);
				Util.playSound(ChartsActivity.this, symbol);
			}
		});
		
		return symbolGrid;
	}
	
	/**
	 * Inner rather than static because it uses the activity's layout inflater and resources; the
	 * label is centred over the selector drawable background.
	 */
	private class ChartTabIndicator extends LinearLayout {
		public ChartTabIndicator(Context c, String label) {
			super(c);

			TextView tv = (TextView)getLayoutInflater().inflate(R.layout.chart_tab_button_text, null);
			tv.setText(label);
			addView(tv);

			setGravity(Gravity.CENTER);
			setBackgroundDrawable(getResources().getDrawable(R.drawable.charts_tab_selector));
		}
	}
}
