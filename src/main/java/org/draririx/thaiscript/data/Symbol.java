/*
 * Serializable record for one script symbol: its text, phonetic reading, asset file name, kind,
 * and an obsolete flag. Only the phonetic reading can be changed after construction.
 */
package org.draririx.thaiscript.data;

import java.io.Serializable;

public class Symbol implements Serializable
{
	private String symbol;
	private String phonetic;
	private String filename;
	private boolean isObsolete;
	private SymbolType type;

	public Symbol(String symbol, String phonetic, String filename, SymbolType type, boolean obsolete)
	{
		this.symbol = symbol;
		this.phonetic = phonetic;
		this.filename = filename;

		this.type = type;
		this.isObsolete = obsolete;
	}

	public String getSymbolStr()
	{
		return symbol;
	}

	public String getPhonetic()
	{
		return phonetic;
	}

	public String getFilename()
	{
		return filename;
	}

	public SymbolType getType()
	{
		return type;
	}

	public boolean isObsolete() {
		return isObsolete;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	/**
	 * A tag for the symbol's kind. The subclasses Consonant and Number set it to their own kind.
	 */
	public static enum SymbolType
	{
		consonant, vowel, number;
	}
}
