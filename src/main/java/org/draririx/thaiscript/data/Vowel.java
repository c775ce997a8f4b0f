package org.draririx.thaiscript.data;

/**
 * Vowels of the Thai Script.
 */
public class Vowel extends Symbol {

    /**
     * Every vowel is built with SymbolType.vowel and a false final flag.
     */
    public Vowel(final String symbol, final String phonetic, final String filename) {
        super(symbol, phonetic, filename, SymbolType.vowel, false);
    }

}
