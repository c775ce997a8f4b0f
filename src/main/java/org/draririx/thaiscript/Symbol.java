package org.draririx.thaiscript;

/**
 * <code>Symbol</code> is a representation of a Thai writing symbol. This class is used for
 * consonants, vowels and numbers.
 */
public class Symbol
{
	/**
	 * SymbolType specifies what type of symbol this is. All are represented by the same class,
	 * but these values determine the context and display implications of the representation.
	 */
	public enum SymbolType {consonant, vowel, number};
	
	private String symbol;
	private String phonetic;
	/**
	 * For numbers, SymbolAdapter shows the text after the first underscore, so a filename of num_7
	 * displays 7.
	 */
	private String filename;
	private SymbolType type;
	/**
	 * The chart marks only obsolete consonants with an asterisk; the flag is stored for every type
	 * but ignored for vowels and numbers.
	 */
	private boolean isObsolete;

	/**
	 * Constructor for Symbol.
	 * 
	 * @param symbol The Thai symbol's string representation
	 * @param phonetic The International Phonetic Alphabet (IPA) representation of the Symbol
	 * @param filename The name of the symbol sound file. 
	 * @param type The type of the symbol - see {@link org.draririx.thaiscript.Symbol.SymbolType}
	 * @param isObsolete Is this symbol obsolete?
	 */
	public Symbol(String symbol, String phonetic, String filename, SymbolType type, boolean isObsolete)
	{
		// Arguments are stored unchecked; a number with a null filename makes
		// SymbolAdapter.getView throw.
		this.symbol = symbol;
		this.phonetic = phonetic;
		this.filename = filename;
		this.type = type;
		this.isObsolete = isObsolete;
	}
	
	public String getSymbolStr()
	{
		return symbol;
	}
	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	public String getPhonetic()
	{
		return phonetic;
	}
	public void setPhonetic(String phonetic)
	{
		this.phonetic = phonetic;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public SymbolType getType()
	{
		return type;
	}
	public void setType(SymbolType type)
	{
		this.type = type;
	}
	public void setObsolete(boolean isObsolete)
	{
		this.isObsolete = isObsolete;
	}
	public boolean isObsolete()
	{
		return isObsolete;
	}
}
