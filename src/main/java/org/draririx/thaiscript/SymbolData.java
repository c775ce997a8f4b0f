/*
 * Holds the fixed Thai alphabet data as three lists of Symbol objects (consonants, vowels,
 * numbers), all built once in the static initializer when the class loads. It also builds named
 * practice sets from those lists. Each set is described by a comma-separated string of symbol
 * characters. The initializer first indexes every symbol by its character in a map, then resolves
 * each group string through that map, so the lists must be filled before the sets are built.
 * Static getters hand back these shared collections themselves rather than copies.
 */
package org.draririx.thaiscript;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the data is ready as soon as the class is loaded and no instance is
 * ever needed.
 */
public class SymbolData {

	private static final String TAG = SymbolData.class.getSimpleName();

	// consonant groups, each used as a separate symbol set
	private static final String[] CONSONANT_GROUPS = new String[] {
		"ค,ด,ต,ศ",
		"ผ,ฝ,พ,ฟ,ฬ",
		"น,บ,ป,ย,ม,ท,ษ,ห",
		"ข,ช,ซ,ฆ,ฉ,ฑ",
		"ฌ,ญ,ฎ,ฏ,ภ,ฒ,ณ",
		"ง,จ,ฐ,ร,ล,ส,ว",
		"ก,อ,ฮ,ถ,ธ"
	};

	// vowels
	private static final String[] VOWEL_GROUPS = new String[] {
		"อะ,อา,อิ,อี,อึ,อื",
		"อุ,อู,เอะ,เอ,เเอะ,เเอ",
		"โอะ,โอ,เอาะ,ออ,อัวะ,อัว",
		"เอียะ,เอีย,เอือะ,เอือ,เออะ,เออ",
		"อำ,ใอ,ไอ,เอา,อ์",
	};

	// numbers
	private static final String[] NUMBER_GROUPS = new String[] {
		"๐,๑,๒,๓,๔,๕",
		"๖,๗,๘,๙,๑๐"
	};

	/**
	 * Each list keeps the order of its add calls, so CONSONANTS follows alphabet order and NUMBERS
	 * runs from zero to ten.
	 */
	private static final List<Symbol> CONSONANTS = new ArrayList<Symbol>();
	private static final List<Symbol> VOWELS = new ArrayList<Symbol>();
	private static final List<Symbol> NUMBERS = new ArrayList<Symbol>();
	/**
	 * Keys are the exact symbol strings, so a group entry must be spelled identically to resolve.
	 * For example, "๑๐" is one two-character key that maps to a single Symbol.
	 */
	private static final Map<String,Symbol> ALL_SYMBOLS_MAP = new HashMap<String,Symbol>();

	/**
	 * LinkedHashMap keeps insertion order, so iterating yields Consonants 1 to 7, then Vowels 1 to
	 * 5, then Numbers 1 and Numbers 2, giving 14 entries in all.
	 */
	private static final HashMap<String,List<Symbol>> SYMBOL_SETS = new LinkedHashMap<String,List<Symbol>>();

	static {

		// init consonants
		CONSONANTS.add(new Symbol("ก", "ko kai",		"ko_kai",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ข", "kho khai",		"kho_khai",		Symbol.SymbolType.consonant, false));
		// A true last argument flags the two obsolete letters, here and on the ฅ line. Neither
		// letter is named in CONSONANT_GROUPS, so both appear only in the full CONSONANTS list and
		// never in a symbol set.
		CONSONANTS.add(new Symbol("ฃ", "kho khuat",		"kho_khuat",	Symbol.SymbolType.consonant, true));	// obsolete
		CONSONANTS.add(new Symbol("ค", "kho khwai",		"kho_khwai",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฅ", "kho khon",		"kho_khon",		Symbol.SymbolType.consonant, true));	// obsolete
		CONSONANTS.add(new Symbol("ฆ", "kho ra-khang",	"kho_ra_khang",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ง", "ngo ngu",		"ngo_ngu",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("จ", "cho chan",		"cho_chan",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฉ", "cho ching",		"cho_ching",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ช", "cho chang",		"cho_chang",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ซ", "so so",			"so_so",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฌ", "cho choe",		"cho_choe",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ญ", "yo ying",		"yo_ying",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฎ", "do cha-da",		"do_cha_da",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฏ", "to pa-tak",		"to_pa_tak",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฐ", "tho than",		"tho_than",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฑ", "tho montho",	"tho_montho",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฒ", "tho phu-thao",	"tho_phu_thao",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ณ", "no nen",		"no_nen",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ด", "do dek",		"do_dek",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ต", "to tao",		"to_tao",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ถ", "tho thung",		"tho_thung",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ท", "tho thahan",	"tho_thahan",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ธ", "tho thong",		"tho_thong",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("น", "no nu",			"no_nu",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("บ", "bo baimai",		"bo_baimai",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ป", "po pla",		"po_pla",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ผ", "pho phueng",	"pho_phueng",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฝ", "fo fa",			"fo_fa",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("พ", "pho phan",		"pho_phan",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฟ", "fo fan",		"fo_fan",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ภ", "pho sam-phao",	"pho_sam_phao",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ม", "mo ma",			"mo_ma",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ย", "yo yak",		"yo_yak",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ร", "ro ruea",		"ro_ruea",		Symbol.SymbolType.consonant, false));
		// no ro rue, old letter
		CONSONANTS.add(new Symbol("ล", "lo ling",		"lo_ling",		Symbol.SymbolType.consonant, false));
		// no lo lue, old letter
		CONSONANTS.add(new Symbol("ว", "wo waen",		"wo_waen",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ศ", "so sala",		"so_sala",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ษ", "so rue-si",		"so_rue_si",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ส", "so suea",		"so_suea",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ห", "ho hip",		"ho_hip",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฬ", "lo chu-la",		"lo_chu_la",	Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("อ", "o ang",			"o_ang",		Symbol.SymbolType.consonant, false));
		CONSONANTS.add(new Symbol("ฮ", "ho nok-huk",	"ho_nok_huk",	Symbol.SymbolType.consonant, false));

		// init vowels
		VOWELS.add(new Symbol("อะ", "a [ aʔ ]",		"a",	Symbol.SymbolType.vowel, false));
		// Vowels come in short/long pairs such as อะ and อา. The third argument distinguishes
		// them: "a" for the short form, "aa" for the long one.
		VOWELS.add(new Symbol("อา", "a [ aː ]",		"aa",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อิ", "i [ i ]",		"i",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อี", "i [ iː ]",		"ii",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อึ", "ue [ ɯ ]",		"ue",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อื", "ue [ ɯː ]",	"ueue",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อุ", "u [ u ]",		"u",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อู", "u [ uː ]",		"uu",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอะ", "e [ eʔ ]",	"e",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอ", "e [ eː ]",		"ee",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เเอะ", "ae [ ɛʔ ]",	"ae",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เเอ", "ae [ ɛː ]",	"aeae",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("โอะ", "o [ oʔ ]",	"o",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("โอ", "o [ oː ]",		"oo",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอาะ", "o [ ɔʔ ]",	"oh",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("ออ", "o [ ɔː ]",		"ohoh",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อัวะ", "ua [ uaʔ ]",	"ua",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("อัว", "ua [ ua ]",	"uaua",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอียะ", "ia [ iaʔ ]",	"ia",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอีย", "ia [ iːa ]",		"iaia",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอือะ", "uea [ ɯaʔ ]",	"uea",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอือ", "uea [ ɯːa ]",	"ueauea",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เออะ", "oe [ ɤʔ ]",	"oe",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เออ", "oe [ ɤː ]",	"oeoe",	Symbol.SymbolType.vowel, false));

		// These four vowels plus the silence mark อ์ form VOWEL_GROUPS[4]. The silence entry has
		// an empty third argument, and Util.playSound returns before any sound lookup for that
		// symbol.
		VOWELS.add(new Symbol("อำ", "am [ ɑm ]",	"am",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("ใอ", "ai [ aj ]",	"ai",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("ไอ", "ai [ aj ]",	"aiai",	Symbol.SymbolType.vowel, false));
		VOWELS.add(new Symbol("เอา", "ao [ aw ]",	"ao",	Symbol.SymbolType.vowel, false));

		// silences
		VOWELS.add(new Symbol("อ์", "silences",	"",	Symbol.SymbolType.vowel, false));

		// init numbers
		NUMBERS.add(new Symbol("๐", "sun",	"num_0",	Symbol.SymbolType.number, false));
		// The number symbols are added in ascending order. The last one, ๑๐, is a two-character
		// string but is still a single Symbol.
		NUMBERS.add(new Symbol("๑", "neung",	"num_1",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๒", "song",	"num_2",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๓", "sam",	"num_3",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๔", "si",	"num_4",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๕", "ha",	"num_5",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๖", "hok",	"num_6",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๗", "chet",	"num_7",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๘", "paet", "num_8",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๙", "kao",	"num_9",	Symbol.SymbolType.number, false));
		NUMBERS.add(new Symbol("๑๐", "sip",	"num_10",	Symbol.SymbolType.number, false));

		// put all symbols into map - used for building symbol sets for groups
		for (final Symbol symbol: CONSONANTS) {
			// The map is filled with consonants, then vowels, then numbers. If two symbols ever
			// shared a string, the later put would replace the earlier one for every set built
			// afterwards.
			ALL_SYMBOLS_MAP.put(symbol.getSymbolStr(), symbol);
		}
		for (final Symbol symbol: VOWELS) {
			ALL_SYMBOLS_MAP.put(symbol.getSymbolStr(), symbol);
		}
		for (final Symbol symbol: NUMBERS) {
			ALL_SYMBOLS_MAP.put(symbol.getSymbolStr(), symbol);
		}

		// init symbol sets
		// build list of consonants and vowels to support different activity selections
		int i;

		// init consonants
		for (i = 0; i < CONSONANT_GROUPS.length; i++) {
			final String consonantListStr = CONSONANT_GROUPS[i];
			SYMBOL_SETS.put("Consonants " + (i + 1), buildSymbolSet(consonantListStr));
		}

		// init vowels
		for (i = 0; i < VOWEL_GROUPS.length; i++) {
			final String vowelListStr = VOWEL_GROUPS[i];
			SYMBOL_SETS.put("Vowels " + (i + 1), buildSymbolSet(vowelListStr));
		}

		// init numbers
		SYMBOL_SETS.put("Numbers 1", buildSymbolSet(NUMBER_GROUPS[0]));
		// The number sets use fixed indexes rather than a loop. NUMBER_GROUPS must therefore hold
		// at least two entries, and any third entry would not be turned into a set.
		SYMBOL_SETS.put("Numbers 2", buildSymbolSet(NUMBER_GROUPS[1]));

	}

	// group symbols into sets
	private static List<Symbol> buildSymbolSet(final String symbolsString) {
		// The split has no trimming, so any space around a comma would become part of the key. For
		// example, "ค,ด,ต,ศ" yields four strings and then four Symbols in that same order.
		final String[] symbolsStrArr = symbolsString.split(",");
		final List<Symbol> symbols = new ArrayList<Symbol>(symbolsStrArr.length);
		for (final String symbolStr : symbolsStrArr) {
			// Map.get returns null for an unknown key, so a misspelled entry adds a null element
			// to the set instead of failing.
			symbols.add(ALL_SYMBOLS_MAP.get(symbolStr));
		}
		return symbols;
	}

	/**
	 * Returns the shared static list itself, so any change a caller makes is seen by every other
	 * caller.
	 */
	public static List<Symbol> getConsonants() {
		return CONSONANTS;
	}

	public static List<Symbol> getVowels() {
		return VOWELS;
	}

	public static List<Symbol> getNumbers() {
		return NUMBERS;
	}

	/**
	 * The declared type is HashMap, but the object is the LinkedHashMap above, so callers still
	 * iterate the sets in insertion order.
	 */
	public static HashMap<String,List<Symbol>> getSymbolSets() {
		return SYMBOL_SETS;
	}

}
