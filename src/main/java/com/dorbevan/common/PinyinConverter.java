/*
 * Turns a string into one PinyinChar per UTF-16 char and tags each as LATIN, PINYIN or UNKNOWN
 * with a text to sort by. Chars below 256 pass through unchanged. All others are looked up through
 * the PinyinHelper singleton, and a null lookup falls back to the char itself. The converter holds
 * no state besides its lazily created single instance.
 */
package com.dorbevan.common;

import java.util.ArrayList;

/**
 * Splits a text into characters with their pinyin, for sort keys (music titles).
 */
public class PinyinConverter {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PinyinConverter instance;

    /**
     * One character of the text. type is LATIN (pinyin is the character itself), PINYIN (pinyin is
     * its first reading) or UNKNOWN (no reading; pinyin is the character itself).
     */
    public static class PinyinChar {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String pinyin;

        PinyinChar(int type, String source, String pinyin) {
            this.type = type;
            this.source = source;
            this.pinyin = pinyin;
        }
    }

    private PinyinConverter() {
    }

    public static PinyinConverter getInstance() {
        if (instance == null) {
            synchronized (PinyinConverter.class) {
                // The second test, made inside the lock, stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new PinyinConverter();
                }
            }
        }
        return instance;
    }

    /**
     * Characters below 256 are LATIN, Chinese characters PINYIN, the rest UNKNOWN. A null or empty
     * text gives an empty list.
     */
    public ArrayList<PinyinChar> convert(String text) {
        ArrayList<PinyinChar> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        // Iterates UTF-16 units, so a character outside the basic plane arrives as two separate
        // chars, each converted on its own.
        for (char c : text.toCharArray()) {
            String source = String.valueOf(c);
            // This covers ASCII and Latin-1, so 'A', '1', ' ' and 'é' all stay as they are.
            if (c < 256) {
                result.add(new PinyinChar(PinyinChar.LATIN, source, source));
                continue;
            }
            // Any non-null reading makes the char PINYIN; pinyin4j gives null for chars it has no
            // reading for.
            String reading = PinyinHelper.getInstance().toPinyin(c);
            if (reading != null) {
                result.add(new PinyinChar(PinyinChar.PINYIN, source, reading));
            } else {
                result.add(new PinyinChar(PinyinChar.UNKNOWN, source, source));
            }
        }
        return result;
    }
}
