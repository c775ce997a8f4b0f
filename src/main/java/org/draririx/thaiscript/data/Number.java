/*
 * A numeral symbol that is never obsolete, paired with the word for its number.
 */
package org.draririx.thaiscript.data;

public class Number extends Symbol
{
	private String word4Number;

	public Number(String symbol, String phonetic,String filename, String word4Number)
	{
		super(symbol, phonetic,filename,SymbolType.number, false);
		this.word4Number = word4Number;
	}

	public String getWord4Number() {
		return word4Number;
	}
}
