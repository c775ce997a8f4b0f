/*
 * Builds fixed tables of Thai consonants, vowels and numerals once, when the class loads, then
 * indexes them by symbol string and groups them into named sets. The static block fills the lists
 * first, then merges and sorts the consonants, then fills the lookup map. Only after that does it
 * build the named sets, because each set looks its members up in that map. All data is static, so
 * every instance's getters return the same stored lists and map, not copies.
 */
package org.draririx.thaiscript.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SymbolData maintains and provides access to a collection of consonants, vowels, and numbers.
 */
public class SymbolData {

    private static final String TAG = SymbolData.class.getSimpleName();

    /**
     * Each entry is a comma-separated list that buildSymbolSet splits and resolves through
     * ALL_SYMBOLS_MAP, so every piece must equal a symbol string exactly, with no spaces. Index 0
     * becomes "Consonants Mid 1", indexes 1 and 2 become High 1 and 2, and indexes 3 to 6 become
     * Low 1 to 4. The two consonants built with a last argument of true appear in no group.
     */
    private static final String[] CONSONANT_GROUPS = {
            "จ,ฎ,ฏ,ด,ต,บ,ป,อ,ก",
            "ข,ฉ,ฐ,ถ,ส",
            "ผ,ฝ,ศ,ษ,ห",
            "พ,ฟ,ฬ,น,ย,ม",
            "ช,ซ,ฆ,ฑ,ท",
            "ฌ,ญ,ภ,ฒ,ณ",
            "ค,ง,ร,ล,ว,ฮ,ธ"
    };

    /**
     * The two escaped entries must match the escaped strings passed to the Vowel constructors
     * below, or their lookups miss. Group i becomes "Vowels " + (i + 1).
     */
    private static final String[] VOWEL_GROUPS = {
            "อะ,อา,อิ,อี,อึ,อื",
            "อุ,อู,เอะ,เอ,\u0e40\u0e40\u0e2d\u0e30,\u0e40\u0e40\u0e2d",
            "โอะ,โอ,เอาะ,ออ,อัวะ,อัว",
            "เอียะ,เอีย,เอือะ,เอือ,เออะ,เออ",
            "อำ,ใอ,ไอ,เอา,อ์"
    };

    /**
     * "๑๐" is one two-character key, which works because the split is only on commas. The sets
     * keep this order, not the order NUMBERS was filled in.
     */
    private static final String[] NUMBER_GROUPS = {
            "๑,๒,๓,๔,๕,๖",
            "๗,๘,๙,๑๐,๐"
    };

    // collections of Symbols
    private static final List<Symbol> VOWELS = new ArrayList<>();
    private static final List<Symbol> NUMBERS = new ArrayList<>();
    /**
     * Union of the three class lists, reordered by Consonant's compareTo after merging;
     * getConsonants() returns it.
     */
    private static final List<Consonant> CONSONANTS = new ArrayList<>();
    /**
     * The per-class lists keep insertion order and are what getConsonants(type) returns.
     */
    private static final List<Consonant> CONSONANTS_HIGH = new ArrayList<>();
    private static final List<Consonant> CONSONANTS_MID = new ArrayList<>();
    private static final List<Consonant> CONSONANTS_LOW = new ArrayList<>();
    // map of all symbols
    private static final Map<String, Symbol> ALL_SYMBOLS_MAP = new HashMap<>();

    // symbol sets
    private static final HashMap<String, List<Symbol>> SYMBOL_SETS = new LinkedHashMap<>();

    static {
        // high class consonants
        CONSONANTS_HIGH.add(new Consonant("ข", "kho khai", "kho_khai", Consonant.ConsonantType.high, false));
        // This is the only high consonant with a last argument of true. Since CONSONANT_GROUPS
        // omits it, it shows up in getConsonants but in no symbol set.
        CONSONANTS_HIGH.add(new Consonant("ฃ", "kho khuat", "kho_khuat", Consonant.ConsonantType.high, true));
        CONSONANTS_HIGH.add(new Consonant("ฉ", "cho ching", "cho_ching", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ฐ", "tho than", "tho_than", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ถ", "tho thung", "tho_thung", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ผ", "pho phueng", "pho_phueng", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ฝ", "fo fa", "fo_fa", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ศ", "so sala", "so_sala", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ษ", "so rue-si", "so_rue_si", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ส", "so suea", "so_suea", Consonant.ConsonantType.high, false));
        CONSONANTS_HIGH.add(new Consonant("ห", "ho hip", "ho_hip", Consonant.ConsonantType.high, false));

        // mid class consonants
        CONSONANTS_MID.add(new Consonant("จ", "cho chan", "cho_chan", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("ฎ", "do cha-da", "do_cha_da", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("ฏ", "to pa-tak", "to_pa_tak", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("ด", "do dek", "do_dek", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("ต", "to tao", "to_tao", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("บ", "bo baimai", "bo_baimai", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("ป", "po pla", "po_pla", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("อ", "o ang", "o_ang", Consonant.ConsonantType.mid, false));
        CONSONANTS_MID.add(new Consonant("ก", "ko kai", "ko_kai", Consonant.ConsonantType.mid, false));

        // low class consonants
        CONSONANTS_LOW.add(new Consonant("ค", "kho khwai", "kho_khwai", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฅ", "kho khon", "kho_khon", Consonant.ConsonantType.low, true));
        CONSONANTS_LOW.add(new Consonant("ฆ", "kho ra-khang", "kho_ra_khang", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ง", "ngo ngu", "ngo_ngu", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ช", "cho chang", "cho_chang", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ซ", "so so", "so_so", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฌ", "cho choe", "cho_choe", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ญ", "yo ying", "yo_ying", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฑ", "tho montho", "tho_montho", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฒ", "tho phu-thao", "tho_phu_thao", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ณ", "no nen", "no_nen", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ท", "tho thahan", "tho_thahan", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ธ", "tho thong", "tho_thong", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("น", "no nu", "no_nu", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("พ", "pho phan", "pho_phan", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฟ", "fo fan", "fo_fan", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ภ", "pho sam-phao", "pho_sam_phao", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ม", "mo ma", "mo_ma", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ย", "yo yak", "yo_yak", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ร", "ro ruea", "ro_ruea", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ล", "lo ling", "lo_ling", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ว", "wo waen", "wo_waen", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฬ", "lo chu-la", "lo_chu_la", Consonant.ConsonantType.low, false));
        CONSONANTS_LOW.add(new Consonant("ฮ", "ho nok-huk", "ho_nok_huk", Consonant.ConsonantType.low, false));

        // all consonants
        CONSONANTS.addAll(CONSONANTS_HIGH);
        CONSONANTS.addAll(CONSONANTS_MID);
        CONSONANTS.addAll(CONSONANTS_LOW);
        // Sorting happens after all three addAll calls, so the final order comes from Consonant's
        // compareTo rather than the high, mid, low order of merging.
        Collections.sort(CONSONANTS);

        // vowels
        VOWELS.add(new Vowel("อะ", "a [ aʔ ]", "a"));
        VOWELS.add(new Vowel("อา", "a [ aː ]", "aa"));
        VOWELS.add(new Vowel("อิ", "i [ i ]", "i"));
        VOWELS.add(new Vowel("อี", "i [ iː ]", "ii"));
        VOWELS.add(new Vowel("อึ", "ue [ ɯ ]", "ue"));
        VOWELS.add(new Vowel("อื", "ue [ ɯː ]", "ueue"));
        VOWELS.add(new Vowel("อุ", "u [ u ]", "u"));
        VOWELS.add(new Vowel("อู", "u [ uː ]", "uu"));
        VOWELS.add(new Vowel("เอะ", "e [ eʔ ]", "e"));
        VOWELS.add(new Vowel("เอ", "e [ eː ]", "ee"));
        VOWELS.add(new Vowel("\u0e40\u0e40\u0e2d\u0e30", "ae [ ɛʔ ]", "ae"));
        VOWELS.add(new Vowel("\u0e40\u0e40\u0e2d", "ae [ ɛː ]", "aeae"));
        VOWELS.add(new Vowel("โอะ", "o [ oʔ ]", "o"));
        VOWELS.add(new Vowel("โอ", "o [ oː ]", "oo"));
        VOWELS.add(new Vowel("เอาะ", "o [ ɔʔ ]", "oh"));
        VOWELS.add(new Vowel("ออ", "o [ ɔː ]", "ohoh"));
        VOWELS.add(new Vowel("อัวะ", "ua [ uaʔ ]", "ua"));
        VOWELS.add(new Vowel("อัว", "ua [ ua ]", "uaua"));
        VOWELS.add(new Vowel("เอียะ", "ia [ iaʔ ]", "ia"));
        VOWELS.add(new Vowel("เอีย", "ia [ iːa ]", "iaia"));
        VOWELS.add(new Vowel("เอือะ", "uea [ ɯaʔ ]", "uea"));
        VOWELS.add(new Vowel("เอือ", "uea [ ɯːa ]", "ueauea"));
        VOWELS.add(new Vowel("เออะ", "oe [ ɤʔ ]", "oe"));
        VOWELS.add(new Vowel("เออ", "oe [ ɤː ]", "oeoe"));
        VOWELS.add(new Vowel("อำ", "am [ ɑm ]", "am"));
        VOWELS.add(new Vowel("ใอ", "ai [ aj ]", "ai"));
        VOWELS.add(new Vowel("ไอ", "ai [ aj ]", "aiai"));
        VOWELS.add(new Vowel("เอา", "ao [ aw ]", "ao"));
        // This is the only vowel given an empty third argument. It closes "Vowels 5".
        VOWELS.add(new Vowel("อ์", "silences", ""));

        // numbers
        NUMBERS.add(new Number("๑", "neung", "num_1", "หนึ่ง"));
        NUMBERS.add(new Number("๒", "song", "num_2", "สอง"));
        NUMBERS.add(new Number("๓", "sam", "num_3", "สาม"));
        NUMBERS.add(new Number("๔", "si", "num_4", "สี่"));
        NUMBERS.add(new Number("๕", "ha", "num_5", "ห้า"));
        NUMBERS.add(new Number("๖", "hok", "num_6", "หก"));
        NUMBERS.add(new Number("๗", "chet", "num_7", "เจ็ด"));
        NUMBERS.add(new Number("๘", "paet", "num_8", "แปด"));
        NUMBERS.add(new Number("๙", "kao", "num_9", "เก้า"));
        NUMBERS.add(new Number("๐", "sun", "num_0", "ศูนย์"));
        NUMBERS.add(new Number("๑๐", "sip", "num_10", "สิบ"));

        // Keys are the symbol strings, so a repeated string would leave only the entry put last.
        // That is why the order consonants, vowels, numbers decides any collision.
        for (final Symbol s : CONSONANTS) {
            ALL_SYMBOLS_MAP.put(s.getSymbolStr(), s);
        }
        for (final Symbol s : VOWELS) {
            ALL_SYMBOLS_MAP.put(s.getSymbolStr(), s);
        }
        for (final Symbol s : NUMBERS) {
            ALL_SYMBOLS_MAP.put(s.getSymbolStr(), s);
        }

        // This must run after the map is filled, because buildSymbolSet reads it. The
        // LinkedHashMap keeps insertion order, so the sets iterate as Mid 1, High 1, High 2, Low 1
        // to 4, Vowels 1 to 5, Numbers 1 to 2.
        SYMBOL_SETS.put("Consonants Mid 1", buildSymbolSet(CONSONANT_GROUPS[0]));
        SYMBOL_SETS.put("Consonants High 1", buildSymbolSet(CONSONANT_GROUPS[1]));
        SYMBOL_SETS.put("Consonants High 2", buildSymbolSet(CONSONANT_GROUPS[2]));
        // The offset starts the low numbering at 1: i = 3 gives "Consonants Low 1" and i = 6 gives
        // "Consonants Low 4".
        for (int i = 3; i < CONSONANT_GROUPS.length; i++) {
            SYMBOL_SETS.put("Consonants Low " + (i - 2), buildSymbolSet(CONSONANT_GROUPS[i]));
        }
        for (int i = 0; i < VOWEL_GROUPS.length; i++) {
            SYMBOL_SETS.put("Vowels " + (i + 1), buildSymbolSet(VOWEL_GROUPS[i]));
        }

        for (int i = 0; i < NUMBER_GROUPS.length; i++) {
            SYMBOL_SETS.put("Numbers " + (i + 1), buildSymbolSet(NUMBER_GROUPS[i]));
        }

    }


    /**
     * Splits the group string on commas and resolves each piece through ALL_SYMBOLS_MAP, keeping
     * group order; the list is presized to the piece count. For example, "๗,๘,๙,๑๐,๐" yields five
     * Number entries. A piece missing from the map adds a null element instead of throwing,
     * because HashMap.get returns null.
     */
    private static List<Symbol> buildSymbolSet(final String symbolsString) {
        final String[] symbolsStrArr = symbolsString.split(",");
        final List<Symbol> symbols = new ArrayList<>(symbolsStrArr.length);
        for(String symbolStr : symbolsStrArr) {
            symbols.add(ALL_SYMBOLS_MAP.get(symbolStr));
        }
        return symbols;
    }

    public List<Symbol> getConsonants() {
        // The raw cast lets the List<Consonant> be returned as List<Symbol>. It is the same stored
        // list, not a copy.
        return (List)CONSONANTS;
    }

    /**
     * Maps each class constant to its stored list through the switch. A null argument throws
     * NullPointerException at the switch, and any constant outside these three cases returns null.
     */
    public List<Symbol> getConsonants(Consonant.ConsonantType consonantType) {
        List<Consonant> symbols = null;
        switch (consonantType) {
            case low:
                symbols = CONSONANTS_LOW;
                break;
            case mid:
                symbols = CONSONANTS_MID;
                break;
            case high:
                symbols = CONSONANTS_HIGH;
                break;
        }
        return (List)symbols;
    }


    /**
     * Returns the stored list itself, so changes made by a caller are seen by every other caller.
     */
    public List<Symbol> getVowels() {
        return VOWELS;
    }

    /**
     * Returns the shared stored list, in insertion order from ๑ through ๐ and then ๑๐.
     */
    public List<Symbol> getNumbers() {
        return NUMBERS;
    }

    /**
     * The map is a LinkedHashMap typed as HashMap, so iteration follows the insertion order set in
     * the static block.
     */
    public HashMap<String, List<Symbol>> getSymbolSets() {

        return SYMBOL_SETS;
    }

}
