/*
 * Models a consonant with its high, mid or low class, always tagged with the consonant symbol
 * type. Consonants sort by Thai-locale collation of their symbol strings rather than by plain
 * character codes.
 */
package org.draririx.thaiscript.data;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Consonant extends Symbol implements Comparable<Symbol>
{
	/**
	 * One collator is shared by every Consonant. It compares only symbol strings, so any two
	 * Symbols can be ordered with it.
	 */
	private static final Comparator<Symbol> THAI_COMPARATOR = new Comparator<Symbol>()
		{

			final  Locale thaiLocale = new Locale("th", "TH");
			final Collator thaiCollator = Collator.getInstance(thaiLocale);

			@Override
			public int compare(Symbol lhs, Symbol rhs)
			{
				return thaiCollator.compare(lhs.getSymbolStr(), rhs.getSymbolStr());
			}

		};
	private ConsonantType consonantType;


	public Consonant(String symbol, String phonetic, String filename, ConsonantType consonantType, boolean obsolete)
	{
		super(symbol, phonetic, filename, SymbolType.consonant, obsolete);
		this.consonantType = consonantType;
	}

	public ConsonantType getConsonantType()
	{
		return this.consonantType;
	}

	@Override
	public int compareTo(Symbol another)
	{
		// The argument may be any Symbol, including vowels and numbers, since only getSymbolStr is
		// compared.
		return THAI_COMPARATOR.compare(this,another);
	}

	public static enum ConsonantType
	{
		high, mid, low;
	}

}
