/*
 * Shows three tabbed charts of consonants, vowels and numbers, each a grid of symbols drawn from
 * one shared SymbolData that plays a symbol's sound when tapped. onCreate registers each tab with
 * its label text as the tag and names this activity as the content factory. The TabHost then calls
 * createTabContent with that tag, which is matched back to the label strings to pick the symbol
 * type and layout. On the consonant chart, onClickConsonantType swaps the grid's adapter for a
 * filtered one and moves the highlight between the class buttons.
 */
package org.draririx.thaiscript.activity;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import org.draririx.thaiscript.R;
import org.draririx.thaiscript.SymbolAdapter;
import org.draririx.thaiscript.Util;
import org.draririx.thaiscript.data.Consonant;
import org.draririx.thaiscript.data.Symbol;
import org.draririx.thaiscript.data.Symbol.SymbolType;
import org.draririx.thaiscript.data.SymbolData;

public class ChartsActivity extends TabActivity implements TabContentFactory {

    private static final String TAG = ChartsActivity.class.getSimpleName();

    /**
     * The consonant class button currently highlighted; null until the first class button is
     * clicked, so there is no earlier button to reset.
     */
    private Button mLastSelectedConsonantClass;
    private SymbolData mSymbolData;
    private Context mContext;

    /**
     * Shared by every grid: the clicked position is resolved through the grid's own SymbolAdapter,
     * so it works for filtered and unfiltered consonant lists alike.
     */
    OnItemClickListener onSymbolClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            SymbolAdapter adapter = (SymbolAdapter) parent.getAdapter();
            Symbol symbol = adapter.getItem(position);
            Util.playSound(ChartsActivity.this, symbol);
        }
    };

    /**
     * Tab header view: the inflated label text, centred in a layout whose background is the tab
     * selector drawable.
     */
    private class ChartTabIndicator extends LinearLayout {
        public ChartTabIndicator(Context context, String label) {
            super(context);
            TextView tv =
                    (TextView) ChartsActivity.this.getLayoutInflater().inflate(
                            R.layout.chart_tab_button_text, null);
            tv.setText(label);
            addView(tv);
            setGravity(Gravity.CENTER);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.charts_tab_selector));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charts);

        mSymbolData = new SymbolData();
        mContext = getApplicationContext();

        TabHost tabHost = getTabHost();
        TabWidget tabWidget = tabHost.getTabWidget();
        tabWidget.setBackgroundResource(R.color.darkbrown);

        // register consonants tab
        String label = getString(R.string.tabConsonantsLabel);
        // The tab tag is the label itself; createTabContent relies on this to tell the tabs apart.
        TabSpec spec = tabHost.newTabSpec(label).setIndicator(new ChartTabIndicator(mContext, label))
                .setContent(this);
        tabHost.addTab(spec);

        // register vowels tab
        label = getString(R.string.tabVowelsLabel);
        spec =
                tabHost.newTabSpec(label).setIndicator(new ChartTabIndicator(mContext, label))
                        .setContent(this);
        tabHost.addTab(spec);

        // register numbers tab
        label = getString(R.string.tabNumbersLabel);
        spec =
                tabHost.newTabSpec(label).setIndicator(new ChartTabIndicator(mContext, label))
                        .setContent(this);
        tabHost.addTab(spec);

        // add spacing between tabs
        int tabChildrenCount = tabWidget.getChildCount();
        // Each tab gets one pixel of margin on the left and right, so neighbouring tabs end up two
        // pixels apart; the cast holds because TabWidget is a LinearLayout.
        for (int i = 0; i < tabChildrenCount; i++) {
            View currentView = tabWidget.getChildAt(i);
            LinearLayout.LayoutParams currentLayout =
                    (LinearLayout.LayoutParams) currentView.getLayoutParams();
            currentLayout.setMargins(1, 0, 1, 0);
        }
        // Margins changed in place only take effect after a new layout pass.
        tabWidget.requestLayout();
    }

    /**
     * Builds a {@link View} to be displayed as the
     * {@linkplain TabContentFactory#createTabContent(String) tab content}.
     * 
     * @see android.widget.TabHost.TabContentFactory#createTabContent(java.lang.String)
     */
    @Override
    public View createTabContent(String tag) {

        SymbolType symbolType;
        int gridLayoutResId;

        // Any tag other than the three registered labels is rejected with an
        // IllegalArgumentException.
        if (tag.equals(getString(R.string.tabConsonantsLabel))) {
            symbolType = SymbolType.consonant;
            gridLayoutResId = R.layout.chart_consonants;
        }
        else if (tag.equals(getString(R.string.tabVowelsLabel))) {
            symbolType = SymbolType.vowel;
            gridLayoutResId = R.layout.chart_vowels;
        }
        else if (tag.equals(getString(R.string.tabNumbersLabel))) {
            symbolType = SymbolType.number;
            gridLayoutResId = R.layout.chart_numbers;
        }
        else {
            throw new IllegalArgumentException("Unknown tab '" + tag + "'");
        }

        View chartView;

        // Vowel and number layouts are a bare GridView, while the consonant layout wraps its grid
        // in a LinearLayout, so that grid has to be looked up by id.
        if (symbolType == SymbolType.vowel || symbolType == SymbolType.number) {
            GridView symbolGrid = (GridView) getLayoutInflater().inflate(gridLayoutResId, null);
            symbolGrid.setAdapter(new SymbolAdapter(this, symbolType, mSymbolData));
            symbolGrid.setOnItemClickListener(onSymbolClickListener);
            chartView = symbolGrid;
        }
        else {
            LinearLayout consonantView =
                    (LinearLayout) getLayoutInflater().inflate(R.layout.chart_consonants, null);

            GridView consonantGrid = (GridView) consonantView.findViewById(R.id.consonantGrid);
            consonantGrid.setAdapter(new SymbolAdapter(this, symbolType, mSymbolData));
            consonantGrid.setOnItemClickListener(onSymbolClickListener);

            chartView = consonantView;
        }
        return chartView;
    }

    /**
     * Click handler for the consonant class buttons. The button's tag is either "all", which shows
     * every consonant, or a ConsonantType constant name passed to valueOf, which throws
     * IllegalArgumentException for any other text. The grid gets a new adapter each time.
     */
    public void onClickConsonantType(View view) {

        GridView gridView = (GridView) findViewById(R.id.consonantGrid);
        gridView.setOnItemClickListener(onSymbolClickListener);

        Button typeButton = (Button) view;
        String consonantTypeStr = (String) typeButton.getTag();

        if (consonantTypeStr.equals("all")) {
            gridView.setAdapter(new SymbolAdapter(this, SymbolType.consonant, mSymbolData));
        }
        else {
            Consonant.ConsonantType type = Consonant.ConsonantType.valueOf(consonantTypeStr);
            gridView.setAdapter(new SymbolAdapter(this, SymbolType.consonant, mSymbolData, type));
        }

        // Highlights the clicked button white and returns the previous one to yellow; clicking the
        // same button twice leaves it white.
        typeButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        if (mLastSelectedConsonantClass != null && mLastSelectedConsonantClass != typeButton) {
            mLastSelectedConsonantClass.setBackgroundColor(mContext.getResources().getColor(
                    R.color.thai_yellow));
        }
        mLastSelectedConsonantClass = typeButton;

        gridView.invalidate();
    }
}
