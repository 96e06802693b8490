/*
 * Wraps pinyin4j with one fixed output format, set once in the private constructor: lower case, no
 * tone marks, and ü written as v. toPinyin returns the first reading of a char; both getPinyin and
 * PinyinConverter use it. getPinyin joins the readings of a whole string with no separators and
 * keeps chars that have no reading.
 */
package com.dorbevan.common;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of a text for alphabetical lists (pinyin4j): lower case, no tones, the first reading of
 * each Chinese character; other characters are kept as they are.
 */
public class PinyinHelper {
    /**
     * volatile, so the double-checked creation below hands other threads a fully set-up format.
     */
    private static volatile PinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            synchronized (PinyinHelper.class) {
                if (instance == null) {
                    instance = new PinyinHelper();
                }
            }
        }
        return instance;
    }

    /**
     * "左哥" gives "zuoge". A null text gives "".
     */
    public String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return sb.toString();
        }
        for (char c : text.toCharArray()) {
            String reading = toPinyin(c);
            // Readings are joined with no gap, so word boundaries are lost, and digits or letters
            // stay where they stood.
            sb.append(reading != null ? reading : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * @return the first reading of c, or null when c is not a Chinese character
     */
    String toPinyin(char c) {
        try {
            // pinyin4j gives null for a char that is not a Chinese character. Of several readings
            // only index 0 is kept, so the other readings of a character never appear.
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // WITHOUT_TONE with WITH_V is a valid combination, so this does not arise with the
            // format set here. Any failure is printed and gives null.
            e.printStackTrace();
        }
        return null;
    }
}
